/*
 * Binds a list of items to RecyclerView rows that all share one layout. onCreateViewHolder
 * inflates mLayoutId into a ViewHolder, and onBindViewHolder hands the item at a position to the
 * subclass's bindData, then wires a row click to the OnItemClickListener. The adapter reads the
 * very ArrayList it was given, so that list's current size and contents drive every bind and
 * count.
 */
package com.garlemex.youbetter.view.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.youbetter.view.recyclerview.ViewHolder;

import java.util.ArrayList;

/**
 * @Description : 通用 Adapter。layoutId 为 -1 时由子类自己在 onCreateViewHolder 中加载布局
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected ArrayList<T> mData;
    protected LayoutInflater mInflater;
    private final int mLayoutId;
    private OnItemClickListener mItemClickListener;

    public CommonAdapter(Context context, ArrayList<T> data, int layoutId) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutId = layoutId;
        this.mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not read here, so every row is inflated from the one layout.
        return new ViewHolder(mInflater.inflate(mLayoutId, parent, false));
    }

    /**
     * bindData runs first, so the row click set here replaces any click a subclass set on the row
     * itself.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindData(holder, mData.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one from this bind. The size check drops a click when the list
                // has shrunk since then, for example a row bound at 4 after the list went down to
                // 3 items.
                if (mItemClickListener != null && position < mData.size()) {
                    mItemClickListener.onItemClick(mData.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 绑定数据
     */
    public abstract void bindData(ViewHolder holder, T data, int position);

    public OnItemClickListener getOnItemClickListener() {
        return mItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
