// Stand-in for LRecyclerView (com.github.jdsjlzx): the footer state helper for LuRecyclerView; works as
// RecyclerViewStateUtils does.
package com.github.jdsjlzx.util;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.jdsjlzx.view.LoadingFooter;

public class LuRecyclerViewStateUtils {

    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize, LoadingFooter.State state, View.OnClickListener errorListener) {
        RecyclerViewStateUtils.setFooterViewState(instance, recyclerView, pageSize, state, errorListener);
    }
}
