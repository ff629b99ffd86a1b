/*
 * Stand-in for the Vungle SDK's error (an ad service that is not rebuilt here): a message and a code.
 */
package com.vungle.warren.error;

public class VungleException extends Exception {
    private final int code;

    public VungleException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getExceptionCode() {
        return code;
    }
}
