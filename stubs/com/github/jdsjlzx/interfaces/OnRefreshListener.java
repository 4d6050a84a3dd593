// Stand-in for LRecyclerView (com.github.jdsjlzx): called when the refresh header is pulled down and let go.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
