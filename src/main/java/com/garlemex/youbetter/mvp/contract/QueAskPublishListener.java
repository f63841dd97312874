package com.garlemex.youbetter.mvp.contract;

public interface QueAskPublishListener {
    /**
     * CourseAskPublishModel calls this with "成功", and only when the reply code is "200".
     */
    void getPublishData(String s);
}
