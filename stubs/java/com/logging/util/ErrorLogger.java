// Stand-in for the error logging library: it writes the message to the device log.
package com.logging.util;

import android.util.Log;

public class ErrorLogger {
    public static void log(String message) {
        Log.e("ErrorLogger", message);
    }
}
