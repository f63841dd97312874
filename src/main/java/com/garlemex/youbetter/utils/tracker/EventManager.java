/*
 * Sends learning and error tracking records to the server through the Retrofit service. The
 * learning overload stamps the action onto the caller's TrackLeanBean and posts it with
 * saveLearnLog; the error overload builds a TrackExceptionBean and posts it with trackLog. Both
 * compose the call with RxUtils.ioToMain() and fire and forget: results are only logged, and
 * callers get no return value or callback.
 */
package com.garlemex.youbetter.utils.tracker;

import com.blankj.utilcode.util.LogUtils;
import com.garlemex.youbetter.mvp.model.bean.TrackExceptionBean;
import com.garlemex.youbetter.mvp.model.bean.TrackLeanBean;
import com.garlemex.youbetter.net.RetrofitManager;
import com.garlemex.youbetter.utils.scheduler.RxUtils;

public class EventManager {
    //开始播放音频
    public static final String ACTIION_PLAY_AUDIO = "PLAY_AUDIO";
    //停止播放音频
    public static final String ACTIION_STOP_AUDIO = "STOP_AUDIO";
    //开始播放视频
    public static final String ACTIION_PLAY_VIDEO = "PLAY_VIDEO";
    //停止播放视频
    public static final String ACTIION_STOP_VIDEO = "STOP_VIDEO";
    //上课到上课中
    public static final String ACTIION_CLASS_2_GO = "CLASS_2_GO";
    public static final String ACTIION_CLASS_2_MIDDLE = "CLASS_2_MIDDLE";
    //下课
    public static final String ACTIION_CLASS_END = "CLASS_END";
    //进入校区列表
    public static final String ACTIION_CAMPUS = "ACTIION_CAMPUS";

    public static void eventAction(String action, TrackLeanBean lean) {
        try {
            // A null action throws here; the catch below prints it, and nothing is sent.
            if (action.equals(ACTIION_CLASS_2_MIDDLE)) {
                // The CLASS_2_MIDDLE action always reports a duration of 60, replacing any
                // duration the caller set on the bean.
                lean.setDuration(60L);
            }
            lean.setAction(action);
            RetrofitManager.INSTANCE.getService().saveLearnLog(lean)
                    .compose(RxUtils.ioToMain())
                    .subscribe(s -> LogUtils.e("日志上传成功:" + action),
                            throwable -> LogUtils.e("日志上传失败"));
        } catch (Exception e) {
            // Exceptions thrown while building or subscribing are printed and swallowed, so a
            // failed upload never reaches the caller.
            e.printStackTrace();
        }
    }

    public static void eventAction(String event, String error, String info) {
        try {
            TrackExceptionBean trackExceptionBean = new TrackExceptionBean(event, error, info);
            trackExceptionBean.setEvent(event);
            RetrofitManager.INSTANCE.getService().trackLog(trackExceptionBean)
                    .compose(RxUtils.ioToMain())
                    .subscribe(s -> LogUtils.e("日志上传成功"),
                            throwable -> LogUtils.e("日志上传失败"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
