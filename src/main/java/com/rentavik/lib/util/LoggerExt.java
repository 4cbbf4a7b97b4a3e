/*
 * Single shared logger that passes the tag and message straight to Android's Log at info, warning
 * or error level.
 */
package com.rentavik.lib.util;

import android.util.Log;

public final class LoggerExt {

    private static final LoggerExt INSTANCE = new LoggerExt();

    public static LoggerExt getInstance() {
        return INSTANCE;
    }

    public void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
