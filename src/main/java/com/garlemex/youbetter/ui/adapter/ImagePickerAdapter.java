/*
 * Backs a RecyclerView grid of picked photos and, while there is room, a trailing add tile.
 * setImages copies the list and adds a blank ImageItem as that tile only when fewer than
 * maxImgCount photos are picked; isAdded records whether it did. getImages strips the tile again.
 * Each bind reports clicks and delete clicks to one listener, and the add tile reports
 * CourseAskQueActivity.IMAGE_ITEM_ADD instead of its position.
 */
package com.garlemex.youbetter.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.youbetter.R;
import com.garlemex.youbetter.ui.home.CourseAskQueActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked photos in a grid, followed by an add tile while fewer than maxImgCount are picked.
 * The add tile reports the position CourseAskQueActivity.IMAGE_ITEM_ADD.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    private final Activity mContext;
    private final int maxImgCount;
    private List<ImageItem> mData;
    /**
     * True exactly when the last entry of mData is the blank placeholder rather than a photo.
     */
    private boolean isAdded;
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onItemDeleteClick(View view, int position);
    }

    /**
     * setImages copies data with new ArrayList, so data must not be null, or that constructor
     * throws NullPointerException.
     */
    public ImagePickerAdapter(Activity mContext, List<ImageItem> data, int maxImgCount) {
        this.mContext = mContext;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the list, so the caller's list never gets the placeholder. The count is taken before
     * the tile is added. With maxImgCount 3, two photos give 2 < 3, so a tile is added and 3 cells
     * show. Three photos give 3 < 3, which is false, so no tile is added.
     */
    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        isAdded = getItemCount() < maxImgCount;
        if (isAdded) {
            mData.add(new ImageItem());
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        // With the tile present, returns a new list without the last entry. Without it, returns
        // mData itself, so changing the result changes the adapter's data.
        return isAdded ? new ArrayList<>(mData.subList(0, mData.size() - 1)) : mData;
    }

    @NonNull
    @Override
    public SelectedPicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_image_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedPicViewHolder holder, int position) {
        // Only the last cell, and only when a placeholder exists, is the add tile. With 2 photos
        // and a tile, position 2 is the tile.
        boolean addTile = isAdded && position == getItemCount() - 1;
        // Worked out at bind time and captured by both click lambdas. The listener therefore gets
        // the position from the latest bind, and the add tile gets the marker instead.
        int clickPosition = addTile ? CourseAskQueActivity.IMAGE_ITEM_ADD : position;
        if (addTile) {
            holder.iv_img.setImageResource(R.mipmap.mine_add_icon);
        } else {
            // Passes 0 for both width and height to the picker's image loader.
            ImagePicker.getInstance().getImageLoader().displayImage(mContext, mData.get(position).path, holder.iv_img, 0, 0);
        }
        // The add tile has no photo to delete, so its delete icon is hidden.
        holder.iv_delete.setVisibility(addTile ? View.GONE : View.VISIBLE);
        // Listeners are set again on every bind, replacing the ones from a recycled holder's
        // earlier position. A listener that is not set yet is simply skipped.
        holder.iv_img.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }
        });
        holder.iv_delete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemDeleteClick(v, clickPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the image and delete views once, when the holder is created.
     */
    static class SelectedPicViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_img;
        final ImageView iv_delete;

        SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
