package com.garlemex.youbetter.view.onerecycler;

import android.view.ViewGroup;

/**
 * One row kind of a {@link OneRecyclerView}: whether the item at a position is of this kind, and how
 * to create its holder.
 */
public interface OnCreateVHListener {

    /**
     * @param position the adapter position of the item
     * @param item     the item at that position
     */
    boolean isCreate(int position, Object item);

    OneVH onCreateHolder(ViewGroup parent);
}
