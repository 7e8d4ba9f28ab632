/*
 * Passes verbose messages straight to Android's Log under the caller's tag.
 */
package com.example.videoapp.network;

import android.util.Log;

public class Logger {
    public static void v(String tag, String message) {
        Log.v(tag, message);
    }
}
