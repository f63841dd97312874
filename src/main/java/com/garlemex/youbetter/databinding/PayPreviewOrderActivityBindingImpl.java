/*
 * Gives the pay preview order layout's views typed fields and binds no data to them. The public
 * constructor calls mapBindings, which fills a 24-slot array: slot 0 is the root RelativeLayout
 * and slots 1 to 23 follow sViewsWithIds. The private constructor then casts each slot and passes
 * it to the superclass. The dirty-flag methods share mDirtyFlags under the instance lock:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is nonzero.
 */
package com.garlemex.youbetter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlemex.youbetter.R;

public class PayPreviewOrderActivityBindingImpl extends PayPreviewOrderActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, and every slot must stay below the
        // 24 passed to mapBindings; for example, R.id.tv_price_btn goes to slot 23, the last one.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.bottom_pay, 2);
        sViewsWithIds.put(R.id.cb_wx, 3);
        sViewsWithIds.put(R.id.ll_coupon, 4);
        sViewsWithIds.put(R.id.tv_coupon, 5);
        sViewsWithIds.put(R.id.tv_own_phone, 6);
        sViewsWithIds.put(R.id.tv_phone, 7);
        sViewsWithIds.put(R.id.ll_part, 8);
        sViewsWithIds.put(R.id.ll_price, 9);
        sViewsWithIds.put(R.id.ll_use_coupon, 10);
        sViewsWithIds.put(R.id.ll_use_phone_number, 11);
        sViewsWithIds.put(R.id.tv_use_coupon, 12);
        sViewsWithIds.put(R.id.ll_wx_zfb, 13);
        sViewsWithIds.put(R.id.ll_wx, 14);
        sViewsWithIds.put(R.id.cb_wechat, 15);
        sViewsWithIds.put(R.id.ll_zfb, 16);
        sViewsWithIds.put(R.id.cb_zfb, 17);
        sViewsWithIds.put(R.id.tt_pay, 18);
        sViewsWithIds.put(R.id.tv_message_toast, 19);
        sViewsWithIds.put(R.id.rl_payment, 20);
        sViewsWithIds.put(R.id.tv_pay_all, 21);
        sViewsWithIds.put(R.id.tv_price_all, 22);
        sViewsWithIds.put(R.id.tv_price_btn, 23);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public PayPreviewOrderActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private PayPreviewOrderActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, since no observable fields are tracked. Each cast must
        // match the view's type in the layout or it throws ClassCastException, and the argument
        // order follows the superclass constructor, not the slot numbers.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[17]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[13]
            , (com.garlemex.youbetter.view.NoScrollListView) bindings[8]
            , (android.widget.RelativeLayout) bindings[20]
            , (com.garlemex.youbetter.view.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        // Slot 0 is the layout root. Its tag is cleared here, and setRootTag then ties the root
        // view to this binding.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first rebind is requested right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from racing executeBindings, which reads and clears the same
        // flags.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables are stored, and every call returns true whatever the id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock. No view is updated, so a rebind only ends the
        // pending state.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
