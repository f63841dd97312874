/*
 * Shows picture books in a two-column grid, grouped under section headers, with data loaded
 * through a presenter. initView attaches the presenter and the status view, and start requests the
 * data. A successful response goes to setData. It flattens each group into one header row (type 0)
 * followed by that group's books (type 1), then builds the adapter. The type flag drives both the
 * span size and whether a tap opens PictureBookActivity. Loading, empty and error states switch
 * the MultipleStatusView, and onDestroy detaches the presenter.
 */
package com.garlemex.youbetter.ui.home

import android.app.Activity
import android.content.Intent
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.showToast
import com.garlemex.youbetter.base.BaseActivity
import com.garlemex.youbetter.mvp.contract.PictureBookContract
import com.garlemex.youbetter.mvp.model.bean.HomePictureBookBean
import com.garlemex.youbetter.mvp.model.bean.PictureBooksBean
import com.garlemex.youbetter.mvp.presenter.HomePictureBookPresenter
import com.garlemex.youbetter.net.exception.ErrorStatus
import com.garlemex.youbetter.ui.adapter.HomePictureBookAdapter
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.view.MultipleStatusView
import com.garlemex.youbetter.view.Toolbar
import com.garlemex.youbetter.view.recyclerview.adapter.OnItemClickListener

class PictureBookParkActivity : BaseActivity(), PictureBookContract.View {

    private var mAdapter: HomePictureBookAdapter? = null
    /**
     * A flat list that backs the adapter, so an adapter position equals an index here. The click
     * handler and the span lookup both index this list directly.
     */
    var dataList: ArrayList<PictureBooksBean> = ArrayList()
    private val mPresenter by lazy { HomePictureBookPresenter() }
    /**
     * Two spans per row: header rows take both, book rows take one.
     */
    private val gridLayoutManager by lazy { GridLayoutManager(this, 2) }

    override fun layoutId(): Int {
        return R.layout.activity_home_book_park
    }

    override fun initView() {
        findViewById<Toolbar>(R.id.toolbar_learn).setTbTitle("绘本乐园")
        // Lets presenter results reach setData or showError; it is undone in onDestroy.
        mPresenter.attachView(this)
        mLayoutStatusView = findViewById<MultipleStatusView>(R.id.multipleStatusView)
    }

    override fun start() {
        // Starts the load with argument 1; the result arrives through setData, showError or the
        // loading callbacks.
        mPresenter.getLearnData(1)
    }

    override fun initData() {
    }

    override fun setData(bean: HomePictureBookBean) {
        // Switches to content first, so the empty or error states set below replace it.
        mLayoutStatusView?.showContent()
        if (bean.code == Constants.SUCCESS_CODE) {
            val data = bean.data
            if (data != null && data.size > 0) {
                // Cleared so that a repeated response rebuilds the list instead of appending
                // duplicates.
                dataList.clear()
                for (dataBean in data) {
                    // Section header row spanning the whole grid
                    val header = PictureBooksBean()
                    // Type 0 marks a header; getSpanSize gives it 2 spans, and the click handler
                    // ignores it.
                    header.type = 0
                    header.lessonTitle = dataBean.tagText
                    dataList.add(header)
                    val pictureBooks = dataBean.pictureBooks
                    if (pictureBooks != null && pictureBooks.size > 0) {
                        for (pictureBooksBean in pictureBooks) {
                            // The type is set on the book objects from the response itself, not on
                            // copies made here.
                            pictureBooksBean.type = 1
                            dataList.add(pictureBooksBean)
                        }
                    }
                }
                // Runs on every non-empty success and creates a new adapter each time.
                initAdapter()
            } else {
                // Reached when data is null or has no groups; non-success codes go to showError
                // instead.
                findViewById<MultipleStatusView>(R.id.multipleStatusView).showEmpty()
            }
        } else {
            showError(bean.msg, bean.code)
        }
    }

    private fun initAdapter() {
        LogUtils.e(dataList.toString())
        mAdapter = HomePictureBookAdapter(this, dataList)

        val mRecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.adapter = mAdapter

        mAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                // Only book rows open the detail screen; taps on headers do nothing.
                if (dataList[position].type == 1) {
                    PictureBookActivity.launchActivity(this@PictureBookParkActivity, dataList[position])
                }
            }
        })


        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // For example, a group with 3 books gives a header at position 0 with span 2, then
                // books at 1–3 with span 1. That makes one row of two books and one row of a
                // single book.
                return if (dataList[position]
                                .type == 0
                ) 2 else 1
            }
        }

        mRecyclerView.layoutManager = gridLayoutManager
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.adapter = mAdapter

        // The fall-down layout animation plays on the next layout pass.
        val controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down)
        mRecyclerView.layoutAnimation = controller
        mRecyclerView.scheduleLayoutAnimation()
    }

    override fun showError(errMsg: String, errCode: Int) {
        showToast(errMsg)
        // A network error shows the no-network view; any other code shows the generic error view.
        if (errCode == ErrorStatus.NETWORK_ERROR) {
            findViewById<MultipleStatusView>(R.id.multipleStatusView)?.showNoNetwork()
        } else {
            findViewById<MultipleStatusView>(R.id.multipleStatusView)?.showError()
        }
    }


    override fun showLoading() {
        findViewById<MultipleStatusView>(R.id.multipleStatusView).showLoading()
    }

    override fun dismissLoading() {
        findViewById<MultipleStatusView>(R.id.multipleStatusView).showContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    companion object {

        fun launchActivity(activity: Activity, source: String) {
            // Returns without starting anything when taps come too fast.
            if (BaseTools.isFastClick()) {
                return
            }
            val intent = Intent(activity, PictureBookParkActivity::class.java)
            // The source string travels to the new activity under the Constants.SOURCE key.
            intent.putExtra(Constants.SOURCE, source)
            activity.startActivity(intent)
        }
    }
}
