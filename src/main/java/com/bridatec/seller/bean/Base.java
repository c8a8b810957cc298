/*
 * Holds the server reply's code and result; subclasses such as User and ResultFile read them
 * through inheritance.
 */
package com.bridatec.seller.bean;

/**
 * Common server reply: code 1 is success, result carries the message or a text payload.
 */
public class Base {
    private Integer code;
    private String result;

    public Integer getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }
}
