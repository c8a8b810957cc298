/*
 * Carries a version check: setType and setPhoneType fill the request, while url, version, name and
 * isCompulsory are only read from the reply.
 */
package com.bridatec.seller.bean;

/**
 * Version check: type and phoneType are sent, the newest version comes back.
 */
public class PatchVsersion {
    private Integer type;
    private Integer phoneType;
    private String url;
    private String version;
    private String name;
    /**
     * Boxed, so getIsCompulsory returns null when the reply leaves it out, and unboxing that null
     * into a boolean throws.
     */
    private Boolean isCompulsory;

    public void setType(int type) {
        this.type = type;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    public Boolean getIsCompulsory() {
        return isCompulsory;
    }
}
