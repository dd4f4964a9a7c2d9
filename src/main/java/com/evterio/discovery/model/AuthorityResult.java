package com.evterio.discovery.model;

/**
 * Reply of queryJoinStatus: {code, data: application}.
 */
public class AuthorityResult {
    private int code;
    private AuthorityModel data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public AuthorityModel getData() {
        return data;
    }

    public void setData(AuthorityModel data) {
        this.data = data;
    }
}
