/*
 * Binds a lesson list whose first element feeds a top summary block and whose remaining elements
 * become lesson rows. getItemViewType marks position 0 as the banner type. onCreateViewHolder
 * inflates layout_learn_child_top for it and item_learn_formal_child for the rest, and bindData
 * fills each one using the same position test. setData replaces the whole list and redraws, and
 * setFormalFlag only stores a flag.
 */
package com.garlemex.youbetter.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.mvp.model.bean.LearnFormalBean
import com.garlemex.youbetter.net.OssService
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.GlideUtils
import com.garlemex.youbetter.view.RatingBar
import com.garlemex.youbetter.view.recyclerview.ViewHolder
import com.garlemex.youbetter.view.recyclerview.adapter.CommonAdapter

import java.util.ArrayList

class LearnChildFormalAdapter(context: Context,list: ArrayList<LearnFormalBean.DataBean.LeanLessonsBean>): CommonAdapter<LearnFormalBean.DataBean.LeanLessonsBean>(context, list, -1){

    private var isFormalFlag = false
    fun setFormalFlag(flag: Boolean){
        isFormalFlag =flag
    }
    fun setData(list: ArrayList<LearnFormalBean.DataBean.LeanLessonsBean>){
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType != ITEM_TYPE_BANNER) {
            val view = inflateView(R.layout.item_learn_formal_child, parent)
            ViewHolder(view)
        }else{
            val view = inflateView(R.layout.layout_learn_child_top, parent)
            ViewHolder(view)
        }
    }
    //根据itemView对应的布局id inflaterView
    private fun inflateView(layoutId: Int, parent: ViewGroup): View {
        // If mInflater is null, an empty View is returned so a holder can still be created, but
        // that holder has none of the ids bindData looks up.
        val view = mInflater?.inflate(layoutId, parent, false)
        return if (view == null)
            View(parent.context)
        else
            view
    }
    override fun bindData(holder: ViewHolder, data: LearnFormalBean.DataBean.LeanLessonsBean, position: Int) {
        if(position>0){
            holder.setText(R.id.tv_child_title,data.lessonTitle)
            val ossPath = OssService.getOssPath(data.avatarId)
            // The loader is given the OSS path, and its loadImage override loads that path into
            // the given ImageView through GlideUtils.
            holder.setImagePath(R.id.iv_child_learn, object: ViewHolder.HolderImageLoader(ossPath){
                override fun loadImage(iv: ImageView, path: String) {
                    GlideUtils.loadImageView(mContext,path,iv)
                }
            })


            // Any non-empty category shows iv_state. VIDEO, H5GAME and PICTURE_BOOK each pick
            // their own icon, and MMPAGE shares the book icon. An unlisted category keeps whatever
            // image iv_state already had, which on a recycled holder is the previous row's.
            if (!TextUtils.isEmpty(data.contentCategory)) {
                holder.setViewVisibility(R.id.iv_state,View.VISIBLE)
                val contentCategory = data.contentCategory
                if (contentCategory == Constants.VIDEO) {
                    holder.getView<ImageView>(R.id.iv_state).setImageResource(R.mipmap.learn_video_icon)
                } else if (contentCategory == Constants.H5GAME) {
                    holder.getView<ImageView>(R.id.iv_state).setImageResource(R.mipmap.learn_game_icon)
                } else if (contentCategory == Constants.PICTURE_BOOK) {
                    holder.getView<ImageView>(R.id.iv_state).setImageResource(R.mipmap.learn_book_icon)
                } else if (contentCategory == Constants.MMPAGE) {
                    holder.getView<ImageView>(R.id.iv_state).setImageResource(R.mipmap.learn_book_icon)
                }

            } else {
                holder.setViewVisibility(R.id.iv_state,View.GONE)
            }

            // The title color, hidden lock and star rating are set on each bind, so a recycled row
            // does not keep another lesson's color, lock visibility or rating.
            holder.getView<TextView>(R.id.tv_child_title).setTextColor(BaseTools.getColor(R.color.text_333))
            holder.setViewVisibility(R.id.iv_lock,View.GONE )
            holder.getView<RatingBar>(R.id.rating_bar).setStar(data.star)

        }else{
            // The header writes the title and brief only when they are non-empty, so an empty
            // value leaves the text from the layout or from an earlier bind.
            if (!TextUtils.isEmpty(data.lessonTitle)) {
                holder.setText(R.id.tv_title, data.lessonTitle)
            }

            if (!TextUtils.isEmpty(data.tags)) {
                holder.setText(R.id.tv_brief, data.tags)
            }
        }
    }


    /**
     * Example: a three-element list gives types 1, 2 and 2, which means one summary block and two
     * lesson rows.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position!=0) ITEM_TYPE_CONTENT else ITEM_TYPE_BANNER
    }

    companion object {
        private val ITEM_TYPE_BANNER = 1

        private val ITEM_TYPE_CONTENT = 2
    }
}
