package com.evterio.discovery.model;

/**
 * Reply of queryJoinStatus: {code, message, data: application}.
 */
public class AuthorityResult {
    private int code;
    private String message;
    private AuthorityModel data;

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

    public AuthorityModel getData() {
        return data;
    }

    public void setData(AuthorityModel data) {
        this.data = data;
    }
}
