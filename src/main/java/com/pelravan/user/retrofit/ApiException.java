package com.pelravan.user.retrofit;

/**
 * A failed request as ExceptionHandle classifies it: an error code (1001, 1002, 1006, 10000 or an
 * HTTP status) and a message meant for the user.
 */
public class ApiException extends Exception {
    private final int code;
    private String displayMessage;

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
