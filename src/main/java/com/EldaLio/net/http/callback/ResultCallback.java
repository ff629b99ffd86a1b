/*
 * Result callback: onSuccess gets the typed result, and onError gets a message.
 */
package com.EldaLio.net.http.callback;

public interface ResultCallback<T> {
    void onError(String message);

    void onSuccess(T result);
}
