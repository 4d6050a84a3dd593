package me.pelsatix.android.log;

/**
 * Switch for the library's debug logging.
 */
public class DebugLog {
    private static boolean sEnabled;

    public static void enableDebugLogging(boolean enabled) {
        sEnabled = enabled;
    }
}
