/*
 * Lists a formal course's lessons for parents. Position 0 is a header from
 * layout_learn_parentl_formal, filled from that bean's lessonTitle and tags, and later positions
 * are lesson cards. isDetailTypeFlag picks the card layout when holders are created, so set it
 * before rows are first laid out: holders made earlier keep their layout because both card styles
 * share one view type. In the plain style, bindData rounds the top of the first row and the bottom
 * of the last, adding a spacer under the last. Every row, the header included, gets a learned or
 * pending label.
 */
package com.garlemex.youbetter.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.garlemex.youbetter.R
import com.garlemex.youbetter.mvp.model.bean.LearnFormalBean
import com.garlemex.youbetter.net.OssService
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.GlideUtils
import com.garlemex.youbetter.view.recyclerview.ViewHolder
import com.garlemex.youbetter.view.recyclerview.adapter.CommonAdapter

import java.util.ArrayList

/*
    正式课家长列表
 */
class LearnParentFormalAdapter(
    context: Context,
    list: ArrayList<LearnFormalBean.DataBean.LeanLessonsBean>
) :
    CommonAdapter<LearnFormalBean.DataBean.LeanLessonsBean>
    (context, list, -1) {

    companion object {
        private const val ITEM_TYPE_BANNER = 1
        private const val ITEM_TYPE_CONTENT = 2
    }


    var isDetailTypeFlag = false//样式是 使用详情页  的样式

    /**
     * Empties mData, copies the given lessons in and redraws every row.
     */
    fun setData(list: ArrayList<LearnFormalBean.DataBean.LeanLessonsBean>) {
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }


    /**
     * Position 0 is always the header, whatever its bean holds.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return ITEM_TYPE_BANNER
        }
        return ITEM_TYPE_CONTENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        if (viewType == ITEM_TYPE_BANNER) {
            holder = ViewHolder(inflateView(R.layout.layout_learn_parentl_formal, parent))
        } else {
            //是使用详情页
            var layoutId = if (isDetailTypeFlag) {
                R.layout.item_learn_formal_parent_detail
            } else {
                R.layout.item_learn_formal_parent
            }
            holder = ViewHolder(inflateView(layoutId, parent))
        }
        return holder
    }

    private fun inflateView(layoutId: Int, parent: ViewGroup): View {
        return mInflater?.inflate(layoutId, parent, false) ?: View(parent.context)
    }

    override fun bindData(holder: ViewHolder, data: LearnFormalBean.DataBean.LeanLessonsBean, position: Int) {
        // Corner styling applies only in the plain style and only with two or more rows. With 4
        // rows, position 0 gets rounded top corners on rl_root, position 3 gets rounded bottom
        // corners on ll_parent plus the view_holder spacer, and positions 1 and 2 get a plain
        // white background. A single row keeps its layout's background.
        if (!isDetailTypeFlag && mData.size > 1) {
            if (position == 0) {
                holder.getView<View>(R.id.rl_root).setBackgroundResource(R.drawable.common_bg_fff_5dp_top)
            } else if (position == mData.size - 1) {
                holder.getView<View>(R.id.ll_parent).setBackgroundResource(R.drawable.common_bg_fff_5dp_bottom)
                holder.setViewVisibility(R.id.view_holder,View.VISIBLE)
            } else {
                // A middle row, maybe in a holder the last row used: the layout's plain background, no spacer.
                holder.getView<View>(R.id.ll_parent).setBackgroundResource(R.color.white)
                holder.setViewVisibility(R.id.view_holder,View.GONE)
            }
        }
        //学习状态
        if (data.isLearnFlag) {
            // Runs for every position, header included, so the header layout relies on having
            // tv_learn_state and view_learn_state too.
            holder.setText(R.id.tv_learn_state, "已学习")
            (holder.getView(R.id.tv_learn_state) as TextView).setTextColor(
                BaseTools.getColor(
                    R.color.text_learn
                )
            )
            holder.setBackground(R.id.view_learn_state,R.drawable.common_round_view)
        } else {
            holder.setText(R.id.tv_learn_state, "待学习")
            (holder.getView(R.id.tv_learn_state) as TextView).setTextColor(
                BaseTools.getColor(
                    R.color.text_unlearn
                )
            )
            holder.setBackground(R.id.view_learn_state,R.drawable.common_round_view_litter)
        }



        // Cards take title, goal and cover; the header at position 0 takes the bean's lessonTitle
        // and tags instead.
        if (position > 0) {
            holder.setText(R.id.tv_parent_title, data.lessonTitle)
            holder.setText(R.id.tv_parent_goal, data.goal)

            // The cover path is built from avatarId by OssService and loaded through GlideUtils by
            // the holder's image loader.
            var imgPath = OssService.getOssPath(data.avatarId)
            holder.setImagePath(R.id.iv_parent_learn, object : ViewHolder.HolderImageLoader(imgPath) {
                override fun loadImage(iv: ImageView, path: String) {
                    GlideUtils.loadImageView(mContext, path, iv)
                }
            });

        } else {
            holder.setText(R.id.tv_title, data.lessonTitle)

            holder.setText(R.id.tv_des, data.tags)

        }
    }

}
