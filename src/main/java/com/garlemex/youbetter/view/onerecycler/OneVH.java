package com.garlemex.youbetter.view.onerecycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a {@link OneRecyclerView} whose layout is a data-binding layout; mDataBinding holds its
 * views.
 */
public abstract class OneVH<T, B extends ViewDataBinding> extends RecyclerView.ViewHolder {

    protected B mDataBinding;

    protected OneVH(ViewGroup parent, int layoutId) {
        this(DataBindingUtil.<B>inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false));
    }

    private OneVH(B dataBinding) {
        super(dataBinding.getRoot());
        mDataBinding = dataBinding;
    }

    public abstract void bindView(int position, T item);
}
