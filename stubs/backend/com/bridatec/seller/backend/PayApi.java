/*
 * A renewal row is stored as sent, then gets its tn (the date and time to the second, followed by
 * its id padded to seven digits, so id 5 ends in 0000005) and status unpaid; a yeepay renewal
 * answers a page URL built from the tn instead. Device init turns down a request whose sign is not
 * the SHA-256 of mcontext, compared without regard to case, before any decryption. The operator
 * count is read before each decrement and never goes below zero, so times 2 alters the next two
 * init answers by flipping the signature's last hex digit and leaves the third as signed.
 */
package com.bridatec.seller.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Store renewal payments and device initialisation. A renewal is recorded unpaid ("payments") and answered with a
 * UnionPay transaction number or a Yeepay payment page URL. Device init takes the app's mcontext apart (hex of Base64
 * of key=HEX(RSA(secret))&text=HEX(AES(device json))), checks its sign (HEX(SHA-256(mcontext))), records the device
 * with a new token ("deviceInits") and answers the token signed with the platform's private key (SHA256withRSA, hex).
 */
class PayApi {
    // The platform's RSA private key (PKCS#8 DER, Base64); its public half is in the app.
    private static final String RSA_PRIVATE_KEY = ""
            + "MIIEteDJXEVFLqldugiE4d8FDKXQCFMTCTutaqUbMfQGCoDVLNVstrj7SE4yS6B3vMSijNMBB2gLXvlpqA8KVAmBBzEA6Jpt"
            + "NsCga2xfm9mCe3ghQ8LdmLUbZV/Sf6IzQnq2VZy1r0ICzElhImk7UugVkbAlLCTbD7Ar4L1emcym2V/cMwUEjNE/wwBVd6qw"
            + "CfkNIebCZf59m9nypMLumSKfke7q7qjVa4mhQkmuEchWEqmyGFe519E9fTaATls9ttImNNafT1GM6mPZWstbnBOrVLBxFQbK"
            + "ZJbAFKvNt/DQfnJoazvLgXsi24J895HbHlAapkyCTGBXeXhdVmYnthnSUxzv9cxE9igjON5flQTk7t5yE/D63ceP2flwccyV"
            + "HiOCqAWYPcURKXNModANTVQkzUrN5IUB4+o8ufb7gnLoLfgJMHf9vF9GMQpIsYkrsnr0fXU4Clgyz9O77jIMZoxMJEb7VB+E"
            + "iMNxhJ1qJFoD4QL6prVSCHBFaZByMl/YIkb/EZm9K8BCwUMSyDjpsaEVggFOpJimtUO0Xq1aj+sFlyN+HZTMfxVouPpoa12s"
            + "O7tdUiFj6Uk1RfEraHcN3Dm2yhXPapViUW5oHi0UqqEfRZ8g4W9jvIYi5vuOmdOdgpuRxeQkjvL5VQDuMNcn2Aa+K8hO0jLv"
            + "6hmRsaL7DEe3Pzlq0OQe+88hlVIS6mBMlIMZBB8RetOW/JjaN5XPsPVym+AdI5rC5vjqH+aOQBMJnJH3m+iEUluBKYU/ZCgH"
            + "PhYDe7qO8nA4FuWajRmsFVpLsvaijzlmtuZFpBCFH9k0+UTMbBm79s66ahwkoYBjQpeGJ9KGf+TO9V4TCmyZQW9HlmP51Xqf"
            + "zUjm/MGXGqL8143z1TAxV7fKFakPo/ZNpz/NBqDx4YeBebFtaLIxMos0wDFRzLVefWbUuciVa9QHkfla+QB4drrvaKD8oFLV"
            + "fok3oCIspcyr/gQPnHQwZn0viC8bWiSUD7l2jlBI4EW06iZEZWp8pMZyRLmhdcggXGD14cYwRzjJLtLOR+lbR77J8dhaYDWo"
            + "RX0RsI2Pqjj3WBOYgumnrbJf7MjHfj17JSZcqelkUqUGhNG98uHg5cCLyVL5BQTb6gQqqCjq3CiKDFi4Au9rWP3zpv9prgV+"
            + "jMBX6vITQYY/HZ9tJ1AsPiY8m4WWOuRJal39eQpCwHKA9tzk5JtClMaQUGygB3xrg4eCn4RFzf0yyOVgRNZJJyyypUV1bWJl"
            + "fgT/4PXq24bgufFbIiuvHy/UaDAPxIkZF41gUnb0CWeIg5vomXtCG/fNORk62ptGW4aBDknpZEPT23NGtX+KiwBWBlpDct5b"
            + "3VIM9xNsoszs3uP1YNVkX/sk9SZcYFQIDvTtH3fAnpL5Qlev31tB3wUyL703oGF5kDou/eFIOQHhcUJetKDpRK1MxT+DMIZ8"
            + "VAA0hSXlXwHBOOSw/Xi+zpCJYgUm5qj412V6wXb6aj/2PWxOzvcVGDJqkYS5OrLJ+wbdUFl59MPLNQQqCFgtW7/f6MwrTr9E"
            + "3IxubCaAbKg1hYeLE6P8CZm+8WtW3UrX69uSG5/SPSSS1P230VYIhFh5CADTyi9CLiBeV4YcbkUKCoFitY3YVkjc";

    /** How many of the next device init answers carry a tampered signature (set by the operator path). */
    private final AtomicInteger tampered = new AtomicInteger();

    PayApi(Backend backend) {
        Db db = backend.db;
        // PayData {fee, msgType ("storePay"), payType ("unionpay" | "yeepay")}
        backend.route("seller/v1/store_renewal", r -> {
            String payType = r.str("payType");
            if (!"unionpay".equals(payType) && !"yeepay".equals(payType)) {
                return Backend.reply(0, "不支持的支付方式");
            }
            JsonObject payment = db.insert("payments", r.json.deepCopy());
            // a UnionPay-style transaction number: time and payment id
            String tn = String.format("%1$tY%1$tm%1$td%1$tH%1$tM%1$tS%2$07d", new Date(),
                    payment.get("id").getAsLong());
            payment.addProperty("tn", tn);
            payment.addProperty("status", "unpaid");
            if ("yeepay".equals(payType)) {
                payment.addProperty("url", backend.baseUrl() + "/yeepay/pay/" + tn);
                return Backend.reply(1, payment.get("url").getAsString());
            }
            return Backend.reply(1, tn);
        });
        // {mcontext, sign}
        backend.route("device_init.do", r -> {
            String mcontext = r.str("mcontext");
            if (mcontext == null || !AccountApi.sha2(mcontext).equalsIgnoreCase(r.str("sign"))) {
                return Backend.reply(0, "签名错误");
            }
            String context = new String(Base64.getDecoder().decode(unhex(mcontext)), StandardCharsets.UTF_8);
            String keyHex = context.substring("key=".length(), context.indexOf("&text="));
            String textHex = context.substring(context.indexOf("&text=") + "&text=".length());
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, privateKey());
            byte[] secret = rsa.doFinal(unhex(keyHex));
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret, "AES"));
            JsonObject device = JsonParser.parseString(new String(aes.doFinal(unhex(textHex)), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            device.addProperty("token", token);
            db.insert("deviceInits", device);
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(privateKey());
            signature.update(token.getBytes(StandardCharsets.UTF_8));
            String sign = hex(signature.sign());
            if (tampered.getAndUpdate(n -> Math.max(n - 1, 0)) > 0) {
                sign = sign.substring(0, sign.length() - 1) + (sign.endsWith("0") ? "1" : "0");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("token", token);
            reply.addProperty("sign", sign);
            return reply;
        });
        // {times}: the next device init answers whose signature is tampered with on the way
        backend.route(Backend.OPERATOR + "tamper_device_sign", r -> {
            tampered.set(r.num("times").intValue());
            return Backend.reply(1, tampered.get());
        });
    }

    private static PrivateKey privateKey() throws GeneralSecurityException {
        return KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(RSA_PRIVATE_KEY)));
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    private static byte[] unhex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
