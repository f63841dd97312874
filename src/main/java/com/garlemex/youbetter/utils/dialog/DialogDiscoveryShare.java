/*
 * Shows a share sheet whose two share rows and cancel button all send their taps through onClick
 * to the listener given at construction. onCreate inflates the layout with data binding, fits it
 * to full width and wrapped height, and places the window at the bottom through
 * BottomDialog.atBottom. No tap closes the sheet here, so the listener has to tell the views apart
 * by id and dismiss it.
 */
package com.garlemex.youbetter.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.garlemex.youbetter.R;
import com.garlemex.youbetter.databinding.DiscoveryShareLayoutBinding;

/**
 * The WeChat share sheet: moments, friend, cancel. Each tap goes to the listener, which decides
 * what to share and closes the sheet.
 */
public class DialogDiscoveryShare extends Dialog implements View.OnClickListener {

    /**
     * May be null; then a tap on any of the three views does nothing.
     */
    private final SelectDialogClickListener mListener;
    /**
     * What is being shared; the web page passes 0.
     */
    private int mType;

    public interface SelectDialogClickListener {
        void onClick(View v);
    }

    public DialogDiscoveryShare(Activity activity, int themeResId, SelectDialogClickListener listener) {
        super(activity, themeResId);
        mListener = listener;
        // A tap outside the sheet cancels it without reaching the listener.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DiscoveryShareLayoutBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.discovery_share_layout, null, false);
        setContentView(binding.getRoot(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        BottomDialog.atBottom(getWindow());
        binding.llWechatMoment.setOnClickListener(this);
        binding.llWechatFriend.setOnClickListener(this);
        binding.mBtnCancel.setOnClickListener(this);
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onClick(v);
        }
    }
}
