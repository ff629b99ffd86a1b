/*
 * Builds JSON request bodies as strings, ready for Crypto to encrypt. For org.json, putting a null
 * value removes the key, so a null login argument is left out of the JSON rather than sent as
 * null.
 */
package com.EldaLio.net.request;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * 请求参数，JSON 格式
 */
public class RequestParams {

    public static String buildLoginParams(Context context, String account, String password, String token, String result) {
        JSONObject params = new JSONObject();
        try {
            params.put("account", account);
            params.put("password", password);
            params.put("token", token);
            params.put("result", result);
        } catch (JSONException e) {
            // put 只在名称为空时抛出
        }
        return params.toString();
    }

    public static String buildQueryParams(Context context, String[] keys) {
        JSONObject params = new JSONObject();
        try {
            // keys {"VungleAppId"} become {"keys":["VungleAppId"]}; the array keeps the given
            // order.
            params.put("keys", new JSONArray(Arrays.asList(keys)));
        } catch (JSONException e) {
            // put 只在名称为空时抛出
        }
        return params.toString();
    }
}
