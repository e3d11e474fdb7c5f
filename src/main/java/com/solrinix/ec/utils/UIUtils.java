/*
 * Resource lookups through the application instance for code that has no Context; values come from
 * the application's configuration rather than any Activity's theme.
 */
package com.solrinix.ec.utils;

import android.content.res.Resources;

import com.solrinix.ec.app.ECApp;

/**
 * 通过 Application 读取资源, 供没有 Context 的地方使用。
 */
public class UIUtils {

    private static Resources res() {
        return ECApp.getInstance().getResources();
    }

    public static String getString(int resId) {
        return res().getString(resId);
    }

    public static String[] getStrings(int arrayId) {
        return res().getStringArray(arrayId);
    }

    @SuppressWarnings("deprecation")
    public static int getColor(int colorId) {
        return res().getColor(colorId);
    }
}
