package com.garlemex.youbetter.view.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description : RecyclerView 通用 ViewHolder，按 id 缓存子 View
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Finds the child with this id once and keeps it; the caller picks the view type.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setViewVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * resId is a drawable resource.
     */
    public ViewHolder setBackground(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setImagePath(int viewId, HolderImageLoader imageLoader) {
        ImageView view = getView(viewId);
        imageLoader.loadImage(view, imageLoader.getPath());
        return this;
    }

    /**
     * Sets the click listener of the whole row.
     */
    public ViewHolder setOnItemClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        return this;
    }

    /**
     * Loads the image at path into an ImageView of the row.
     */
    public abstract static class HolderImageLoader {

        private final String mPath;

        public HolderImageLoader(String path) {
            this.mPath = path;
        }

        public abstract void loadImage(ImageView iv, String path);

        public String getPath() {
            return mPath;
        }
    }
}
