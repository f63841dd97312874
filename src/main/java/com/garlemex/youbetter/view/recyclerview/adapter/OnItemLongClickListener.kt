package com.garlemex.youbetter.view.recyclerview.adapter

/**
 * @Description : RecyclerView item长击事件 回调接口
 */
interface OnItemLongClickListener {

    /**
     * item 长击事件
     * @param item  点击的item数据
     * @param position 点击的item位置
     */
    fun onItemLongClick(item: Any, position: Int): Boolean

}
