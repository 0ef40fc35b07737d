/*
 * Thin wrappers over android.util.Log at debug and error level; String.valueOf turns a null
 * message into the text "null".
 */
package com.symedor.aboutmydevice.utils;

import android.util.Log;

public class DebugUtils {

    public static class Logger {

        public static void log(String tag, String message) {
            // Log.d rejects a null message.
            Log.d(tag, String.valueOf(message));
        }

        public static void logError(String tag, String message, Throwable throwable) {
            Log.e(tag, String.valueOf(message), throwable);
        }
    }
}
