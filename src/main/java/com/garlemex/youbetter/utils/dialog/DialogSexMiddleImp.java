/*
 * Callbacks from showBabySexDialog for the confirm tap and each choice tap.
 */
package com.garlemex.youbetter.utils.dialog;

public interface DialogSexMiddleImp {
    // 点击中间的按钮
    void clickMiddle();

    void clickboy();

    void clickGirl();
}
