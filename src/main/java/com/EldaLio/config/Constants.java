/*
 * Process-wide static settings; vungleInitialized and serverUrl are mutable, and serverUrl is read
 * by HttpClient on every request.
 */
package com.EldaLio.config;

public class Constants {
    // 请求加密的16字节密钥，由两段拼成
    public static final String KEY_PREFIX = "EldaLio_";
    public static final String KEY_SUFFIX = "sdk_2020";

    public static boolean vungleInitialized = false;

    // SDK服务器地址，游戏（或测试）可改
    public static String serverUrl = "http://127.0.0.1:8080/";
}
