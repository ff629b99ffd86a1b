/*
 * An account name and password pair kept on the device; its fixed serialVersionUID lets
 * PreferenceUtil read back records that this class wrote.
 */
package com.EldaLio.user;

import java.io.Serializable;

/**
 * 保存在本设备上的登录记录
 */
public class LoginUser implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String name;
    private final String psw;

    public LoginUser(String name, String psw) {
        this.name = name;
        this.psw = psw;
    }

    public String getName() {
        return name;
    }

    public String getPsw() {
        return psw;
    }
}
