/*
 * Receives the entered amount from showWithdrawDialog as raw, unparsed text.
 */
package com.garlemex.youbetter.utils.dialog;

public interface DialogClickWithdrawMiddleImp {
    // 点击中间的按钮
    void clickMiddle(String withdrawalAmount);
}
