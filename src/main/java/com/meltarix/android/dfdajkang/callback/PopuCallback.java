package com.meltarix.android.dfdajkang.callback;

/**
 * Events from the quantity popup of the product screen.
 */
public interface PopuCallback {
    /**
     * Only this event carries values; the other two signal a single step.
     */
    void onGetBuyNum(int num, String type);

    void onDecreaceNum();

    void onIncreaceNum();
}
