/*
 * Stacks a full-size empty view over a SwipeRefreshLayout that holds a RecyclerView, and drives
 * paging through a few flags. init stores the listeners and row kinds and, with a refresh
 * listener, starts the first load. A refresh clears the paging state. loadMore runs on a downward
 * scroll with the footer in view or on a tap of the footer; it records the current size and calls
 * the load-more listener. The caller answers with setData, which compares sizes to decide whether
 * more data exists, and stopRefresh ends the spinner or the footer's loading state.
 */
package com.garlemex.youbetter.view.onerecycler;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A list with pull-to-refresh, a load-more footer and an empty view. The row kinds come from the
 * {@link OnCreateVHListener}s passed to init: an item takes the first kind whose isCreate says yes,
 * or the first kind when none does.
 */
public class OneRecyclerView extends FrameLayout {

    /**
     * Negative, so it cannot clash with the row-kind indexes, 0 and up, that getItemViewType
     * returns.
     */
    private static final int TYPE_FOOTER = -1;

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout mEmptyView;
    private ImageView mEmptyImage;
    private TextView mEmptyText;
    /**
     * The footer view last created; the footer state is kept in mFooterState and applied on bind.
     */
    private OneLoadingLayout mLoadingLayout;
    /**
     * Kept here because the footer view may not exist yet or may be recreated; onBindViewHolder
     * applies this value to whichever footer is bound.
     */
    private int mFooterState = OneLoadingLayout.STATE_IDLE;

    private final List<Object> mData = new ArrayList<>();
    private final List<OnCreateVHListener> mCreateListeners = new ArrayList<>();
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener;
    private OneLoadingLayout.OnLoadMoreListener mLoadMoreListener;
    private final OneAdapter mAdapter = new OneAdapter();

    /**
     * True from loadMore until setData or stopRefresh; it blocks a second load-more while one is
     * running.
     */
    private boolean mLoadingMore = false;
    /**
     * Set by setData when a load-more added nothing, and cleared by refresh, so the footer keeps
     * showing no more until the next refresh.
     */
    private boolean mNoMore = false;
    /**
     * The number of items before the last load-more, or -1 when no load-more is waiting for its
     * data. setData compares against it: a load-more that added nothing means there is no more.
     */
    private int mSizeBeforeLoadMore = -1;

    public OneRecyclerView(Context context) {
        this(context, null);
    }

    public OneRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count; loadMore itself drops any call that is not allowed
                // at that moment.
                if (dy > 0 && isFooterVisible()) {
                    loadMore();
                }
            }
        });

        mRefreshLayout = new SwipeRefreshLayout(context);
        mRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Off until init receives a refresh listener, so a list without one cannot be pulled.
        mRefreshLayout.setEnabled(false);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        addView(mRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mEmptyView = new LinearLayout(context);
        mEmptyView.setOrientation(LinearLayout.VERTICAL);
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyImage = new ImageView(context);
        mEmptyImage.setVisibility(View.GONE);
        mEmptyView.addView(mEmptyImage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mEmptyText = new TextView(context);
        mEmptyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEmptyText.setTextColor(Color.GRAY);
        mEmptyText.setGravity(Gravity.CENTER);
        mEmptyView.addView(mEmptyText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mEmptyView.setVisibility(View.GONE);
        // Added after the refresh layout, so when shown it draws on top of the list.
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void setFooterState(int state) {
        mFooterState = state;
        // The footer may not have been created yet; its state is then applied when it is bound.
        if (mLoadingLayout != null) {
            mLoadingLayout.setState(state);
        }
    }

    /**
     * A list without refresh and load-more.
     */
    public void init(OnCreateVHListener... listeners) {
        init(null, null, listeners);
    }

    /**
     * With a refresh listener, pull-to-refresh is on and the first load starts at once through it.
     * With a load-more listener, the footer asks for the next page when the list is scrolled to its
     * end or the footer is tapped.
     */
    public void init(SwipeRefreshLayout.OnRefreshListener refreshListener,
                     OneLoadingLayout.OnLoadMoreListener loadMoreListener,
                     OnCreateVHListener... listeners) {
        mRefreshListener = refreshListener;
        mLoadMoreListener = loadMoreListener;
        // Replaces the row kinds from any earlier init; the list index of each kind becomes its
        // view type.
        mCreateListeners.clear();
        if (listeners != null) {
            for (OnCreateVHListener listener : listeners) {
                mCreateListeners.add(listener);
            }
        }
        // View types and the footer row depend on the new listeners, so the rows already shown are
        // rebuilt.
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.setEnabled(refreshListener != null);
        if (refreshListener != null) {
            // setRefreshing does not call onRefresh by itself, so the spinner is shown here and
            // refresh() then calls the listener directly.
            mRefreshLayout.setRefreshing(true);
            refresh();
        }
    }

    private void refresh() {
        // Forgets any pending load-more, so the setData that answers this refresh is not taken as
        // a load-more result.
        mSizeBeforeLoadMore = -1;
        mLoadingMore = false;
        mNoMore = false;
        setFooterState(OneLoadingLayout.STATE_IDLE);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    private void loadMore() {
        // Does nothing without a listener, during a running load-more, after the end was reached,
        // during a refresh, or on an empty list.
        if (mLoadMoreListener == null || mLoadingMore || mNoMore || mRefreshLayout.isRefreshing() || mData.isEmpty()) {
            return;
        }
        mLoadingMore = true;
        // E.g. with 20 items this stores 20; a later setData with 20 or fewer items sets mNoMore,
        // while one with 30 leaves it false.
        mSizeBeforeLoadMore = mData.size();
        setFooterState(OneLoadingLayout.STATE_LOADING);
        mLoadMoreListener.onLoadMore();
    }

    private boolean isFooterVisible() {
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager) || !mAdapter.hasFooter()) {
            return false;
        }
        // The footer is the last adapter position, e.g. position 20 with 20 items, and it counts
        // as visible once the last visible position reaches it.
        return ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1;
    }

    /**
     * Shows the items (the list is copied). After a load-more, a list that did not grow means there
     * is no more data; an empty list shows the empty view.
     */
    public void setData(List<?> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // Only a setData that follows a load-more decides mNoMore; any other call leaves it as it
        // was.
        if (mSizeBeforeLoadMore >= 0) {
            mNoMore = mData.size() <= mSizeBeforeLoadMore;
            mSizeBeforeLoadMore = -1;
        }
        mLoadingMore = false;
        setFooterState(mNoMore ? OneLoadingLayout.STATE_NO_MORE : OneLoadingLayout.STATE_IDLE);
        // The empty view covers the list whenever there are no items, including after a refresh
        // that returned nothing.
        mEmptyView.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Ends a refresh or a load-more, whether it succeeded or not.
     */
    public void stopRefresh() {
        mRefreshLayout.setRefreshing(false);
        // Only a running load-more is reset; if setData has already cleared mLoadingMore, the
        // footer keeps its idle or no-more state.
        if (mLoadingMore) {
            mLoadingMore = false;
            setFooterState(OneLoadingLayout.STATE_IDLE);
        }
    }

    public void setEmptyImage(int resId) {
        mEmptyImage.setImageResource(resId);
        mEmptyImage.setVisibility(View.VISIBLE);
    }

    public void setEmptyText(String text) {
        mEmptyText.setText(text);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    private static class FooterVH extends RecyclerView.ViewHolder {
        FooterVH(View itemView) {
            super(itemView);
        }
    }

    private class OneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        boolean hasFooter() {
            // No footer without a load-more listener or while the list is empty, so an empty list
            // shows no footer row.
            return mLoadMoreListener != null && !mData.isEmpty();
        }

        @Override
        public int getItemCount() {
            return mData.size() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Positions past the data can only be the footer, which is the single extra row.
            if (position >= mData.size()) {
                return TYPE_FOOTER;
            }
            Object item = mData.get(position);
            for (int i = 0; i < mCreateListeners.size(); i++) {
                if (mCreateListeners.get(i).isCreate(position, item)) {
                    return i;
                }
            }
            // No kind matched, so the first kind is used.
            return 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // Each new footer replaces this field, so setFooterState reaches only the latest
                // footer; onBindViewHolder sets the stored state on any footer it binds.
                mLoadingLayout = new OneLoadingLayout(parent.getContext());
                mLoadingLayout.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                mLoadingLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMore();
                    }
                });
                return new FooterVH(mLoadingLayout);
            }
            // viewType is the index from getItemViewType, so it selects the matching row kind.
            return mCreateListeners.get(viewType).onCreateHolder(parent);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Row holders receive their item; the footer receives the current footer state.
            if (holder instanceof OneVH) {
                ((OneVH<Object, ?>) holder).bindView(position, mData.get(position));
            } else if (holder.itemView instanceof OneLoadingLayout) {
                ((OneLoadingLayout) holder.itemView).setState(mFooterState);
            }
        }
    }
}
