/*
 * Requests an SMS code by user name or by user id; both fields are write-only, and one that is
 * left unset stays null.
 */
package com.bridatec.seller.sms;

/**
 * SMS code request: by user name, or by user id for a withdrawal.
 */
public class SmsCode {
    private Long id;
    private String userName;

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
