/*
 * Writes an exception's message and stack trace to the error log.
 */
package core.base.utils;

import android.util.Log;

public class ErrorLogger {
    public static void log(Exception e) {
        Log.e("ErrorLogger", e.getMessage(), e);
    }
}
