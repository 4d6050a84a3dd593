package com.meltarix.android.dfdajkang.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A plain vertical LinearLayoutManager, under the name the screens use.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
