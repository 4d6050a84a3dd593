package com.meltarix.android.dfdajkang.callback;

/**
 * Clicks on a coupon card's left (detail) and right (claim/use) parts.
 */
public interface CardItemClick {
    void onCardLeftClicked(int position);

    /**
     * Carries the card position plus is_get, passed through unchanged.
     */
    void onCardRightClicked(int position, int is_get);
}
