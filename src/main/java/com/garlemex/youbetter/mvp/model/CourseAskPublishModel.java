/*
 * Sends a post through MyOkHttpUtils and reports the outcome to the QueAskPublishListener given at
 * construction. publishResource logs the url and params and then posts, and the callback decides
 * what the listener hears. A reply whose code field is "200" produces "成功", and a failed request
 * produces "失败". Any other code, or a body that cannot be parsed, produces no call at all.
 */
package com.garlemex.youbetter.mvp.model;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.garlemex.youbetter.mvp.contract.QueAskPublishListener;
import com.garlemex.youbetter.utils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a publish request and tells the listener "成功" on success, or "失败" when the request fails.
 */
public class CourseAskPublishModel {

    private Context mContext;
    private QueAskPublishListener listener;
    private StringBuilder imgUrl=new StringBuilder();
    private String askType, userId;

    public CourseAskPublishModel(Context context, QueAskPublishListener queAskPublishListener, String userId, String askType) {
        mContext = context;
        listener = queAskPublishListener;
        this.askType = askType;
        this.userId = userId;
    }

    private List<String> tempPath = new ArrayList<>();


    /**
     * params is final so the callback can log it. It must not be null, because params.toString()
     * runs before the post.
     */
    public void publishResource(String url, final List<MyOkHttpUtils.Param> params) {
        LogUtils.e("url----" + url);
        LogUtils.e("-paras1-" + params.toString());

        MyOkHttpUtils.post(url, new MyOkHttpUtils.ResultCallback() {

            @Override
            public void onSuccess(Object response, int id) {
                String json =response.toString();
                if (json != null) {
                    LogUtils.e(json + "--发布的数据 " + params.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // getString throws JSONException when code is missing. The exception is
                        // caught and only printed, so the listener stays silent.
                        if ("200".equals(jsonObject.getString("code"))){
                            listener.getPublishData("成功");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                listener.getPublishData("失败");
            }
        }, params, 0);
    }

}
