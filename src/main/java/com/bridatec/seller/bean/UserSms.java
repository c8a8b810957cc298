/*
 * Fills a register or password reset request with user name, password, user type and SMS code;
 * every field here is write-only, and the inherited code and result carry the reply.
 */
package com.bridatec.seller.bean;

/**
 * Register and password reset request, checked with an SMS code.
 */
public class UserSms extends Base {
    private String userName;
    private String password;
    private Integer userType;
    private String smsCode;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
