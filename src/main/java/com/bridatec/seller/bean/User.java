/*
 * Login request and reply in one object: setUserName and setPassword fill the request, while id,
 * userType and the bank fields are read back next to Base's code and result.
 */
package com.bridatec.seller.bean;

/**
 * Login request and reply, also the user info reply.
 */
public class User extends Base {
    private Long id;
    private String userName;
    /**
     * password has no getter, so it only travels outward in the request.
     */
    private String password;
    private Integer userType;
    private String bankAddress;
    private String bankId;

    public Long getId() {
        return id;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getUserType() {
        return userType;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getBankId() {
        return bankId;
    }
}
