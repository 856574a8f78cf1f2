/*
 * Holds a private int id and String name; the class declares no methods.
 */
package com.pelravan.user.bean;

public class WaitOrderBean {

    private int id;
    private String name;
}
