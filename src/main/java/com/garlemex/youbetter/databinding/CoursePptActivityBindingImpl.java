/*
 * Builds the concrete binding for the course_ppt_activity layout: one walk over the inflated tree
 * fills a five-slot array, with the root relative layout in slot 0 and the four id-bearing views
 * in slots 1 to 4. Those slots are cast and handed to the superclass fields. A dirty-flag word
 * guarded by the object's lock marks a pending rebind; invalidateAll sets it and executeBindings
 * clears it. executeBindings updates no views, because the layout has no variables.
 */
package com.garlemex.youbetter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlemex.youbetter.R;

public class CoursePptActivityBindingImpl extends CoursePptActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.banner, 1);
        sViewsWithIds.put(R.id.rl_guide, 2);
        sViewsWithIds.put(R.id.bar, 3);
        // Slots follow this insertion order, not the superclass's parameter order: banner is 1,
        // rl_guide 2, bar 3 and iv_book_back 4.
        sViewsWithIds.put(R.id.iv_book_back, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public CoursePptActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CoursePptActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are reordered to fit the superclass constructor: bar takes bindings[3] and
        // rlGuide bindings[2]. Changing the id table above therefore means changing these indices
        // too.
        super(bindingComponent, root, 0
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            , (com.garlemex.youbetter.view.ViewPlayerButton) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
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
