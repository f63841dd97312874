/*
 * Shows a list of campuses under one header row. Position 0 always gets the view passed to
 * addHeaderView, and every later position inflates item_campus_content and is filled from the
 * matching CampusesBean. addItemData replaces the whole list and redraws. A tap on a row's
 * subscribe button is passed, with the campus id and adapter position, to the ItemListener set
 * through setListener. Because position 0 is the header, the list's first element only fills that
 * slot and its fields are never bound.
 */
package com.garlemex.youbetter.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.garlemex.youbetter.R
import com.garlemex.youbetter.mvp.model.bean.CampusListBean
import com.garlemex.youbetter.view.recyclerview.ViewHolder
import com.garlemex.youbetter.view.recyclerview.adapter.CommonAdapter

import java.util.ArrayList

class CampusAdapter(context: Context, data: ArrayList<CampusListBean.DataBean.CampusesBean>) : CommonAdapter<CampusListBean.DataBean.CampusesBean>
(context, data, -1) {

    var bannerItemSize = 0 //head头文件的长度
    var headView: View? = null

    var itemViewListener: ItemListener? = null //点击关注的监听

    fun addHeaderView(view: View) {
        this.headView = view
    }

    fun setBannerSize(count: Int) {
        this.bannerItemSize = count
    }

    fun addItemData(itemList: ArrayList<CampusListBean.DataBean.CampusesBean>) {
        mData.clear()
        mData.addAll(itemList)
        notifyDataSetChanged()
    }

    /**
     * The header branch uses headView!!, so addHeaderView must run before the first layout, or
     * creating the position-0 holder throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        if (viewType != ITEM_TYPE_BANNER) {
            val mView = inflateView(R.layout.item_campus_content, parent)
            holder = ViewHolder(mView)
        } else {
            holder = ViewHolder(headView!!)
        }
        return holder
    }

    private fun inflateView(layoutId: Int, parent: ViewGroup): View {
        val mView = mInflater?.inflate(layoutId, parent, false)
        return mView ?: View(parent.context)
    }

    /**
     * name and address are unwrapped with !!, so a content row with either field null throws while
     * binding. Both subscribe views are reset on each bind because a recycled holder may still
     * show another campus's state.
     */
    override fun bindData(holder: ViewHolder, data: CampusListBean.DataBean.CampusesBean, position: Int) {
        if (position > 0) {
            holder.setText(R.id.tv_campus_name, data.name!!)
            holder.setText(R.id.tv_campus_address, data.address!!)
            holder.setText(R.id.tv_distance, "距离" + data.distanceText.toString())

            holder.setViewVisibility(R.id.tv_subscribe, View.VISIBLE)
            holder.setViewVisibility(R.id.tv_subscribe_true, View.GONE)
            // The listener captures this row's id and position at bind time, and those are the
            // values it reports on click.
            holder.getView<TextView>(R.id.tv_subscribe).setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    LogUtils.e(position.toString())
                    itemViewListener?.onItemViewClickListener(data.id,position)
                }
            })
        }
    }

    interface ItemListener {
        fun onItemViewClickListener(camposId: String,pos: Int)
    }

    fun setListener(lis: ItemListener) {
        this.itemViewListener = lis
    }

    /**
     * Example: positions 0, 1 and 2 give types 1, 2 and 2, which onCreateViewHolder turns into
     * header, content and content holders.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position==0) ITEM_TYPE_BANNER else ITEM_TYPE_CONTENT
    }

    companion object {
        private val ITEM_TYPE_BANNER = 1

        private val ITEM_TYPE_CONTENT = 2
    }

}
