/*
 * Shows a trial course to parents as one fixed header followed by lesson cards: position 0 is
 * always the header, and every other position is a card from item_home_learn_parent. The header is
 * not inflated; it is the view handed to addHeaderView, so that call must come before the list is
 * laid out, because onCreateViewHolder reads headView with !!. addItemData replaces the data and
 * redraws, while bindData skips position 0 and leaves the header as its owner built it. Cards show
 * a title, goal, cover, learned state and lock state.
 */
package com.garlemex.youbetter.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.garlemex.youbetter.R
import com.garlemex.youbetter.mvp.model.bean.LearnChildBean
import com.garlemex.youbetter.net.OssService
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.GlideUtils
import com.garlemex.youbetter.view.recyclerview.ViewHolder
import com.garlemex.youbetter.view.recyclerview.adapter.CommonAdapter

import java.util.ArrayList

/*
    体验课家长列表
 */
class LearnParentAdapter : CommonAdapter<LearnChildBean.DataBean.LessonsBean> {
    var headView: View? = null


    /**
     * The layout argument is -1; every row is built by the overriding onCreateViewHolder instead.
     */
    constructor(context: Context, data: ArrayList<LearnChildBean.DataBean.LessonsBean>) : super(context, data, -1)


    /**
     * Only stores the view. It adds no row and notifies nothing, since position 0 is already
     * reserved for the header.
     */
    fun addHeaderView(view: View) {
        this.headView = view
    }

    /**
     * bindData ignores the bean it receives for position 0, so the list's first slot belongs to
     * the header.
     */
    fun addItemData(itemList: ArrayList<LearnChildBean.DataBean.LessonsBean>) {
        mData.clear()
        mData.addAll(itemList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val holder: ViewHolder
        if (viewType == ITEM_TYPE_BANNER) {
            // Wraps the view stored by addHeaderView rather than inflating a new one.
            holder = ViewHolder(headView!!)
        } else {
            val view = inflateView(R.layout.item_home_learn_parent, parent)
            holder = ViewHolder(view)
        }
        return holder
    }

    private fun inflateView(layoutId: Int, parent: ViewGroup): View {
        return mInflater?.inflate(layoutId, parent, false) ?: View(parent.context)
    }

    override fun bindData(holder: ViewHolder, data: LearnChildBean.DataBean.LessonsBean, position: Int) {
        //如果是头部不用处理
        if (position > 0) {

            // A null title or goal leaves the text the holder already has, which in a reused
            // holder is the previous card's.
            data.title?.let { holder.setText(R.id.tv_parent_title, it) }

            data.goal?.let { holder.setText(R.id.tv_parent_goal, it) }

            var imgPath = OssService.getOssPath(data.avatarId)
            holder.setImagePath(R.id.iv_parent_learn, object : ViewHolder.HolderImageLoader(imgPath) {
                override fun loadImage(iv: ImageView, path: String) {
                    GlideUtils.loadImageView(mContext, path, iv)
                }
            });
            //学习状态
            if (data.isLearnFlag) {
                // Learned cards get 已学习 in text_learn with common_round_view behind
                // view_learn_state; all others get 待学习 in text_unlearn with
                // common_round_view_litter.
                holder.setText(R.id.tv_learn_state, "已学习")
                (holder.getView(R.id.tv_learn_state) as TextView).setTextColor(
                    BaseTools.getColor(
                        R.color.text_learn
                    )
                )

                holder.getView<View>(R.id.view_learn_state)
                    .setBackgroundResource(R.drawable.common_round_view)
            } else {
                holder.setText(R.id.tv_learn_state, "待学习")
                (holder.getView(R.id.tv_learn_state) as TextView).setTextColor(
                    BaseTools.getColor(
                        R.color.text_unlearn
                    )
                )
                holder.getView<View>(R.id.view_learn_state)
                    .setBackgroundResource(R.drawable.common_round_view_litter)
            }

            //锁定状态
            if (!data.isLockFlag) {//锁定
                // isLockFlag false means locked: the lock icon shows, and the player icon and
                // learn-state block are hidden. The other branch reverses all three, so the learn
                // text set above is visible only on unlocked cards.
                holder.setViewVisibility(R.id.iv_lock, View.VISIBLE)
                holder.setViewVisibility(R.id.iv_player, View.GONE)
                holder.setViewVisibility(R.id.rl_learn_state, View.GONE)
            } else {
                //解锁
                holder.setViewVisibility(R.id.iv_lock, View.GONE)
                holder.setViewVisibility(R.id.iv_player, View.VISIBLE)
                holder.setViewVisibility(R.id.rl_learn_state, View.VISIBLE)
            }
        }

    }

    /**
     * The header is chosen by position alone, not by any flag in the bean.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return ITEM_TYPE_BANNER
        }
        return ITEM_TYPE_CONTENT
    }

    companion object {

        private const val ITEM_TYPE_BANNER = 1
        private const val ITEM_TYPE_CONTENT = 2
    }
}
