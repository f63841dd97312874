/*
 * Lists the units of a formal course: beans with isItemRootFlag set are drawn as headers from
 * layout_learn_formal_all_top, and the rest as unit cards from item_learn_child_alll_formal.
 * getItemViewType reads each bean's flag, onCreateViewHolder inflates by that type, and bindData
 * writes the unit title and goal into both kinds before styling cards by lock state. isParentFlag
 * turns on a learned or not-learned label for unlocked cards. It is read during binding, so rows
 * already drawn need rebinding, for example through setData, to reflect a change.
 */
package com.garlemex.youbetter.ui.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.garlemex.youbetter.R
import com.garlemex.youbetter.mvp.model.bean.LearnFormalAllBean
import com.garlemex.youbetter.view.recyclerview.ViewHolder
import com.garlemex.youbetter.view.recyclerview.adapter.CommonAdapter

import java.util.ArrayList

/*
    正式课列表
 */
class LearnFormalAllAdapter(context: Context, list: ArrayList<LearnFormalAllBean.DataBean.AppLearnUnitsBean>) :
    CommonAdapter<LearnFormalAllBean.DataBean.AppLearnUnitsBean>
    (context, list, -1) {

    companion object {
        private const val ITEM_TYPE_BANNER = 1
        private const val ITEM_TYPE_CONTENT = 2
    }


    var isParentFlag = false//是否是家长列表

    /**
     * Empties mData, copies the given units in and redraws every row.
     */
    fun setData(list: ArrayList<LearnFormalAllBean.DataBean.AppLearnUnitsBean>) {
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }


    /**
     * Only beans with isItemRootFlag set become headers; every other bean is a unit card.
     */
    override fun getItemViewType(position: Int): Int {
        if (!mData[position].isItemRootFlag) {
            return ITEM_TYPE_CONTENT
        }
        return ITEM_TYPE_BANNER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        if (viewType == ITEM_TYPE_BANNER) {
            holder = ViewHolder(inflateView(R.layout.layout_learn_formal_all_top, parent))
        } else {
            holder = ViewHolder(inflateView(R.layout.item_learn_child_alll_formal, parent))
        }
        return holder
    }

    private fun inflateView(layoutId: Int, parent: ViewGroup): View {
        return mInflater?.inflate(layoutId, parent, false) ?: View(parent.context)
    }

    override fun bindData(holder: ViewHolder, data: LearnFormalAllBean.DataBean.AppLearnUnitsBean, position: Int) {
        // Runs for headers and cards alike, so both layouts rely on having tv_title and tv_des.
        holder.setText(R.id.tv_title, data.unitTitle)
        holder.setText(R.id.tv_des, data.goal)
        // Header beans stop here, with only title and goal; lock styling applies to cards only.
        if (!data.isItemRootFlag) {
            // isLockFlag false means locked: left-aligned title, lock icon, grey e9e background
            // and no learn label. The unlocked branch resets all four, so a reused holder carries
            // none of them over.
            if (!data.isLockFlag) {//锁定
                (holder.getView(R.id.tv_title) as TextView).gravity = Gravity.LEFT
                holder.setViewVisibility(R.id.iv_lock, View.VISIBLE)
                (holder.getView(R.id.rl_root) as RelativeLayout).setBackgroundResource(R.drawable.common_bg_e9e_5dp)
                holder.setViewVisibility(R.id.rl_learn_flag, View.GONE)
            } else {
                //如果是父母列表
                if (isParentFlag) {
                    // In a parent list, isLearnFlag true shows 已学习 and false shows 未学习.
                    holder.setViewVisibility(R.id.rl_learn_flag, View.VISIBLE)
                    holder.setText(
                        R.id.tv_learn_state,
                        if (data.isLearnFlag) "已学习" else "未学习"
                    )
                } else {
                    holder.setViewVisibility(R.id.rl_learn_flag, View.GONE)
                }
                (holder.getView(R.id.tv_title) as TextView).gravity = Gravity.CENTER
                //解锁
                holder.setViewVisibility(R.id.iv_lock,View.GONE)
                (holder.getView(R.id.rl_root) as RelativeLayout).setBackgroundResource(R.drawable.common_bg_fff_5dp)
            }
        }


    }


}
