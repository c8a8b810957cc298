/*
 * Static helpers for the app's request encryption and signing, all built on Algorithm.
 * completeEncrypt wraps a parameter map into an encrypted mcontext and its SHA2 signature, and
 * signVerify and rsaPublicVerify check RSA signatures. The other helpers turn single strings into
 * hex hashes or ciphertext. pwdEncrypt puts the 16 random hex characters of its key in front of
 * the hex AES ciphertext of the password's SHA2 hash, so the first 16 characters are the key. Each
 * encrypting method calls Algorithm.setKey right before its AES step, which takes no key argument.
 */
package com.bridatec.seller.security;

import com.bridatec.seller.utils.RandomGenerator;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 加密/验签 私有混合加密规则
 * 
 */

public abstract class EncryptionTools {
	private static final String MCONTEXT_NAME = "mcontext";
	private static final String SIGN_NAME = "sign";
	private static final String TEXT_NAME = "text=";
	private static final String KEY_NAME = "key=";

	/**
	 * A private constructor on an abstract class keeps it from being instantiated; it is used only
	 * through static methods.
	 */
	private EncryptionTools() {
	}

	/**
	 * 过滤掉值为空的参数
	 * 
	 * @param params
	 * @return Map<String,String>
	 */
	public static Map<String, String> paraFilter(Map<String, String> params) {
		// Always returns a new map. Null or empty input gives an empty map, and entries whose
		// value is null or "" are dropped, so {a=1, b=} becomes {a=1}.
		Map<String, String> result = new HashMap<String, String>();
		if (params == null || params.size() <= 0) {
			return result;
		}
		for (String key : params.keySet()) {
			String value = params.get(key);
			if (value == null || value.equals("")) {
				continue;
			}
			result.put(key, value);
		}
		return result;
	}

	/**
	 * 执行加密(秘钥为传入参数key)
	 * 
	 * @param params
	 *            待加密的明文信息
	 * @param key
	 *            加密密钥
	 * @return Map<String,Object> 返回包含mContext和sign的明文HashMap
	 */
	public static Map<String, Object> completeEncrypt(Map<String, Object> params, String key) {
		JSONObject jsonObj = new JSONObject(params);
		String plaintext = jsonObj.toString();

		// If the UTF-8 encoding fails, this map comes back empty rather than null.
		Map<String, Object> newParams = new HashMap<String, Object>();

		/** 设置秘钥 */
		Algorithm.setKey(key);

		try {
			/** AES对报文进行加密 */
			byte[] ciphertextAES = Algorithm.encryptByAES(plaintext.getBytes("UTF-8"));
			/** RSA产生16进制密钥密文 */
			String keyRSA = Algorithm.byteArrayToHEXString(Algorithm.encryptByRSAPublicKey(key.getBytes()));
			// 将密钥密文和数据密文连接起来
			String waitSignContext = KEY_NAME + keyRSA;
			// The body to sign has the form key=<hex RSA key>&text=<hex AES ciphertext>; it is
			// then Base64-encoded and hex-encoded once more.
			waitSignContext += "&" + TEXT_NAME + Algorithm.byteArrayToHEXString(ciphertextAES);
			/** Base64编码 */
			byte[] ciphertextBase64 = Algorithm.encryptByBase64(waitSignContext.getBytes());
			/** 转换为字符串 */
			String mcontext = Algorithm.byteArrayToHEXString(ciphertextBase64);

			/** SHA2进行数字签名 */
			byte[] signByte = Algorithm.signatureSHA2(mcontext.getBytes());

			newParams.put(MCONTEXT_NAME, mcontext);
			newParams.put(SIGN_NAME, Algorithm.byteArrayToHEXString(signByte));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return newParams;
	}

	/**
	 * 验签方法
	 * 
	 * @param str
	 * @param sign
	 * @return
	 */
	public static boolean signVerify(String str, String sign) {
		/** 验签 */
		return Algorithm.rsaPublicVerify(str.getBytes(), Algorithm.hexStringToBytes(sign));
	}

	/**
	 * 对密码明文SHA2签名加密
	 * 
	 * @param pwd
	 * @return String 返回16进制字符串
	 */
	public static String pwdSHA2Sign(String pwd) {
		// Hashes with SHA2 and hex-encodes the digest; the password bytes use the platform default
		// charset.
		return Algorithm.byteArrayToHEXString(Algorithm.signatureSHA2(pwd.getBytes()));
	}

	/**
	 * 密码加密
	 * 
	 * @param srcPwd
	 * @return String 密钥+加密后的密码
	 */
	public static String pwdEncrypt(String srcPwd) {
		// 本次交易密钥(16位随机字符串)
		String key = RandomGenerator.getRandomHEXStringByLength(16);
		// 密码SHA2签名运算
		String sha256pwd = sha2Sign(srcPwd);
		// 设置密钥
		Algorithm.setKey(key);
		// 密码AES加密
		String mpwd = Algorithm.byteArrayToHEXString(Algorithm.encryptByAES(sha256pwd.getBytes()));
		// 返回密钥+加密后的密码
		return key + mpwd;
	}

	/**
	 * 
	 * @Description MD5签名加密
	 * @param str
	 * @return String
	 */
	public static String md5Sign(String str) {
		// Returns the MD5 digest as hex; SignVerify.sign uses it for request and response
		// signatures.
		return Algorithm.byteArrayToHEXString(Algorithm.signatureMD5(str.getBytes()));
	}

	/**
	 * 
	 * @Description RSA公钥验签
	 * @param str
	 * @param sign
	 * @return boolean
	 */
	public static boolean rsaPublicVerify(String str, byte[] sign) {
		// Same check as signVerify, but it takes a raw signature byte array instead of hex.
		return Algorithm.rsaPublicVerify(str.getBytes(), sign);
	}

	/**
	 * Alias for pwdSHA2Sign; pwdEncrypt hashes the password through it.
	 */
	public static String sha2Sign(String str) {
		return pwdSHA2Sign(str);
	}
}
