/*
 * Thin wrappers over android.util.Log. Verbose, debug and info calls are dropped unless
 * Common.isOpenLog is set, while error calls always log, and the one-argument d and i use the tag
 * ECLog.
 */
package com.solrinix.ec.utils;

import android.util.Log;

/**
 * 日志工具: 只有 Common.isOpenLog 为 true 时才输出 (由 AppUtils.initLogFlag 按 debuggable 设置)。
 */
public class ECLog {

    private static final String TAG = "ECLog";

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text null, so callers can pass null.
        if (Common.isOpenLog) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (Common.isOpenLog) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (Common.isOpenLog) Log.i(tag, String.valueOf(msg));
    }

    /** 错误日志总是输出。 */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
