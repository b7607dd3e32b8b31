package com.melnelix.xxhn.bean;

/**
 * Envelope of every backend reply: code and msg are strings (success is "200"), data holds the
 * payload and may be null.
 */
public class Result<T> {
    private String code;
    private String msg;
    private T data;

    /**
     * A string, not a number: compare with equals("200"), never with ==.
     */
    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * May be null even when code is "200", so check it before use, as MainActivity does.
     */
    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Result{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
