package com.garlemex.youbetter.mvp.contract;

public interface QueAskPublishListener {
    /**
     * CourseAskPublishModel calls this with "成功" when the reply code is "200", and with "失败"
     * when the request fails.
     */
    void getPublishData(String state);
}
