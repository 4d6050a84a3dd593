package com.meltarix.android.dfdajkang.constant;

/**
 * Marker for classes that build intents.
 */
public interface IntentConstants {
}
