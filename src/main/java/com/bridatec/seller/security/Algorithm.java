/*
 * Static crypto helpers built on the standard JCA classes and android.util.Base64: AES encryption
 * under a key that setKey must store first, RSA encryption and signature checks with the embedded
 * public key, SHA-256 and MD5 digests, and hex and Base64 conversion. Checked security exceptions
 * are turned into IllegalStateException, except in rsaPublicVerify, which returns false instead.
 * Only the AES key bytes are kept, so each call builds a fresh Cipher, Signature or KeyFactory,
 * and no cipher object is shared between threads.
 */
package com.bridatec.seller.security;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES:    AES/ECB/PKCS5Padding, key = UTF-8 bytes of the string given to setKey (16 chars -> AES-128).
 * RSA:    RSA/ECB/PKCS1Padding with the X.509 public key below (2048 bit).
 * Verify: SHA256withRSA over the data, with the same public key.
 * Digest: SHA-256 and MD5; hex is upper case; Base64 is android.util.Base64 NO_WRAP (no line breaks).
 */
public class Algorithm {
    private static final String AES = "AES";
    private static final String AES_TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final String RSA = "RSA";
    private static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final String SIGNATURE_ALGORITHM = "SHA256withRSA";
    private static final String HEX = "0123456789ABCDEF";

    private static final String RSA_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA5YJG9FQOKTuQeWzFaIRTCBvXEgqMH7mNVgAXjCrECfSobzbAoIu347NpFpeK4CNBaKDFryiPzodCX1Jc9EyrO5+hSsmIKyr8e04sTrJVIlAUKBO0MuDvZXX83fV/5zIlQswTP46UGXtIoQn5DVo7zELdNM+sLcjWbcCFbrJOI/IJyIuIImWsnmY51AnXr0xqPefQfJ0YxWZ5PaHQHyhJLUtwCOWwykLX5510Y01kJySHTGSWwAAWl3/x0rIQKGpaS4iIZO9D+NuBHjqwH8cWkx2FGaRK60JBa7cnhwLKa/Iqx+c5JR2d23UlGubfJSfzeOIrgtm74HZcjR4jgskDRwIDAQAB";

    /**
     * Null until setKey runs; before that, encryptByAES fails in SecretKeySpec, which throws an
     * IllegalArgumentException that this class does not wrap.
     */
    private static byte[] aesKey;

    private Algorithm() {
    }

    public static void setKey(String key) {
        try {
            // The key length is counted in UTF-8 bytes, and a non-ASCII character takes several of
            // them; any length other than 16, 24 or 32 bytes makes cipher init fail, which is
            // reported as IllegalStateException.
            aesKey = key.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch is not reached on a conforming
            // runtime.
            throw new IllegalStateException(e);
        }
    }

    public static byte[] encryptByAES(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
            // ECB takes no IV, so init needs only the key.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, AES));
            // PKCS5 padding pads the output up to the next 16-byte block: 20 input bytes give 32,
            // and 16 bytes also give 32, because a whole padding block is added.
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] encryptByRSAPublicKey(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getPublicKey());
            // PKCS1 padding limits one call to the key size in bytes minus 11, so 256 - 11 = 245
            // bytes for a 2048-bit key; longer data throws and surfaces as IllegalStateException.
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean rsaPublicVerify(byte[] data, byte[] sign) {
        try {
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initVerify(getPublicKey());
            signature.update(data);
            // Returns false for a signature that does not match; a malformed signature makes
            // verify throw SignatureException, which is a GeneralSecurityException and is caught
            // below.
            return signature.verify(sign);
        } catch (GeneralSecurityException e) {
            // Key or setup errors also read as false, so the caller cannot tell a bad signature
            // from a check that could not run.
            return false;
        }
    }

    public static byte[] signatureSHA2(byte[] data) {
        // SHA-256 gives 32 bytes and MD5 gives 16; pass the result to byteArrayToHEXString for 64
        // or 32 hex characters.
        return digest("SHA-256", data);
    }

    public static byte[] signatureMD5(byte[] data) {
        return digest("MD5", data);
    }

    public static byte[] encryptByBase64(byte[] data) {
        // NO_WRAP leaves out line breaks; the result is returned as ASCII bytes, not as a String.
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static String byteArrayToHEXString(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // The & 0x0F masks away sign extension, so byte -1 (0xFF) gives index 15 for both
            // nibbles and becomes "FF".
            sb.append(HEX.charAt((b >> 4) & 0x0F));
            sb.append(HEX.charAt(b & 0x0F));
        }
        return sb.toString();
    }

    public static byte[] hexStringToBytes(String hex) {
        // An odd length drops the last character, and a pair that is not hex throws
        // NumberFormatException; for example, "1AFF" gives {26, -1}, because 0xFF parsed as an int
        // and narrowed to a byte wraps to -1.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            // Every Java platform must provide MD5 and SHA-256, so the catch is not expected to
            // run.
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static PublicKey getPublicKey() throws GeneralSecurityException {
        // Decoded and parsed again on every RSA call; X509EncodedKeySpec expects the Base64 text
        // to hold a SubjectPublicKeyInfo structure.
        byte[] encoded = Base64.decode(RSA_PUBLIC_KEY, Base64.DEFAULT);
        return KeyFactory.getInstance(RSA).generatePublic(new X509EncodedKeySpec(encoded));
    }
}
