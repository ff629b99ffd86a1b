/*
 * Exposes the user id, name and token through getters only; nothing in this class assigns the
 * fields.
 */
package com.EldaLio.net.model;

/**
 * 登录结果，由服务器返回的JSON解析而来
 */
public class UserInfo {
    private String userId;
    private String userName;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
