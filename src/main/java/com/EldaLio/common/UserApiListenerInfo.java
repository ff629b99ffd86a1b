/*
 * One-method callback that hands a message to onLogout when its caller invokes it.
 */
package com.EldaLio.common;

public interface UserApiListenerInfo {
    void onLogout(String message);
}
