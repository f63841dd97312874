package com.garlemex.youbetter.view.recyclerview.adapter

/**
 * @Description : RecyclerView item单击事件 回调接口
 */
interface OnItemClickListener {

    /**
     * item 单击事件
     * @param item  点击的item数据
     * @param position 点击的item位置
     */
    fun onItemClick(item: Any?, position: Int)

}
