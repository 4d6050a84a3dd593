package me.pelsatix.android.log;

/**
 * Switch for the library's debug logging; nothing in the app logs through it.
 */
public class DebugLog {

    public static void enableDebugLogging(boolean enabled) {
    }
}
