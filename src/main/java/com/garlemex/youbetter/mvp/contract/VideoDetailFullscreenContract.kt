/*
 * View-only contract; errors arrive as a message without a code.
 */
package com.garlemex.youbetter.mvp.contract

import com.garlemex.youbetter.base.IBaseView

interface VideoDetailFullscreenContract {
    interface View: IBaseView{
        fun setErrorMsg(errorMsg: String)
    }
}
