/*
 * Shows a flat list that mixes section titles and picture books. Each row's kind comes from the
 * bean's own type field, not from its position, so there is no header slot and every element is
 * bound. Title rows inflate item_picture_book_title_7dp and show lessonTitle. Book rows inflate
 * item_picture_book_content, are sized from App.windowWidth and show the cover and title.
 * addItemData replaces the list and redraws.
 */
package com.garlemex.youbetter.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.garlemex.youbetter.App
import com.garlemex.youbetter.R
import com.garlemex.youbetter.mvp.model.bean.PictureBooksBean
import com.garlemex.youbetter.net.OssService
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.DensityUtil
import com.garlemex.youbetter.utils.GlideUtils
import com.garlemex.youbetter.view.recyclerview.ViewHolder
import com.garlemex.youbetter.view.recyclerview.adapter.CommonAdapter

import java.util.ArrayList

class HomePictureBookAdapter(context: Context, data: ArrayList<PictureBooksBean>) : CommonAdapter<PictureBooksBean>
(context, data, -1) {

    private var bannerItemSize = 0 //head头文件的长度

    private var headView: View? = null

    private var isReversalFlag = false

    fun addItemData(itemList: ArrayList<PictureBooksBean>) {
        mData.clear()
        mData.addAll(itemList)
        notifyDataSetChanged()
    }

    /**
     * A bean whose type equals 0 becomes a title row, and any other value becomes a content row.
     */
    override fun getItemViewType(position: Int): Int {
        val type = mData[position].type
        return if (type != ITEM_TYPE_title) ITEM_TYPE_CONTENT else ITEM_TYPE_title
    }

    /**
     * bannerItemSize stays 0 in this class, so a non-empty list reports its size and an empty one
     * reports 0.
     */
    override fun getItemCount(): Int {
        if (mData.size > bannerItemSize) {
            return mData.size
        } else if (mData.isEmpty()) {
            return 0
        }
        return -1
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return if (viewType != ITEM_TYPE_title) {
            ViewHolder(inflaterView(R.layout.item_picture_book_content, parent))
        } else {
            ViewHolder(inflaterView(R.layout.item_picture_book_title_7dp, parent))
        }

    }

    private fun inflaterView(mLayoutId: Int, parent: ViewGroup): View {
        val mView = mInflater?.inflate(mLayoutId, parent, false)
        return mView ?: View(parent.context)
    }

    override fun bindData(holder: ViewHolder, data: PictureBooksBean, position: Int) {
        // isReversalFlag flips on every title bind. Its value follows how many times title rows
        // have been bound, including rebinds while scrolling, not their positions.
        if (getItemViewType(position) == ITEM_TYPE_title) {
            holder.setText(R.id.tv_title, "" + mData[position].lessonTitle)
            isReversalFlag = !isReversalFlag
        } else if (getItemViewType(position) == ITEM_TYPE_CONTENT) {
            // The cell is half the window less 7dp wide and window width / 2.13 tall. The image is
            // half the window less 21dp wide and that width / 1.27 tall. Example: 1080 px with
            // dp2px(21f) = 42 gives an image of 498 by 392.
            BaseTools.setViewWidthAndHeight(holder.getView(R.id.ll_home_content), App.windowWidth / 2 - DensityUtil.dp2px(7f), (App.windowWidth.toDouble() / 2.13).toInt())

            BaseTools.setViewWidthAndHeight(holder.getView(R.id.iv_home_content), App.windowWidth / 2 - DensityUtil.dp2px(21f), (((App.windowWidth / 2 - DensityUtil.dp2px(21f)) / 1.27).toInt()))
            BaseTools.setViewWidth(holder.getView(R.id.tv_home_book_title), App.windowWidth / 2 - DensityUtil.dp2px(23f))

            setBookItem(holder, mData[position])
        }
    }

    /**
     * The cover path comes from OssService.getOssPath for avatarId and is loaded by GlideUtils.
     * The title is turned into a String by prepending "".
     */
    private fun setBookItem(holder: ViewHolder, item: PictureBooksBean) {
        val url = OssService.getOssPath(item.avatarId)
        GlideUtils.loadImageView(mContext, url, holder.getView(R.id.iv_home_content))
        holder.setText(R.id.tv_home_book_title, "" + item.title)
        holder.setOnItemClickListener(View.OnClickListener {
        })
    }


    /**
     * These values are compared directly with PictureBooksBean.type, so changing them changes
     * which beans count as titles.
     */
    companion object {
        private val ITEM_TYPE_title = 0

        private val ITEM_TYPE_CONTENT = 1
    }

}
