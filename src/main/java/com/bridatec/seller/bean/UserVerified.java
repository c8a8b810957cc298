/*
 * Carries a real-name verification: the user id, name, number and the front and back images go
 * out, while id and verifyStatus come back.
 */
package com.bridatec.seller.bean;

/**
 * Real-name verification of a user.
 */
public class UserVerified {
    private Long id;
    private Long userId;
    private String verifyName;
    private String verifyNumber;
    /**
     * verifyStatus has no setter and is null until a reply fills it.
     */
    private Integer verifyStatus;
    /**
     * The front image id is a Long and the back image id is a String, so the two are set with
     * different types.
     */
    private Long imageFrontId;
    private String imageBackId;
    /**
     * The URL fields sit beside the ids, so each side can be given both as an id and as a URL.
     */
    private String imageFrontUrl;
    private String imageBackUrl;

    public Long getId() {
        return id;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getVerifyName() {
        return verifyName;
    }

    public void setVerifyName(String verifyName) {
        this.verifyName = verifyName;
    }

    public String getVerifyNumber() {
        return verifyNumber;
    }

    public void setVerifyNumber(String verifyNumber) {
        this.verifyNumber = verifyNumber;
    }

    public Integer getVerifyStatus() {
        return verifyStatus;
    }

    /**
     * Takes a primitive, so once this is called the front id can no longer be null.
     */
    public void setImageFrontId(long imageFrontId) {
        this.imageFrontId = imageFrontId;
    }

    public void setImageBackId(String imageBackId) {
        this.imageBackId = imageBackId;
    }

    public void setImageFrontUrl(String imageFrontUrl) {
        this.imageFrontUrl = imageFrontUrl;
    }

    public void setImageBackUrl(String imageBackUrl) {
        this.imageBackUrl = imageBackUrl;
    }
}
