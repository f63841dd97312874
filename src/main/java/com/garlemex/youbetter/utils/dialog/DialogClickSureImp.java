package com.garlemex.youbetter.utils.dialog;

/**
 * @描述: 两个按钮 确认按钮类
 */

public interface DialogClickSureImp {
    /**
     * clickLeft runs for tvCancel and clickRight for tvSure, both after dismiss.
     */
    void clickLeft();
    void clickRight();
}
