package com.pelravan.user.model;

/**
 * The whole reply of company_authentication_detail when it is fetched as raw JSON: code 1 means
 * data holds the user's certification record, otherwise message says why.
 */
public class AuthenticationBean {
    private int code;
    private String message;
    private AuthenticationDetailBean2 data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public AuthenticationDetailBean2 getData() {
        return data;
    }
}
