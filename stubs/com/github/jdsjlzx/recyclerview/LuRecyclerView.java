// Stand-in for LRecyclerView (com.github.jdsjlzx): a RecyclerView that calls its OnLoadMoreListener when
// it scrolls to, or comes to rest at, its last row (and its rows do not all fit on screen). After a call it
// waits until the adapter's data changes or a new drag starts before calling again.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;

public class LuRecyclerView extends RecyclerView {

    private OnLoadMoreListener mLoadMoreListener;
    /** True from a load-more call until the data changes or the user drags again. */
    boolean mLoadingMore;

    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mLoadingMore = false;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mLoadingMore = false;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mLoadingMore = false;
        }
    };

    public LuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(mDataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }
        spanHeaderAndFooter();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        spanHeaderAndFooter();
    }

    /** In a grid the header and footer rows take the whole width. */
    private void spanHeaderAndFooter() {
        if (!(getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Adapter adapter = getAdapter();
                if (adapter instanceof LuRecyclerViewAdapter && ((LuRecyclerViewAdapter) adapter).isHeaderOrFooter(position)) {
                    return grid.getSpanCount();
                }
                return 1;
            }
        });
    }

    /** The footer row of this list's LuRecyclerViewAdapter, or null. */
    View getFooterView() {
        return getAdapter() instanceof LuRecyclerViewAdapter ? ((LuRecyclerViewAdapter) getAdapter()).getFooterView() : null;
    }

    /** Whether a load-more call may be made now. */
    boolean canLoadMore() {
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            // A new gesture may ask again, e.g. after a failed load.
            mLoadingMore = false;
        } else if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        checkLoadMore();
    }

    private void checkLoadMore() {
        LayoutManager layout = getLayoutManager();
        if (mLoadMoreListener == null || mLoadingMore || !(layout instanceof LinearLayoutManager) || !canLoadMore()) {
            return;
        }
        int total = layout.getItemCount();
        int last = ((LinearLayoutManager) layout).findLastVisibleItemPosition();
        // The last data row counts as the end: a footer in its Normal state has no height to show.
        int end = total - (getFooterView() != null ? 2 : 1);
        if (total > 0 && layout.getChildCount() < total && last >= end) {
            mLoadMoreListener.onLoadMore();
            // Set after the call, so a footer added inside onLoadMore does not count as new data.
            mLoadingMore = true;
        }
    }
}
