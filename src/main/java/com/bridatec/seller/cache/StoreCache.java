/*
 * Persists the current store's profile in shared preferences through SPUtils, one key per field,
 * and reads each field back with static getters. saveStoreInfo copies a SellerStore in full,
 * partly through the same update methods the single-field editors use, and clear overwrites every
 * key with a sentinel value. All methods use the application context from UIUtils, so there is no
 * instance state and nothing to initialize.
 */
package com.bridatec.seller.cache;

import com.bridatec.seller.bean.SellerStore;
import com.bridatec.seller.utils.SPUtils;
import com.bridatec.seller.utils.UIUtils;

// 店铺缓存
public class StoreCache {
    /**
     * Preference keys, all prefixed store_cache_; renaming one leaves values already saved under
     * the old key unread.
     */
    private static final String STORE_ID = "store_cache_storeId";
    private static final String STORE_NAME = "store_cache_storeName";
    private static final String STORE_FACE_IMG = "store_cache_faceImg";
    private static final String STORE_APPROVESTATUS = "store_cache_approveStatus";
    private static final String STORE_APPROVECONTEXT = "store_cache_approveContext";
    private static final String STORE_EXPIRATIONTIME = "store_cache_expirationTime";
    private static final String STORE_ADDRESS = "store_cache_address";
    private static final String STORE_PHONE = "store_cache_phone";
    private static final String STORE_PROFILE = "store_cache_profile";
    private static final String STORE_STORECLASSID = "store_cache_sellerStoreClassId";
    private static final String STORE_VIOLATION = "store_cache_violation";
    private static final String STORE_LEGAL_PERSON_NAME = "store_cache_legalPersonName";


    /**
     * Writes every cached field from storeInfo; the description lands in STORE_PROFILE twice, once
     * directly and again through updateProfile, with the same value. Phone and face image go only
     * through updatePhone and updateFaceUrl, so changes to those setters also change this save.
     */
    public static void saveStoreInfo(SellerStore storeInfo) {
        SPUtils.setLong(UIUtils.getContext(), STORE_ID, storeInfo.getId());
        SPUtils.setString(UIUtils.getContext(), STORE_NAME, storeInfo.getName());
        SPUtils.setInt(UIUtils.getContext(), STORE_APPROVESTATUS, storeInfo.getApproveStatus());
        SPUtils.setString(UIUtils.getContext(), STORE_APPROVECONTEXT, storeInfo.getApproveContext());
        SPUtils.setLong(UIUtils.getContext(), STORE_EXPIRATIONTIME, storeInfo.getExpirationTime());
        SPUtils.setString(UIUtils.getContext(), STORE_ADDRESS, storeInfo.getAddress());
        SPUtils.setString(UIUtils.getContext(), STORE_PROFILE, storeInfo.getDescription());
        SPUtils.setString(UIUtils.getContext(), STORE_LEGAL_PERSON_NAME, storeInfo.getLegalPersonName());
        SPUtils.setLong(UIUtils.getContext(), STORE_STORECLASSID, storeInfo.getSellerStoreClassId());
        SPUtils.setBoolean(UIUtils.getContext(), STORE_VIOLATION, storeInfo.getIsViolation());

        updatePhone(storeInfo.getPhone());
        updateFaceUrl(storeInfo.getImageUrl());
        updateProfile(storeInfo.getDescription());
    }

    /**
     * Returns -1 after clear; before any save, whatever default SPUtils.getLong gives.
     */
    public static long getStorId() {
        return SPUtils.getLong(UIUtils.getContext(), STORE_ID);
    }

    public static long getStorClassId() {
        return SPUtils.getLong(UIUtils.getContext(), STORE_STORECLASSID);
    }

    public static String getStoreName() {
        return SPUtils.getString(UIUtils.getContext(), STORE_NAME);
    }

    public static String getFaceUrl() {
        return SPUtils.getString(UIUtils.getContext(), STORE_FACE_IMG);
    }

    public static void updateFaceUrl(String faceUrl) {
        SPUtils.setString(UIUtils.getContext(), STORE_FACE_IMG, faceUrl);
    }

    public static String getAddress() {
        return SPUtils.getString(UIUtils.getContext(), STORE_ADDRESS);
    }

    /**
     * Reads the value written by updatePhone, both from saveStoreInfo and from standalone updates.
     */
    public static String getPone() {
        return SPUtils.getString(UIUtils.getContext(), STORE_PHONE);
    }

    public static void updatePhone(String newPhone) {
        SPUtils.setString(UIUtils.getContext(), STORE_PHONE, newPhone);
    }

    public static String getProfile() {
        return SPUtils.getString(UIUtils.getContext(), STORE_PROFILE);
    }

    public static void updateProfile(String profile) {
        SPUtils.setString(UIUtils.getContext(), STORE_PROFILE, profile);
    }

    /**
     * Unlike UserCache.getVerifyState, no default is passed, so an unset status reads as whatever
     * SPUtils.getInt returns by default, while a cleared one reads -1.
     */
    public static Integer getApproveState() {
        return SPUtils.getInt(UIUtils.getContext(), STORE_APPROVESTATUS);
    }

    public static Long getExpirationTime() {
        return SPUtils.getLong(UIUtils.getContext(), STORE_EXPIRATIONTIME);
    }

    public static void updateExpirationTime(long newExpirationTime) {
        SPUtils.setLong(UIUtils.getContext(), STORE_EXPIRATIONTIME, newExpirationTime);
    }

    public static String getApproveContext() {
        return SPUtils.getString(UIUtils.getContext(), STORE_APPROVECONTEXT);
    }

    public static String getLegalPersonName() {
        return SPUtils.getString(UIUtils.getContext(), STORE_LEGAL_PERSON_NAME);
    }

    public static void setLegalPersonName(String name) {
        SPUtils.setString(UIUtils.getContext(), STORE_LEGAL_PERSON_NAME, name);
    }

    public static Boolean isViolation() {
        return SPUtils.getBoolean(UIUtils.getContext(), STORE_VIOLATION);
    }

    /**
     * Overwrites every key saveStoreInfo writes instead of removing them: id, class id, status and
     * expiration time become -1, text fields become empty, and the violation flag becomes true.
     * After clear, getStorId() returns -1 and isViolation() returns true.
     */
    public static void clear() {
        SPUtils.setLong(UIUtils.getContext(), STORE_ID, -1);
        SPUtils.setString(UIUtils.getContext(), STORE_NAME, "");
        SPUtils.setInt(UIUtils.getContext(), STORE_APPROVESTATUS, -1);
        SPUtils.setString(UIUtils.getContext(), STORE_APPROVECONTEXT, "");
        SPUtils.setLong(UIUtils.getContext(), STORE_EXPIRATIONTIME, -1);
        SPUtils.setString(UIUtils.getContext(), STORE_ADDRESS, "");
        SPUtils.setString(UIUtils.getContext(), STORE_PROFILE, "");
        SPUtils.setLong(UIUtils.getContext(), STORE_STORECLASSID, -1);
        SPUtils.setBoolean(UIUtils.getContext(), STORE_VIOLATION, true);
        SPUtils.setString(UIUtils.getContext(), STORE_LEGAL_PERSON_NAME, "");

        updatePhone("");
        updateFaceUrl("");
        updateProfile("");
    }

}
