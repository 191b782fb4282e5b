package com.easy.maratiengish.easymaratiengish;

import android.util.Log;

/**
 * Logs the app's errors through android.util.Log.
 */
public class Adi_LogUtil_plugin {

    /**
     * e may be null; Log.e then logs the message alone.
     */
    public static void LogError(String tag, String message, Exception e) {
        Log.e(tag, message, e);
    }
}
