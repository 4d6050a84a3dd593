// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): a RecyclerView touch listener that
// turns a tap on a row into onSimpleItemClick(adapter, row view, adapter position).
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector mGestureDetector;
    private RecyclerView mRecyclerView;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        track(rv, e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        track(rv, e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void track(RecyclerView rv, MotionEvent e) {
        if (mGestureDetector == null || mRecyclerView != rv) {
            mRecyclerView = rv;
            mGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    View child = mRecyclerView.findChildViewUnder(event.getX(), event.getY());
                    if (child == null || !(mRecyclerView.getAdapter() instanceof BaseQuickAdapter)) {
                        return false;
                    }
                    // Unlike the library, which skips header and footer rows and subtracts the
                    // header count, this stub passes the raw adapter position.
                    int position = mRecyclerView.getChildAdapterPosition(child);
                    if (position == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    onSimpleItemClick((BaseQuickAdapter) mRecyclerView.getAdapter(), child, position);
                    return true;
                }
            });
        }
        mGestureDetector.onTouchEvent(e);
    }
}
