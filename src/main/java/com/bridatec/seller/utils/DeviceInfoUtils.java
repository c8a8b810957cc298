/*
 * Static helpers that read device and app details: an id from Installation, the package version
 * name, the Build model, brand and release, and a 16-character key built from a device code.
 */
package com.bridatec.seller.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    /**
     * 获取设备唯一标识
     */
    public static String getDeviceMac() {
        return Installation.id(UIUtils.getContext());
    }

    /**
     * 获取APK版本名
     */
    public static String getAPKVersion() {
        // Stays empty if the package lookup below throws NameNotFoundException.
        String versionName = "";
        PackageManager manager = UIUtils.getContext().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(UIUtils.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取APK的MD5
     */
    public static String getAPKMD5() {
        String md5 = "APK_MD5_PLACEHOLDER";
        return md5;
    }

    /**
     * 获取手机型号
     */
    public static String getDeviceInfo() {
        String phoneDeviceInfo = Build.MODEL;//手机型号
        // Prints the value to standard output as well as returning it.
        System.out.println("手机型号:" + phoneDeviceInfo);
        return phoneDeviceInfo;
    }

    /**
     * 获取手机品牌
     */
    public static String getDeviceBrand() {
        String phoneBrand = Build.BRAND;//手机品牌
        System.out.println("手机品牌:" + phoneBrand);
        return phoneBrand;
    }

    /**
     * 获取系统的版本号
     */
    public static String getSystemVersion() {
        String systemVersion = Build.VERSION.RELEASE;//系统的版本号
        System.out.println("系统的版本号:" + systemVersion);
        return systemVersion;
    }

    public static void saveTokenToDevice(String token) {
        // Logs only whether a token was given, never its value.
        System.out.println("token received: " + (token != null));
    }


    /**
     * 生成16位密钥
     *
     * @param uniqueCode 设备唯一码
     */
    public static String getSecretKey(String uniqueCode) {
        // Requires a non-null uniqueCode. Example: a 20-character code keeps its first 16; a
        // 3-character code gets 13 random characters appended; exactly 16 is returned unchanged.
        if (uniqueCode.length() > 16) {//长度>16,取前16位
            uniqueCode = uniqueCode.substring(0, 16);
        } else {//长度不够16,取随机数补全
            int length = 16 - uniqueCode.length();
            if (length > 0) {
                // The random part makes results differ between calls for any code shorter than 16
                // characters.
                String random = RandomGenerator.getRandomStringByLength(length);
                uniqueCode = uniqueCode + random;
            }
        }
        return uniqueCode;
    }


}
