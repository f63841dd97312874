package com.garlemex.youbetter.utils.dialog;

/**
 * @描述: 中间/底部弹框 提供自定义按钮的方法
 */

public interface DialogClickMiddleImp {
    // 点击中间的按钮
    void clickMiddle();
}
