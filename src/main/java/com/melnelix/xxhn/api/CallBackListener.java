/*
 * Callback pair receiving a typed result on success, or a bare failure signal.
 */
package com.melnelix.xxhn.api;

public interface CallBackListener<T> {
    void onSuccess(T result);

    void onFailure();
}
