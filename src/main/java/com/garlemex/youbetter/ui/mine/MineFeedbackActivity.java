/*
 * Collects free-text feedback, shows a remaining-character count as the user types and posts the
 * trimmed text when the publish button is tapped. feedback() checks the length before sending, and
 * onDestroy disposes the subscription it creates.
 */
package com.garlemex.youbetter.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garlemex.youbetter.Constants;
import com.garlemex.youbetter.R;
import com.garlemex.youbetter.base.BaseActivity;
import com.garlemex.youbetter.mvp.model.bean.RequestFeedBackBean;
import com.garlemex.youbetter.net.RetrofitManager;
import com.garlemex.youbetter.utils.BaseTools;
import com.garlemex.youbetter.utils.ToastUtils;
import com.garlemex.youbetter.utils.scheduler.RxUtils;

import io.reactivex.disposables.Disposable;

/**
 * 意见反馈
 */
public class MineFeedbackActivity extends BaseActivity implements View.OnClickListener {
    private EditText inPut;//反馈输入框
    private TextView tv_text;//剩余字数
    private TextView tvTitle;
    private TextView tvPublish;
    /**
     * Trimmed text from the latest tap on publish, checked and sent by feedback().
     */
    private String content;
    /**
     * Holds only the latest request, which onDestroy disposes.
     */
    private Disposable disposable;

    /**
     * Drops rapid repeated calls through BaseTools.isFastClick and starts the screen from a plain
     * Context, so no result comes back.
     */
    public static void launchActivity(Context activity, String source) {
        if (BaseTools.isFastClick()) {
            return;
        }
        Intent intent = new Intent(activity, MineFeedbackActivity.class);
        intent.putExtra(Constants.SOURCE, source);
        activity.startActivity(intent);
    }

    @Override
    public void initData() {

    }

    @Override
    public int layoutId() {
        return R.layout.activity_mine_feedback;
    }

    //获取设置输入框监听
    @Override
    public void initView() {
        inPut = findViewById(R.id.et_dynamic_publish);
        tv_text = findViewById(R.id.textnumber);
        tvTitle = findViewById(R.id.tv_title);
        tvPublish = findViewById(R.id.bt_public);
        // The layout's publish button is shown and wired up only here.
        tvPublish.setVisibility(View.VISIBLE);
        tvPublish.setOnClickListener(this);
        inPut.addTextChangedListener(new TextWatcher());
    }

    @Override
    public void start() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_public) {
            feedback();
        }
    }

    private void feedback() {
        // The checks use the trimmed text, so "   abc   " counts as 3 characters and is rejected
        // as too short. Accepted text has 5 to 200 characters after trimming.
        content = inPut.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入文字...");
            return;
        }

        if (content.length() < 5) {
            showToast("内容不能少于5个字");
            return;
        }

        if (content.length() > 200) {
            showToast("最多输入200字");
            return;
        }

        // The loading indicator is dismissed in both the success and error callbacks.
        showLoading("提交中，请稍后...");

        RequestFeedBackBean params = new RequestFeedBackBean(content);
        disposable = RetrofitManager
                .INSTANCE.getService()
                .feedback(params)
                .compose(RxUtils.ioToMain())
                .subscribe(responseCodeBean -> {
                            dismissLoading();
                            // Only a success code closes the screen; otherwise the server's
                            // message is shown and the input is kept.
                            if (responseCodeBean.getCode() == Constants.SUCCESS_CODE) {
                                ToastUtils.showSuccess("提交成功");
                                finish();
                            } else {
                                ToastUtils.showWarn(responseCodeBean.getMsg());
                            }
                        },
                        throwable -> {
                            dismissLoading();
                            // Transport errors show the throwable's raw message.
                            ToastUtils.showWarn(throwable.getMessage());
                        });
    }

    class TextWatcher implements android.text.TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The counter counts down from 200, the limit feedback() checks, over the untrimmed
            // text. For example, 50 characters shows "150/200".
            int maxLength = 200;
            // Typing more than 200 characters makes this negative, so 210 characters shows
            // "-10/200"; feedback() checks the trimmed length on its own.
            int remaining = maxLength - s.length();
            tv_text.setText(remaining + "/" + maxLength);
        }

    }

    private void showToast(String msg) {
        ToastUtils.showWarn(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxUtils.dispose(disposable);
    }
}
