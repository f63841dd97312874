/*
 * Binds lesson rows in a list. Each row loads an image with Glide from a path that OssService
 * builds from the lesson's avatarId, shows the title, and picks a background, state icon and
 * connector lines from isLockFlag. setData replaces the whole backing list and redraws every row.
 * bindData then runs for each bound position and compares it with mData.size to find the last row.
 */
package com.garlemex.youbetter.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.garlemex.youbetter.R
import com.garlemex.youbetter.mvp.model.bean.LearnChildBean
import com.garlemex.youbetter.net.OssService
import com.garlemex.youbetter.utils.GlideUtils
import com.garlemex.youbetter.view.recyclerview.ViewHolder
import com.garlemex.youbetter.view.recyclerview.adapter.CommonAdapter

class LearnChildAdapter(context: Context, list: ArrayList<LearnChildBean.DataBean.LessonsBean>, layoutId: Int) : CommonAdapter<LearnChildBean.DataBean.LessonsBean>(context, list, layoutId) {

    /**
     * Refills mData in place rather than keeping the caller's list, then notifyDataSetChanged
     * rebinds all rows.
     */
    fun setData(list: ArrayList<LearnChildBean.DataBean.LessonsBean>) {
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: LearnChildBean.DataBean.LessonsBean, position: Int) {
        val ossPath = OssService.getOssPath(data.avatarId)
        holder.setImagePath(R.id.iv_child_learn, object : ViewHolder.HolderImageLoader(ossPath) {
            override fun loadImage(iv: ImageView, path: String) {
                GlideUtils.loadImageView(mContext, path, iv)
            }
        })
        holder.setText(R.id.tv_child_title, data.title)
        // When isLockFlag is false, the row gets the lock background and icon and both connector
        // lines are hidden, whatever its position.
        if (!data.isLockFlag) {
            //当Lesson 处于锁定状态
            holder.getView<RelativeLayout>(R.id.rl_learn_child).setBackgroundResource(R.drawable.learn_child_lock_bg)
            holder.setImageResource(R.id.iv_child_state, R.mipmap.home_learn_lock_icon)
            holder.setViewVisibility(R.id.learn_child_line_top, View.GONE)
            holder.setViewVisibility(R.id.learn_child_line_bottom, View.GONE)
        } else {
            //当Lesson 处于解锁状态
            holder.getView<RelativeLayout>(R.id.rl_learn_child).setBackgroundResource(R.drawable.learn_child_unlock_bg)
            holder.setImageResource(R.id.iv_child_state, R.mipmap.home_learn_unlock)
            // Both lines are set to VISIBLE first because a recycled holder may still have GONE
            // from an earlier row. Then the first row hides its top line and the last row hides
            // its bottom line. With three lessons, row 0 hides the top, row 2 hides the bottom and
            // row 1 shows both. A single lesson hides both.
            holder.setViewVisibility(R.id.learn_child_line_top, View.VISIBLE)
            holder.setViewVisibility(R.id.learn_child_line_bottom, View.VISIBLE)
            if (position == 0) {
                //第一个条目
                holder.setViewVisibility(R.id.learn_child_line_top, View.GONE)
            }
            if (position == mData.size - 1) {
                //最后一个条目
                holder.setViewVisibility(R.id.learn_child_line_bottom, View.GONE)
            }
        }

    }
}
