/*
 * Holds the device token and the secret key as static state, and uses them to sign outgoing
 * parameter maps and check signed server replies. InitDevice sets the secret before its request
 * and the token only after a verified reply, so signing before then uses whatever values are set
 * at that moment. Outgoing maps get tid and a sign computed over the sorted map including the
 * secret, and the secret is removed again. Replies are rebuilt as a map, signed again with the
 * secret and compared.
 */
package com.bridatec.seller.security;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class SignVerify {
	private static String tid = "";
	private static String secretKey = "";
	private static boolean hasInit = false;

	private SignVerify(Context mContext, InitDevice.OnInitDeviceListener listener) {
		init(mContext, listener);
	}

	public static String getSecretKey() {
		return secretKey;
	}

	public static void setSecretKey(String secretKey) {
		SignVerify.secretKey = secretKey;
	}

	public static void setTid(String tid) {
		SignVerify.tid = tid;
	}

	public static String getTid() {
		return tid;
	}

	public static boolean isHasInit() {
		return hasInit;
	}

	public static void setHasInit(boolean hasInit) {
		SignVerify.hasInit = hasInit;
	}

	/**
	 * 设备初始化
	 * 
	 * @param mContext
	 * @param listener
	 */
	public static void init(Context mContext, InitDevice.OnInitDeviceListener listener) {
		InitDevice.init(mContext, listener);
		// hasInit becomes true as soon as the asynchronous init has started, before its listener
		// reports a result.
		hasInit = true;
	}

	/**
	 * 把token、secretKey放入map集中，然后排序返回一个新map，此方法供sign方法调用，主要用来加密
	 * 
	 * @param srcMap
	 * @return
	 */
	private static Map<String, Object> putTidWithSecretKeyAndSortMap(Map<String, Object> srcMap) {
		// Changes the caller's map by adding tid and secretKey; the TreeMap copy sorts the keys so
		// the signed string has a stable order.
		srcMap.put(SecurityParam.TOKEN_NAME, tid);
		srcMap.put(SecurityParam.TOKEN_SERCRET_KEY_NAME, secretKey);
		Map<String, Object> map = new TreeMap<String, Object>();
		map.putAll(srcMap);
		return map;
	}

	/**
	 * 
	 * 重载签名加密方法
	 * 
	 * @param srcMap
	 * @return
	 */

	private static String sign(Map<String, Object> srcMap) {
		// Signs the map's toString form, such as {a=1, secretKey=k, tid=t}, so both key order and
		// value formatting change the signature.
		return sign(srcMap.toString());
	}

	/**
	 * 签名加密方法：对字符串进行MD5签名加密
	 * 
	 * @param str
	 * @return
	 */
	public static String sign(String str) {
		return EncryptionTools.md5Sign(str);
	}

	private static Map<String, Object> returnSignMap(Map<String, Object> srcMap) {
		String sign = sign(putTidWithSecretKeyAndSortMap(srcMap));
		// The sign is computed while secretKey is still in the map; secretKey is then removed, so
		// only tid and sign are added to what is sent.
		srcMap.put(SecurityParam.TOKEN_SIGN, sign);
		/**
		 * 删除密钥传送至服务器
		 */
		srcMap.remove(SecurityParam.TOKEN_SERCRET_KEY_NAME);
		// Returns the same map instance the caller passed in, now changed; that map must be
		// mutable.
		return srcMap;
	}

	/**
	 * 
	 * @Description 通用POST验证方法
	 * @param srcMap
	 * @return Map<String,Object>
	 */
	public static Map<String, Object> commonSignVerify(Map<String, Object> srcMap) {
		return returnSignMap(srcMap);
	}

	/**
	 * 把Map<String, Object>的 value转换成字符串
	 * 
	 * @param srcMap
	 * @return Map<String, String> 转换成字符串后的Map<String, String>
	 */
	public static Map<String, String> objectMapToStringTreeMap(Map<String, Object> srcMap) {
		Map<String, String> strMap = new TreeMap<String, String>();
		for (Map.Entry<String, Object> entry : srcMap.entrySet()) {
			// Null values become the string "null"; the TreeMap sorts by key.
			strMap.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
		return strMap;
	}

	/**
	 * 
	 * @Description 服务器回调方法:验签
	 * @param json
	 * @return T
	 */
	public static <T> T execVerify(String json, Class<?> voClass) {
		try {
			Gson gson = new Gson();
			@SuppressWarnings("unchecked")
			T b = (T) gson.fromJson(json, voClass);
			Log.i(SecurityParam.LOG_TAG, " b = " + b);
			Map<String, Object> map = ObjectReflectTools.toSortMap(b);
			// A reply without a sign yields the string "null", which won't match a digest, so the
			// reply is rejected.
			String oldSign = String.valueOf(map.get(SecurityParam.TOKEN_SIGN));
			// 得到原签名后,移除,不参与验签
			map.remove(SecurityParam.TOKEN_SIGN);
			// 带入密钥再验签
			map.put(SecurityParam.TOKEN_SERCRET_KEY_NAME, secretKey);
			// No TreeMap copy is made here, so the signed string follows the iteration order of
			// the map that toSortMap returns.
			String newSign = sign(map);
			Charset charset = Charset.forName(SecurityParam.CHARSET_UTF8);
			// MessageDigest.isEqual takes the same time wherever the bytes differ.
			if (newSign != null && MessageDigest.isEqual(oldSign.getBytes(charset), newSign.getBytes(charset))) {
				return b;
			}
		} catch (Exception e) {
			Log.i(SecurityParam.LOG_TAG, "服务器签名验证失败,转换失败vo->" + voClass.getName());
			// Parse or reflection errors return null, the same result as a signature mismatch.
			return null;
		}

		Log.i(SecurityParam.LOG_TAG, "服务器签名验证失败,失败vo->" + voClass.getName());
		return null;
	}
}
