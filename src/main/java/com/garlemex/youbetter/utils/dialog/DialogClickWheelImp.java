/*
 * Callbacks reporting a chosen item's position and text, and a confirm tap.
 */
package com.garlemex.youbetter.utils.dialog;

/**
 * @描述: 滚轮确认的点击方法
 */

public interface DialogClickWheelImp {
    void clickItem(int position, String text);
    void clickSure();
}
