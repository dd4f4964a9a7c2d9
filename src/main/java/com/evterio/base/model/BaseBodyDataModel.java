package com.evterio.base.model;

/**
 * The reply envelope {code, message, data}. Subclasses fix T (class Foo extends
 * BaseBodyDataModel&lt;Bar&gt;), which lets fastjson fill data as a Bar.
 */
public class BaseBodyDataModel<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
