/*
 * Fills the four view fields of ViewPlayerButterBinding from an inflated view_player_butter tree
 * and binds no data. mapBindings returns a five-slot array, with slot 0 as the root RelativeLayout
 * and slots 1 to 4 as the ids in sViewsWithIds. The private constructor casts those slots and
 * forwards them. invalidateAll, executeBindings and hasPendingBindings share mDirtyFlags under the
 * instance lock.
 */
package com.garlemex.youbetter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlemex.youbetter.R;

public class ViewPlayerButterBindingImpl extends ViewPlayerButterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must stay below the 5 given to mapBindings; for example, wave is slot 1 and
        // loading is slot 4.
        sViewsWithIds.put(R.id.wave, 1);
        sViewsWithIds.put(R.id.middle, 2);
        sViewsWithIds.put(R.id.iv_middle, 3);
        sViewsWithIds.put(R.id.loading, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ViewPlayerButterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewPlayerButterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, so slot 3 becomes ivMiddle, 4 becomes
        // loading, 2 becomes middle and 1 becomes wave.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests the first rebind.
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
        // Only reads and clears the flags and changes no view, so hasPendingBindings turns false
        // afterwards.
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
