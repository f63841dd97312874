/*
 * Feeds a RecyclerView with trial lessons, where each bean decides its own row kind: beans with
 * isItemRootFlag set become header rows from layout_learn_child_top, and all others become lesson
 * rows from item_learn_formal_child. getItemViewType picks the kind, onCreateViewHolder inflates
 * the matching layout, and bindData fills it from the bean it is handed. setData swaps the whole
 * list and redraws every row. Lesson rows load a cover through OssService and GlideUtils, and
 * their lock, star and content-type icons follow the bean's flags.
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
import com.garlemex.youbetter.mvp.model.bean.LearnChildBean
import com.garlemex.youbetter.net.OssService
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.GlideUtils
import com.garlemex.youbetter.view.RatingBar
import com.garlemex.youbetter.view.recyclerview.ViewHolder
import com.garlemex.youbetter.view.recyclerview.adapter.CommonAdapter

import java.util.ArrayList

/*
    体验课列表
 */
class LearnChildTrialAdapter(context: Context, list: ArrayList<LearnChildBean.DataBean.LessonsBean>) :
    CommonAdapter<LearnChildBean.DataBean.LessonsBean>
    (context, list, -1) {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; any value
     * other than ITEM_TYPE_BANNER gets the lesson layout.
     */
    companion object {
        private const val ITEM_TYPE_BANNER = 1
        private const val ITEM_TYPE_CONTENT = 2
    }


    private var isFormalFlag = false

    fun setFormalFlag(flag: Boolean) {
        isFormalFlag = flag
    }

    /**
     * Empties mData and then copies the given beans into it, so later edits to the caller's list
     * show only after another setData call.
     */
    fun setData(list: ArrayList<LearnChildBean.DataBean.LessonsBean>) {
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }


    /**
     * The kind comes from the bean's isItemRootFlag, not from the position, so headers can sit
     * anywhere and there can be several of them.
     */
    override fun getItemViewType(position: Int): Int {
        if (mData[position].isItemRootFlag) {
            return ITEM_TYPE_BANNER
        }
        return ITEM_TYPE_CONTENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        if (viewType == ITEM_TYPE_BANNER) {
            holder = ViewHolder(inflateView(R.layout.layout_learn_child_top, parent))
        } else {
            holder = ViewHolder(inflateView(R.layout.item_learn_formal_child, parent))
        }
        return holder
    }

    private fun inflateView(layoutId: Int, parent: ViewGroup): View {
        // When mInflater is null, returns an empty View in the parent's context so a holder can
        // still be built.
        return mInflater?.inflate(layoutId, parent, false) ?: View(parent.context)
    }

    override fun bindData(holder: ViewHolder, data: LearnChildBean.DataBean.LessonsBean, position: Int) {
        // Lesson row: the title and cover are set for every bean, whether locked or not.
        if (!data.isItemRootFlag) {
            holder.setText(R.id.tv_child_title, data.title)
            var imgPath = OssService.getOssPath(data.avatarId)
            holder.setImagePath(R.id.iv_child_learn, object : ViewHolder.HolderImageLoader(imgPath) {
                override fun loadImage(iv: ImageView, path: String) {
                    GlideUtils.loadImageView(mContext, path, iv)
                }
            });
            //锁定状态
            if (!data.isLockFlag) {//锁定
                // This branch runs when isLockFlag is false. Each view touched here (lock icon,
                // state icon, stars, title colour) is also set in the unlocked branch, so a reused
                // holder keeps none of these from its previous row.
                holder.setViewVisibility(R.id.iv_lock, View.VISIBLE)
                // A recycled holder may come from an unlocked row: no content icon, no stars.
                holder.setViewVisibility(R.id.iv_state, View.GONE)
                (holder.getView(R.id.rating_bar) as RatingBar).setStar(0f)
                (holder.getView(R.id.tv_child_title) as TextView).setTextColor(BaseTools.getColor(R.color.text_aaa))
            } else {
                (holder.getView(R.id.tv_child_title) as TextView).setTextColor(BaseTools.getColor(R.color.text_333))
                //解锁
                holder.setViewVisibility(R.id.iv_lock, View.GONE)
                (holder.getView(R.id.rating_bar) as RatingBar).setStar(data.star)
                // A null or empty contentCategory hides the type icon; otherwise the icon is made
                // visible before the when picks its image.
                if (!TextUtils.isEmpty(data.contentCategory)) {

                    holder.setViewVisibility(R.id.iv_state, View.VISIBLE)
                    // PICTURE_BOOK and MMPAGE share the book icon. A non-empty category that
                    // matches none of the four branches leaves iv_state visible, showing whatever
                    // image the layout or the holder's previous row gave it.
                    when (data.contentCategory) {
                        Constants.VIDEO -> {
                            (holder.getView(R.id.iv_state) as ImageView).setImageResource(R.mipmap.learn_video_icon)
                        }
                        Constants.H5GAME -> {
                            (holder.getView(R.id.iv_state) as ImageView).setImageResource(R.mipmap.learn_game_icon)
                        }
                        Constants.PICTURE_BOOK -> {
                            (holder.getView(R.id.iv_state) as ImageView).setImageResource(R.mipmap.learn_book_icon)
                        }
                        Constants.MMPAGE-> {
                            (holder.getView(R.id.iv_state) as ImageView).setImageResource(R.mipmap.learn_book_icon)
                        }
                    }
                } else {
                    holder.setViewVisibility(R.id.iv_state, View.GONE)
                }

            }

        } else {
            // Header row: title and tags are written only when non-empty, so an empty value leaves
            // the text already in the holder, from the layout or from an earlier header.
            if (!TextUtils.isEmpty(data.title)) {
                holder.setText(R.id.tv_title, data.title)

            }
            if (!TextUtils.isEmpty(data.tags)) {
                holder.setText(R.id.tv_brief, data.tags)
            }
        }
    }


}
