/*
 * Places 28 id-tagged views and a root LinearLayout into LayoutHomeTopViewBinding and tracks one
 * dirty bit. The public constructor builds a 29-slot array from the id table. The private one
 * casts each slot to its widget type and passes them up, then queues the first rebind through
 * invalidateAll. executeBindings only clears the flag, since no view values are set. The id table
 * is the same one LayoutActivityLessonListTopViewBindingImpl uses.
 */
package com.garlemex.youbetter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlemex.youbetter.R;

/**
 * The layout declares no variables, so only the dirty bit is tracked.
 */
public class LayoutHomeTopViewBindingImpl extends LayoutHomeTopViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids take consecutive slots from 1 to 28 in the order listed, and slot 0 is the root.
        sViewsWithIds.put(R.id.banner, 1);
        sViewsWithIds.put(R.id.rl_introduction, 2);
        sViewsWithIds.put(R.id.tv_stage_introduction, 3);
        sViewsWithIds.put(R.id.tv_stag_introductione_trial, 4);
        sViewsWithIds.put(R.id.ll_trial_titl, 5);
        sViewsWithIds.put(R.id.tv_experience, 6);
        sViewsWithIds.put(R.id.tv_course_title, 7);
        sViewsWithIds.put(R.id.tv_child, 8);
        sViewsWithIds.put(R.id.ll_child, 9);
        sViewsWithIds.put(R.id.tv_child_topic, 10);
        sViewsWithIds.put(R.id.ll_parent, 11);
        sViewsWithIds.put(R.id.tv_parent_topic, 12);
        sViewsWithIds.put(R.id.rl_experience_payed, 13);
        sViewsWithIds.put(R.id.rl_experience_buy, 14);
        sViewsWithIds.put(R.id.tv_sale_out, 15);
        sViewsWithIds.put(R.id.tv_sale_max, 16);
        sViewsWithIds.put(R.id.tv_start_class, 17);
        sViewsWithIds.put(R.id.tv_out, 18);
        sViewsWithIds.put(R.id.tv_find_out_detail, 19);
        sViewsWithIds.put(R.id.ll_formal_title, 20);
        sViewsWithIds.put(R.id.rl_class_buy, 21);
        sViewsWithIds.put(R.id.tv_class_name, 22);
        sViewsWithIds.put(R.id.tv_thought_images, 23);
        sViewsWithIds.put(R.id.tv_thought_sports, 24);
        sViewsWithIds.put(R.id.tv_price_name, 25);
        sViewsWithIds.put(R.id.tv_price, 26);
        sViewsWithIds.put(R.id.tv_price_original, 27);
        // rl_more gets the last slot, 28, which fixes the array size below.
        sViewsWithIds.put(R.id.rl_more, 28);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutHomeTopViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is one root slot plus 28 ids. A new id needs this raised, or its slot falls outside
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private LayoutHomeTopViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: rlIntroduction, the ninth parameter, reads slot 2 because rl_introduction was
        // put at 2. A cast to a type the layout does not hold there throws ClassCastException.
        super(bindingComponent, root, 0
            , (cn.bingoogolapple.bgabanner.BGABanner) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            );
        // Slot 0 holds the root, kept privately since the parent class exposes no field for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Turns the all-ones initial flag into 0x1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set under the lock that executeBindings also takes, so the write and the clear
                // never interleave.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No included layouts exist, so only this flag is checked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id and keeps nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Once cleared, hasPendingBindings reports false until the next invalidateAll.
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
