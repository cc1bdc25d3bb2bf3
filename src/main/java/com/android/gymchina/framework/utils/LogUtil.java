/*
 * Sends throwables to the Android error log under Config.LOG_TAG, with the throwable's toString as
 * the message and its stack trace attached.
 */
package com.android.gymchina.framework.utils;

import android.util.Log;

import com.android.gymchina.framework.Config;

/**
 * 日志工具，Config.LOG_CLOSE 为 true 时不输出
 */
public final class LogUtil {

    private LogUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void e(Throwable t) {
        if (!Config.LOG_CLOSE) {
            Log.e(Config.LOG_TAG, String.valueOf(t), t);
        }
    }
}
