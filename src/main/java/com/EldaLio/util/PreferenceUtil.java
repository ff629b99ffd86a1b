/*
 * Stores any Serializable value under a key in one private preferences file: putValue serializes
 * it with Java object streams and Base64-encodes the bytes, and getValue reverses both steps.
 * Reads return a new object rather than the stored instance, and callers cast the Object
 * themselves.
 */
package com.EldaLio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 以序列化后的 Base64 字符串在 SharedPreferences 中保存任意 Serializable 值
 */
public class PreferenceUtil {
    private static final String NAME = "eldalio_sdk";

    public static Object getValue(Context context, String key) {
        String value = preferences(context).getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            // Stream or class errors give null, the same as a missing key.
            return null;
        }
    }

    /**
     * value 为 null 时删除该键
     */
    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value == null) {
            // apply writes to disk in the background; reads see the change at once.
            editor.remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(buffer);
            // A value that is not Serializable throws NotSerializableException here, an
            // IOException, so nothing is stored and the caller gets an IllegalArgumentException.
            out.writeObject(value);
            out.close();
            // Base64.DEFAULT matches the decode flag in getValue; the line breaks it inserts are
            // accepted on decode.
            editor.putString(key, Base64.encodeToString(buffer.toByteArray(), Base64.DEFAULT)).apply();
        } catch (IOException e) {
            throw new IllegalArgumentException("不可序列化: " + key, e);
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
