package com.garrilia.photogellerry.common;

import android.util.Log;

/**
 * Writes to android.util.Log under the tag given at construction, the class name for the base
 * classes.
 */
public class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void LOGI(String message) {
        Log.i(tag, message);
    }

    public void LOGE(String message, Exception e) {
        Log.e(tag, message, e);
    }
}
