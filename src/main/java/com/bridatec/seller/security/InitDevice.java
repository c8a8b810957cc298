/*
 * Registers the device with the server and obtains a token. init gathers app and device details,
 * derives a secret from the MAC address, stores it in SignVerify and preferences, encrypts the
 * details with completeEncrypt and posts them to device_init.do. A reply is accepted only when its
 * token and sign are present and the sign verifies; then the token is saved and passed to
 * SignVerify. The listener and the retry counter are static and shared, so a new init call
 * replaces the listener and resets the count.
 */
package com.bridatec.seller.security;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.bridatec.seller.utils.DeviceInfoUtils;
import com.bridatec.seller.utils.HttpRequest;
import com.bridatec.seller.utils.SPUtils;
import com.bridatec.seller.utils.UIUtils;

import java.util.Map;

import org.xutils.common.Callback;

public class InitDevice {
	private static OnInitDeviceListener initDeviceListener;
	private static int currentRepitCount = 0;
	/**
	 * Failed replies and network errors are retried up to this many times after the first request,
	 * so at most 6 posts are made.
	 */
	private static final int repitCount = 5;
	private InitDevice() {
	}

	public static void init(Context mContext, OnInitDeviceListener listener) {
		initDeviceListener = listener;
		// Resetting the counter here gives every init call its full set of retries.
		currentRepitCount = 0;
		DeviceInfoVo infoVo = new DeviceInfoVo();
		String apk_version = DeviceInfoUtils.getAPKVersion();
		String apk_md5 = DeviceInfoUtils.getAPKMD5();
		infoVo.setAppVersion(apk_version);
		infoVo.setVersionMD5(apk_md5);
		String deviceInfo = DeviceInfoUtils.getDeviceInfo();
		String brand = DeviceInfoUtils.getDeviceBrand();
		String deviceMac = DeviceInfoUtils.getDeviceMac();
		String systemVersion = DeviceInfoUtils.getSystemVersion();
		infoVo.setDeviceBrand(brand);
		infoVo.setDeviceInfo(deviceInfo);
		infoVo.setDeviceMac(deviceMac);
		infoVo.setDeviceSystemVersion(systemVersion);
		infoVo.setDeviceType(SecurityParam.ANDROID);
		// The secret depends on the MAC address and is also the AES key completeEncrypt uses for
		// this request.
		String secret = DeviceInfoUtils.getSecretKey(deviceMac);
		infoVo.setSecret(secret);
		/**
		 * 设置密钥
		 */
		SignVerify.setSecretKey(secret);
		SPUtils.setString(UIUtils.getContext(), SecurityParam.SECRET, secret);
		// The encrypted map is built once and sent unchanged on every retry.
		Map<String, Object> map = EncryptionTools.completeEncrypt(ObjectReflectTools.toSortMap(infoVo), secret);
		if (map != null) {
			requestInit(map);
		}
	}

	private static void requestInit(Map<String, Object> map) {
		HttpRequest.Post("device_init.do", map, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Gson gson = new Gson();
				DeviceInfoVo deviceInfoVo = null;
				try {
					deviceInfoVo = gson.fromJson(result, DeviceInfoVo.class);
				} catch (Exception e) {
					// A reply that can't be parsed fails at once, without a retry.
					initDeviceListener.onInitResult(false);
					return;
				}
				String tid = deviceInfoVo == null ? null : deviceInfoVo.getToken();
				String sign = deviceInfoVo == null ? null : deviceInfoVo.getSign();
				// The token is accepted only if both fields are non-empty and the RSA check of the
				// token against sign passes.
				if (!TextUtils.isEmpty(tid) && !TextUtils.isEmpty(sign) && EncryptionTools.signVerify(tid, sign)) {
					DeviceInfoUtils.saveTokenToDevice(tid);
					SignVerify.setTid(tid);
					initDeviceListener.onInitResult(true);
				} else {
					// An empty or unverified reply counts as a failed attempt and goes to the
					// retry path.
					InitDevice.repitInit(map);
				}
			}

			@Override
			public void onError(Throwable t, boolean isOnCallback) {
				Log.i("init device", "init device httpException : " + t.getMessage());
				InitDevice.repitInit(map);
			}

			@Override
			public void onCancelled(CancelledException cex) {
				// A cancelled request reports failure at once and is not retried.
				initDeviceListener.onInitResult(false);
			}

			@Override
			public void onFinished() {
			}
		});
	}

	private static void repitInit(Map<String, Object> map) {
		// For example, the first failure sets the count to 1 and resends; the failure of the fifth
		// retry sets it to 6, which is over 5, so the listener gets false.
		currentRepitCount++;
		if (currentRepitCount <= repitCount) {
			requestInit(map);
		} else {
			/**
			 * 5次重复提交则直接失败了
			 */
			initDeviceListener.onInitResult(false);
		}
	}

	public interface OnInitDeviceListener {
		void onInitResult(boolean result);
	}
}
