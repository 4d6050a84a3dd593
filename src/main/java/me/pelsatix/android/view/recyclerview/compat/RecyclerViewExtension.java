/*
 * Finds the highest visible adapter position for a RecyclerView by the type of its layout manager.
 */
package me.pelsatix.android.view.recyclerview.compat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Layout manager helpers.
 */
public class RecyclerViewExtension {

    /**
     * Last visible adapter position for Linear (and Grid), or StaggeredGrid managers; -1 otherwise.
     */
    public static int getLastVisiblePosition(RecyclerView.LayoutManager manager) {
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch too.
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            // With null the manager allocates one entry per span; spans end at different rows, so
            // the maximum is taken, e.g. {7, 9} gives 9.
            for (int p : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
            // Stays -1 when no span has a visible item.
            return last;
        }
        return -1;
    }
}
