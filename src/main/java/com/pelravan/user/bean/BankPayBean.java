/*
 * Holds two strings, Cshdk_Url and Py_Ordr_No. Each has its own getter and setter, and both read
 * null until set.
 */
package com.pelravan.user.bean;

public class BankPayBean {

    private String Cshdk_Url;
    private String Py_Ordr_No;


    public String getCshdk_Url() {
        return Cshdk_Url;
    }

    public void setCshdk_Url(String Cshdk_Url) {
        this.Cshdk_Url = Cshdk_Url;
    }

    public String getPy_Ordr_No() {
        return Py_Ordr_No;
    }

    public void setPy_Ordr_No(String Py_Ordr_No) {
        this.Py_Ordr_No = Py_Ordr_No;
    }
}
