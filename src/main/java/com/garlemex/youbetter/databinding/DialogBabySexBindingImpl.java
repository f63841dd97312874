/*
 * Builds the concrete binding for the dialog_baby_sex layout: one walk over the inflated tree
 * fills a seven-slot array, with the root relative layout in slot 0 and the six id-bearing views
 * after it. The constructor casts those slots into the superclass fields. A dirty-flag word
 * guarded by the object's lock marks a pending rebind, which invalidateAll sets and
 * executeBindings clears without touching any view.
 */
package com.garlemex.youbetter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlemex.youbetter.R;

public class DialogBabySexBindingImpl extends DialogBabySexBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_boy, 1);
        sViewsWithIds.put(R.id.tv_boy, 2);
        sViewsWithIds.put(R.id.iv_girl, 3);
        sViewsWithIds.put(R.id.tv_girl, 4);
        sViewsWithIds.put(R.id.tv_sure, 5);
        // Six ids fill slots 1 to 6 and the root takes slot 0, which gives the array length of 7
        // used below.
        sViewsWithIds.put(R.id.iv_cancel, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public DialogBabySexBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogBabySexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes views in field order, so the indices jump: ivBoy is slot 1,
        // ivCancel 6, ivGirl 3, tvBoy 2, tvGirl 4 and tvSure 5.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root's tag removes the marker the library used while mapping the tree;
        // setRootTag then records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
