/*
 * Starts loading more list rows once scrolling stops with the final row in view. The supplied
 * listener decides whether more rows exist and does the loading.
 */
package me.pelsatix.android.view.listview;

import android.widget.AbsListView;

import me.pelsatix.android.view.OnLoadMoreListener;

/**
 * Description: ListView滚动监听器
 */

public class EndlessScrollListener implements AbsListView.OnScrollListener {

    private OnLoadMoreListener mOnLoadMoreListener;

    /**
     * Constructor
     *
     * @param listener Listener to notify of scroll events
     */
    public EndlessScrollListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The check runs only when scrolling comes to rest, so a fling past the end triggers one
        // load request. hasNext receives the number of rows currently in the list.
        if (mOnLoadMoreListener != null && scrollState == SCROLL_STATE_IDLE
                && mOnLoadMoreListener.hasNext(view.getCount())) {
            // With 20 rows the indices run from 0 to 19, so loading starts only when the last
            // visible position is 19.
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                mOnLoadMoreListener.loadMoreData();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
