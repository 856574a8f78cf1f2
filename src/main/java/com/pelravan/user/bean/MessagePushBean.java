package com.pelravan.user.bean;

/**
 * The notice line of find_MessagePush shown on the home page.
 */
public class MessagePushBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
