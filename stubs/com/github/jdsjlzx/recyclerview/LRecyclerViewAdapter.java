// Stand-in for LRecyclerView (com.github.jdsjlzx): like LuRecyclerViewAdapter, plus the refresh header,
// always at adapter position 0 (zero high unless pulled), so a wrapped row's getAdapterPosition() is its
// data index + 1. The item click listeners still get the data index.
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class LRecyclerViewAdapter extends LuRecyclerViewAdapter {

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        super(innerAdapter);
    }

    @Override
    public int getHeaderViewsCount() {
        return 1;
    }

    @Override
    View createHeaderView(ViewGroup parent) {
        if (parent instanceof LRecyclerView) {
            return ((LRecyclerView) parent).getRefreshHeader();
        }
        return super.createHeaderView(parent);
    }
}
