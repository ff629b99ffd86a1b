/*
 * Both data and key become UTF-8 bytes before TeaCipher sees them, and the Base64 text returned is
 * what callers post as a request body.
 */
package com.EldaLio.net.http.core;

import com.EldaLio.ad.Base64Codec;
import com.EldaLio.ad.TeaCipher;

import java.nio.charset.StandardCharsets;

/**
 * 请求加密：TEA 加密 UTF-8 数据，再 Base64 编码
 */
public class Crypto {

    public static String encrypt(String data, String key) {
        return Base64Codec.encode(new TeaCipher().encrypt(data.getBytes(StandardCharsets.UTF_8), key.getBytes(StandardCharsets.UTF_8)));
    }
}
