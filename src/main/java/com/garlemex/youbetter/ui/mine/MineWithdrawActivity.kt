/*
 * Withdraw screen that registers itself as MineWithdrawContract.View on a MineWithdrawPresenter.
 * It routes the presenter's loading, content and error callbacks to a multi-state status view.
 * initView attaches the view and hands multipleStatusView to the base class before the list is set
 * up.
 */
package com.garlemex.youbetter.ui.mine

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.base.BaseActivity
import com.garlemex.youbetter.showToast
import com.garlemex.youbetter.mvp.contract.MineWithdrawContract
import com.garlemex.youbetter.mvp.model.bean.MineWithdrawBean
import com.garlemex.youbetter.mvp.presenter.MineWithdrawPresenter
import com.garlemex.youbetter.net.exception.ErrorStatus
import com.garlemex.youbetter.ui.adapter.SpacesItemDecoration
import com.garlemex.youbetter.utils.BaseTools
import kotlinx.android.synthetic.main.activity_home_learn_child.*

/**
 * 提现
 */
class MineWithdrawActivity : BaseActivity(), MineWithdrawContract.View {

    // Created lazily on first access, which happens in initView's attachView call.
    private val mPresenter: MineWithdrawPresenter by lazy {
        MineWithdrawPresenter()
    }

    var mData: ArrayList<String> = arrayListOf()

    companion object {

        // Same fast-click guard as the other launchers, but the source here must be non-null.
        fun launchActivity(activity: Context, source: String) {
            if (BaseTools.isFastClick()) {
                return
            }
            val intent = Intent(activity, MineWithdrawActivity::class.java)
            intent.putExtra(Constants.SOURCE, source)
            activity.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_home_learn_child
    }



    override fun start() {

    }


    override fun initView() {
        toolbar_learn.setTbTitle("宝宝玩")

        // Attaching here lets later presenter callbacks reach showLoading, showError and
        // processData on this activity.
        mPresenter.attachView(this)

        setMLayoutStatusView(multipleStatusView)

        //list
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        // An anonymous subclass of SpacesItemDecoration with a spacing argument of 10.
        mRecyclerView.addItemDecoration(object : SpacesItemDecoration(10){})
        mRecyclerView.scheduleLayoutAnimation()

    }

    override fun initData() {
        var dataList = arrayListOf<String>()
        for (index in 1..20){
            dataList.add("第："+index+" 天课程")
        }



    }

    override fun showError(errMsg: String, errCode: Int) {
        showToast(errMsg)

        // Only ErrorStatus.NETWORK_ERROR switches to the no-network state, and every other code
        // shows the generic error state. The toast appears in both cases.
        if (errCode == ErrorStatus.NETWORK_ERROR) {
            multipleStatusView?.showNoNetwork()
        } else {
            multipleStatusView?.showError()
        }

    }

    override fun showLoading() {
        multipleStatusView.showLoading()
    }

    override fun dismissLoading() {
        // Ending a load always switches to the content state, whether or not any data arrived.
        multipleStatusView.showContent()
    }

    override fun processData(bean: MineWithdrawBean) {

    }
}
