/*
 * ScrollView that passes each change of its scroll position to one listener after its own
 * handling.
 */
package com.meltarix.android.dfdajkang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position to a listener.
 */
public class ScrollViewExtend extends ScrollView {
    private ScrollViewListener mListener;

    /**
     * Gets the new and previous x and y scroll offsets in pixels, plus the view itself, so one
     * listener can tell several views apart.
     */
    public interface ScrollViewListener {
        void onScrollChanged(ScrollViewExtend scrollView, int x, int y, int oldx, int oldy);
    }

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the view's own scroll handling is done before the listener sees the
        // offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
