/*
 * Trims the text first, so text with only surrounding spaces still matches; inner whitespace,
 * another scheme or null gives false.
 */
package com.EldaLio.util;

import java.util.regex.Pattern;

public class UrlUtil {
    private static final Pattern URL = Pattern.compile("^https?://\\S+$", Pattern.CASE_INSENSITIVE);

    /**
     * 是否为网址（而非HTML内容）
     */
    public static boolean isUrl(String text) {
        return text != null && URL.matcher(text.trim()).matches();
    }
}
