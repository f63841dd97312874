/*
 * Shows the given strings as the rows of a ListView in a bottom sheet, with a separate cancel
 * text. onCreate inflates view_dialog_select, places the window at the bottom and binds an
 * ArrayAdapter over the names. A row tap dismisses the sheet first and then forwards the adapter's
 * arguments, so the position the listener gets is an index into the names list.
 */
package com.garlemex.youbetter.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garlemex.youbetter.R;

import java.util.List;

/**
 * A bottom sheet listing choices (拍照 / 相册) with a cancel button. Tapping a choice closes the
 * sheet and hands the position to the listener.
 */
public class SelectDialog extends Dialog implements AdapterView.OnItemClickListener {

    private final Activity mActivity;
    private final SelectDialogListener mListener;
    /**
     * Shown in list order; the row position reported in onItemClick is this list's index, e.g.
     * position 1 is the second name.
     */
    private final List<String> mNames;

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public SelectDialog(Activity activity, int themeResId, SelectDialogListener listener, List<String> names) {
        super(activity, themeResId);
        mActivity = activity;
        mListener = listener;
        mNames = names;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.view_dialog_select, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        BottomDialog.atBottom(getWindow());

        ListView listView = view.findViewById(R.id.lv_select);
        // Each row inflates view_dialog_select_item and puts the name into tv_select_name.
        listView.setAdapter(new ArrayAdapter<>(mActivity, R.layout.view_dialog_select_item, R.id.tv_select_name, mNames));
        listView.setOnItemClickListener(this);
        TextView cancel = view.findViewById(R.id.tv_select_cancel);
        // Cancel only dismisses; the listener hears nothing.
        cancel.setOnClickListener(v -> dismiss());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissed before the callback, so the sheet is already closing when the listener runs,
        // even if the listener is null.
        dismiss();
        if (mListener != null) {
            mListener.onItemClick(parent, view, position, id);
        }
    }
}
