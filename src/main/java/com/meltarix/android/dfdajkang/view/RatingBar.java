/*
 * Builds five ImageView stars in a horizontal row and paints the first round(level) of them on.
 * Star clicks work only while a listener is set; a click sets the star's own level from 1 to 5,
 * repaints, then reports it.
 */
package com.meltarix.android.dfdajkang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five stars. Shows a level with setStar; once a listener is set, tapping the n-th star
 * sets level n and reports it.
 */
public class RatingBar extends LinearLayout {
    private static final int COUNT = 5;
    private OnRatingChangeListener mListener;

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < COUNT; i++) {
            // A final copy per star, so each click listener keeps its own level: 1 for the first
            // star, 5 for the last.
            final int level = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        setStar(level);
                        mListener.onRatingChange(level);
                    }
                }
            });
            // Must follow setOnClickListener, which itself makes the view clickable; stars stay
            // inert until a listener is set.
            star.setClickable(false);
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // A new bar starts with all five stars on.
        setStar(COUNT);
    }

    public void setStar(float level) {
        // Level is rounded half up: 3.5 lights four stars and 3.4 three; above 5 lights all, below
        // 0.5 none.
        for (int i = 0; i < COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < Math.round(level)
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
        for (int i = 0; i < COUNT; i++) {
            // A null listener makes the stars unclickable again.
            getChildAt(i).setClickable(listener != null);
        }
    }
}
