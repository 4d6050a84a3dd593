/*
 * Vertical LinearLayout that stacks the upper page and the details page, with a slot for a
 * listener that is told which of the two is showing.
 */
package com.meltarix.android.dfdajkang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Holds the product's upper page and its details page one below the other.
 */
public class DragScrollDetailsLayout extends LinearLayout {
    private OnSlideFinishListener mListener;

    /**
     * The two stacked pages a listener can be told about, upper first.
     */
    public enum CurrentTargetIndex {
        UPSTAIRS, DOWNSTAIRS
    }

    public interface OnSlideFinishListener {
        void onStatueChanged(CurrentTargetIndex status);
    }

    public DragScrollDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set in code after the attributes are read, so it overrides any orientation given in the
        // layout.
        setOrientation(VERTICAL);
    }

    public void setOnSlideDetailsListener(OnSlideFinishListener listener) {
        mListener = listener;
    }
}
