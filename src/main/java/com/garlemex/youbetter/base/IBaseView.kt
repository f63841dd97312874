package com.garlemex.youbetter.base

/**
 * What every MVP view offers its presenter. Each contract adds its own showError.
 */
interface IBaseView {

    fun showLoading()

    fun dismissLoading()
}
