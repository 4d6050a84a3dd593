// Stand-in for LRecyclerView (com.github.jdsjlzx): sets the state of the list's load-more footer, adding
// the footer (a LoadingFooter) to its LRecyclerViewAdapter the first time.
package com.github.jdsjlzx.util;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.github.jdsjlzx.view.LoadingFooter;

public class RecyclerViewStateUtils {

    /**
     * pageSize is the caller's page length; the footer is shown whatever it is. The click listener
     * is used in the NetWorkError state (a tap retries).
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize, LoadingFooter.State state, View.OnClickListener errorListener) {
        if (instance == null || instance.isFinishing() || recyclerView == null) {
            return;
        }
        if (!(recyclerView.getAdapter() instanceof LuRecyclerViewAdapter)) {
            return;
        }
        LuRecyclerViewAdapter adapter = (LuRecyclerViewAdapter) recyclerView.getAdapter();
        LoadingFooter footer;
        if (adapter.getFooterView() instanceof LoadingFooter) {
            footer = (LoadingFooter) adapter.getFooterView();
            footer.setState(state);
        } else {
            footer = new LoadingFooter(instance);
            footer.setState(state);
            adapter.addFooterView(footer);
        }
        footer.setOnClickListener(state == LoadingFooter.State.NetWorkError ? errorListener : null);
        footer.setClickable(state == LoadingFooter.State.NetWorkError && errorListener != null);
    }
}
