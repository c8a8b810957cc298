/*
 * Persists the signed-in user's id, name, verification status and bank details in preferences
 * through SPUtils, with static accessors and a clear that resets all five keys.
 */
package com.bridatec.seller.cache;

import com.bridatec.seller.bean.User;
import com.bridatec.seller.utils.SPUtils;
import com.bridatec.seller.utils.UIUtils;

// 用户缓存
public class UserCache {
    private static final String USERNAME = "username"; //用户名字
    private static final String VERIFY_STATUS = "verify_status"; // 审核状态
    private static final String BANK_ADDRESS = "bankAddress";    // 银行地址
    private static final String BANK_ID = "bankId";    // 银行卡号

    /**
     * Stores only the id and bank fields; name and verification status are written separately
     * through saveUserName and saveVerifyState. The id key is the literal "userid", repeated in
     * getUserId and clear, so all three must match.
     */
    public static void savaUserCache(User userInfo) {
        SPUtils.setLong(UIUtils.getContext(), "userid", userInfo.getId());
        saveBankAddress(userInfo.getBankAddress());
        saveBankId(userInfo.getBankId());
    }

    public static Long getUserId() {
        return SPUtils.getLong(UIUtils.getContext(), "userid");
    }

    public static void saveUserName(String userName) {
        SPUtils.setString(UIUtils.getContext(), USERNAME, userName);
    }

    public static String getUserName() {
        return SPUtils.getString(UIUtils.getContext(), USERNAME);
    }

    public static void saveVerifyState(int newVerifyStatus) {
        SPUtils.setInt(UIUtils.getContext(), VERIFY_STATUS, newVerifyStatus);
    }

    /**
     * Passing -1 as the default makes a never-set status read the same as the -1 that clear
     * writes.
     */
    public static Integer getVerifyState() {
        return SPUtils.getInt(UIUtils.getContext(), VERIFY_STATUS, -1);
    }

    public static void saveBankAddress(String bankAddress) {
        SPUtils.setString(UIUtils.getContext(), BANK_ADDRESS, bankAddress);
    }

    public static String getBankAddress() {
        return SPUtils.getString(UIUtils.getContext(), BANK_ADDRESS);
    }

    public static void saveBankId(String bankId) {
        SPUtils.setString(UIUtils.getContext(), BANK_ID, bankId);
    }

    public static String getBankId() {
        return SPUtils.getString(UIUtils.getContext(), BANK_ID);
    }

    /**
     * Writes sentinels instead of removing keys, so getUserId returns -1 afterwards.
     */
    public static void clear() {
        SPUtils.setLong(UIUtils.getContext(), "userid", -1);
        saveUserName("");
        saveVerifyState(-1);
        saveBankId("");
        saveBankAddress("");
    }
}
