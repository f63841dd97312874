/*
 * Wraps one AlertDialog that shows a looping loading image and a message over a transparent window
 * that does not dim the screen. The constructor builds the dialog and inflates its layout once.
 * After that, each show() call sets the message text and displays the same dialog, using a default
 * loading text when the content is null or empty. isShowing() and dismiss() return or act only
 * when a dialog exists and is visible.
 */
package com.garlemex.youbetter.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.garlemex.youbetter.R;
import com.garlemex.youbetter.databinding.DialogProgressBinding;

public class ProgressDialog {
    /**
     * Created once in the constructor and reused by every show, isShowing and dismiss call.
     */
    private AlertDialog mDialog;

    private DialogProgressBinding mBinding;

    protected String msg;

    public ProgressDialog(Context context) {


        mDialog = new AlertDialog.Builder(context).create();
        if (mDialog.getWindow() != null) {
            // A dim amount of zero leaves the screen behind the dialog undarkened.
            mDialog.getWindow().setDimAmount(0f);
        }
        // Inflated with no parent so that the root view can be handed to setView below.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_progress, null, false);
        if (context != null && mBinding != null) {
            LogUtils.e("初始化dialog～");
            Glide.with(context).load(R.drawable.common_loadding_git).into(mBinding.ivLoading);
        }

        mDialog.setView(mBinding.getRoot());
        // The transparent window background hides the default dialog frame, so only the inflated
        // layout is visible.
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    public void show() {
        show("");
    }

    /**
     * Cancelable is set again on every call, so back press or an outside touch can close the
     * dialog. Any exception while showing is printed and swallowed, so callers never see a
     * failure.
     */
    public void show(String content) {
        try {

            if (mDialog != null) {
                mDialog.setCancelable(true);
                if (!TextUtils.isEmpty(content)) {
                    mBinding.tvMessageToast.setText(content);
                } else {
                    mBinding.tvMessageToast.setText("正在加载中");
                }
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stretches the window to match its parent in both directions, clears the decor padding and
     * replaces the background with an empty ColorDrawable. It does nothing when the window is
     * null.
     */
    private void fixSize() {


        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (mDialog.getWindow() != null) {
            params.copyFrom(mDialog.getWindow().getAttributes());
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;//设置大小
            mDialog.getWindow().setAttributes(params);
            mDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        }
    }

    public boolean isShowing() {
        return (mDialog != null && mDialog.isShowing());
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
