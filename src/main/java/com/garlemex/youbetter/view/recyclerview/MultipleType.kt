package com.garlemex.youbetter.view.recyclerview

/**
 * @Description : RecyclerView 多类型接口
 */
interface MultipleType<in T> {
    /**
     * 获取item布局资源ID
     */
    fun getLayoutId(item: T, position: Int): Int
}
