/*
 * Binds a plain list of strings, one per row, into the tv_child_title view of a layout the caller
 * chooses.
 */
package com.garlemex.youbetter.ui.adapter

import android.content.Context

import com.garlemex.youbetter.R
import com.garlemex.youbetter.view.recyclerview.ViewHolder
import com.garlemex.youbetter.view.recyclerview.adapter.CommonAdapter

import java.util.ArrayList

/*
 我的提现
 */
class MineWithdrawAdapter(context: Context, list: ArrayList<String>, layoutId: Int) :
    CommonAdapter<String>
    (context, list, layoutId) {

    /**
     * Empties mData, copies the given strings in and redraws the whole list.
     */
    fun setData(list: ArrayList<String>) {
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: String, position: Int) {
        holder.setText(R.id.tv_child_title,data)
    }

}
