package com.garlemex.youbetter.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.garlemex.youbetter.R;

import chihane.jdaddressselector.AddressSelector;

/**
 * A bottom sheet holding the province / city / county selector.
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context, AddressSelector selector) {
        super(context, R.style.transparentFrameWindowStyle);
        setContentView(selector.getView());
        setCanceledOnTouchOutside(true);
        atBottom(getWindow());
    }

    /**
     * Shows a dialog's window as a bottom sheet: full width, as high as its content, sliding in.
     */
    static void atBottom(Window window) {
        if (window != null) {
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
