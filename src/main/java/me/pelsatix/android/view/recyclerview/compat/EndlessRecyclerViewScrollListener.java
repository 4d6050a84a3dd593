/*
 * Brings the same load-more behavior to RecyclerView. When scrolling settles, the listener is
 * asked whether more items exist, using the layout manager's item count. If so, it is asked to
 * load them once the last item is visible.
 */
package me.pelsatix.android.view.recyclerview.compat;

import android.support.v7.widget.RecyclerView;

import me.pelsatix.android.view.OnLoadMoreListener;

/**
 * Description: RecyclerView 滚动监听器
 */

public class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private OnLoadMoreListener mOnLoadMoreListener;

    public EndlessRecyclerViewScrollListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // A layout manager must be set on the RecyclerView, because it is dereferenced whenever a
        // listener exists and scrolling is idle.
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (mOnLoadMoreListener != null && newState == RecyclerView.SCROLL_STATE_IDLE
                && mOnLoadMoreListener.hasNext(manager.getItemCount())) {
            if (isViewReachBottomEdge(manager)) {
                mOnLoadMoreListener.loadMoreData();
            }
        }
    }

    /**
     * 判断是否滑动到底部
     */
    private boolean isViewReachBottomEdge(final RecyclerView.LayoutManager manager) {
        // The visible-position lookup is delegated to RecyclerViewExtension, which takes the
        // layout manager.
        final int lastPosition = RecyclerViewExtension.getLastVisiblePosition(manager);
        // For 30 items the last index is 29, so only a last visible position of 29 counts as the
        // bottom.
        return lastPosition == (manager.getItemCount() - 1);
    }
}
