/*
 * Resolves resource ids by name at run time, so layouts, views, styles and colors are found
 * without generated R fields.
 */
package com.EldaLio.util;

import android.content.Context;

/**
 * 按名称查找资源id，名称不存在时返回 0
 */
public class ResUtils {

    /**
     * Searches only the app's own package; a misspelt name yields 0, which makes inflate throw and
     * findViewById return null.
     */
    public static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getResId(context, name, "id");
    }

    public static int getLayoutResId(Context context, String name) {
        return getResId(context, name, "layout");
    }

    public static int getStyleResId(Context context, String name) {
        return getResId(context, name, "style");
    }

    public static int getColorResId(Context context, String name) {
        return getResId(context, name, "color");
    }
}
