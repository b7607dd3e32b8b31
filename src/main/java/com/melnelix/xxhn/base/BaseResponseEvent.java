package com.melnelix.xxhn.base;

/**
 * Result of a request handed to subscribers: whether it succeeded, its message and its data.
 */
public class BaseResponseEvent<T> {
    /**
     * Public and mutable; nothing here ties message or data to success.
     */
    public boolean success;
    public String message;
    public T data;

    public BaseResponseEvent(boolean success, String message, T data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }
}
