package me.pelsatix.android.view;

/**
 * Asked by the endless scroll listeners whether and how to load the next page.
 */
public interface OnLoadMoreListener {
    /**
     * Given the current item count. Returning false stops further page loads.
     */
    boolean hasNext(int itemCount);

    void loadMoreData();
}
