/*
 * Carries the device init exchange: app version, version MD5, brand, device info, MAC, system
 * version, type and secret are set for the request, and token and sign are read back. The request
 * fields have no getters and the reply fields have no setters, so each field moves in one
 * direction only.
 */
package com.bridatec.seller.security;

/**
 * Device init: the device data is sent, token and sign come back.
 */
public class DeviceInfoVo {
    private String appVersion;
    private String versionMD5;
    private String deviceBrand;
    private String deviceInfo;
    private String deviceMac;
    private String deviceSystemVersion;
    private String deviceType;
    /**
     * secret is write-only, so it leaves with the request and cannot be read back through this
     * class.
     */
    private String secret;
    /**
     * token and sign stay null when the reply omits them, so check them for null before use.
     */
    private String token;
    private String sign;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setVersionMD5(String versionMD5) {
        this.versionMD5 = versionMD5;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceSystemVersion(String deviceSystemVersion) {
        this.deviceSystemVersion = deviceSystemVersion;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getToken() {
        return token;
    }

    public String getSign() {
        return sign;
    }
}
