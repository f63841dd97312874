/*
 * Builds in code a footer row with a small spinner beside a status text. setState stores one of
 * three state constants and shows the spinner only for STATE_LOADING, with a text of its own for
 * each state. getState returns the stored value. OnLoadMoreListener is the callback that
 * OneRecyclerView calls when the footer asks for another page.
 */
package com.garlemex.youbetter.view.onerecycler;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The load-more footer of a {@link OneRecyclerView}: idle (tap or scroll to load more), loading, and
 * no more data.
 */
public class OneLoadingLayout extends LinearLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_MORE = 2;

    private ProgressBar mProgressBar;
    private TextView mTextView;
    private int mState = STATE_IDLE;

    public OneLoadingLayout(Context context) {
        this(context, null);
    }

    public OneLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12dp in pixels is used as the top and bottom padding and, halved, as the gap after the
        // spinner: 24px and 12px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);

        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        mProgressBar = new ProgressBar(context);
        LayoutParams barParams = new LayoutParams(size, size);
        barParams.rightMargin = padding / 2;
        addView(mProgressBar, barParams);

        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTextView.setTextColor(Color.GRAY);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Sets the idle text and hides the spinner; without this call the text would stay blank
        // until the first setState.
        setState(STATE_IDLE);
    }

    public void setState(int state) {
        mState = state;
        switch (state) {
            case STATE_LOADING:
                mProgressBar.setVisibility(View.VISIBLE);
                mTextView.setText("正在加载...");
                break;
            case STATE_NO_MORE:
                mProgressBar.setVisibility(View.GONE);
                mTextView.setText("没有更多了");
                break;
            // Unknown values also land here, so the view shows idle while getState still returns
            // the value that was passed.
            default:
                mProgressBar.setVisibility(View.GONE);
                mTextView.setText("点击加载更多");
                break;
        }
    }

    public int getState() {
        return mState;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
