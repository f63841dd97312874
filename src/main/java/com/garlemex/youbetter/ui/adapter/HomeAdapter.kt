/*
 * Lays out picture books as fixed-size cells under one header view. Position 0 reuses the view
 * from addHeaderView. Each later position inflates item_home_content, is sized from
 * App.windowWidth, is padded by whether its position is odd or even, and is filled with the book's
 * cover image and title. addItemData replaces the whole list, and mData[0] only fills the header
 * slot and is never bound.
 */
package com.garlemex.youbetter.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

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

class HomeAdapter(context: Context,data: ArrayList<PictureBooksBean>) : CommonAdapter<PictureBooksBean>
(context, data, -1) {

    var headView: View? = null

    fun addHeaderView(view: View) {
        this.headView = view
    }

    fun addItemData(itemList: ArrayList<PictureBooksBean>) {
        mData.clear()
        mData.addAll(itemList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        if(null ==mData){
            return 0
        }else{
            return mData.size
        }
    }


    /**
     * headView!! means addHeaderView must be called before the header row is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        if (viewType != ITEM_TYPE_BANNER) {
            val mView = inflaterView(R.layout.item_home_content, parent)
            holder = ViewHolder(mView)
        } else {
            holder = ViewHolder(headView!!)
        }
        return holder
    }

    private fun inflaterView(mLayoutId: Int, parent: ViewGroup): View {
        val mView = mInflater?.inflate(mLayoutId, parent, false)
        return mView ?: View(parent.context)
    }

    override fun bindData(holder: ViewHolder, data: PictureBooksBean, position: Int) {
        // The type check and position > 0 both exclude the header, since position 0 is the only
        // one given the banner type.
        if (getItemViewType(position) == ITEM_TYPE_CONTENT && position > 0) {
            // The cell is half the window wide and window width / 2.13 tall. For a width of 1080
            // that is 540 by 507, since 507.04 is truncated.
            BaseTools.setViewWidthAndHeight(holder.getView(R.id.ll_home_content), App.windowWidth / 2, (App.windowWidth.toDouble() / 2.13).toInt())

            // Even positions get 7.5dp right padding and odd ones 7.5dp left, so consecutive items
            // are padded on opposite sides. With the header at 0, the first book, at position 1,
            // takes left padding.
            if (position % 2 == 0) {
                holder.getView<LinearLayout>(R.id.ll_home_content).setPadding(0, 0, DensityUtil.dp2px(7.5f), 0)

            } else {
                holder.getView<LinearLayout>(R.id.ll_home_content).setPadding(DensityUtil.dp2px(7.5f), 0, 0, 0)

            }
            // The image is half the window less 22.5dp wide, and that width / 1.27 tall. If
            // dp2px(22.5f) gives 45 on a 1080-wide screen, that is 495 by 389.
            BaseTools.setViewWidthAndHeight(holder.getView(R.id.iv_home_content), App.windowWidth / 2 - DensityUtil.dp2px(22.5f), (((App.windowWidth / 2 - DensityUtil.dp2px(22.5f)) / 1.27).toInt()))
            BaseTools.setViewWidth(holder.getView(R.id.tv_home_book_title), App.windowWidth / 2 - DensityUtil.dp2px(23f))



            setBookItem(holder,mData[position])
        }
    }

    /**
     * The cover comes from the path that OssService.getOssPath returns for avatarId, loaded by
     * GlideUtils. Prepending "" turns the title into a String for setText, and a null title shows
     * as the text null.
     */
    private fun setBookItem(holder: ViewHolder, item: PictureBooksBean) {
        val url = OssService.getOssPath(item.avatarId)
        GlideUtils.loadImageView(mContext,url,holder.getView(R.id.iv_home_content))
        holder.setText(R.id.tv_home_book_title, "" + item.title)
    }

    override fun getItemViewType(position: Int): Int {
        return if (position != 0) ITEM_TYPE_CONTENT else ITEM_TYPE_BANNER
    }

    companion object {
        private val ITEM_TYPE_BANNER = 1

        private val ITEM_TYPE_CONTENT = 2
    }

}
