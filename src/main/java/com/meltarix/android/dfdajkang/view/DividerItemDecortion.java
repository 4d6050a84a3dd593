package com.meltarix.android.dfdajkang.view;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * List divider; orientation 1 is vertical, 0 horizontal. Draws the theme's list divider.
 */
public class DividerItemDecortion extends DividerItemDecoration {

    /**
     * DividerItemDecoration rejects orientations other than 0 and 1.
     */
    public DividerItemDecortion(Context context, int orientation) {
        super(context, orientation);
    }
}
