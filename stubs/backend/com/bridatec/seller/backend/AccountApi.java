package com.bridatec.seller.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/** Seller accounts: registration, SMS codes, login, password reset, the user record and real-name record, the user's store. */
class AccountApi {
    private final Db db;
    private final Backend backend;

    AccountApi(Backend backend) {
        this.backend = backend;
        this.db = backend.db;
        // seconds a phone waits between two codes
        backend.route("user/v1/sms_interval", r -> Backend.reply(1, 60));
        // {userName}: a code to register with, for a phone not yet registered
        backend.route("user/v1/send_sms_code", r -> {
            String phone = r.str("userName");
            if (phone == null) {
                return Backend.reply(0, "请输入手机号");
            }
            return user(phone) != null ? Backend.reply(0, "该手机号已注册") : backend.sendCode(phone, "register", "您的验证码是");
        });
        // {userName}: a code to reset the password of a registered phone
        backend.route("user/v1/send_foreget_sms_code", r -> {
            String phone = r.str("userName");
            return user(phone) == null ? Backend.reply(0, "该手机号未注册") : backend.sendCode(phone, "reset", "您的验证码是");
        });
        // {userName, password (as typed), userType, smsCode}
        backend.route("user/v1/register", r -> {
            String phone = r.str("userName");
            if (!takeCode(phone, "register", r.str("smsCode"))) {
                return Backend.reply(0, "验证码错误");
            }
            if (user(phone) != null) {
                return Backend.reply(0, "该手机号已注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("userName", phone);
            user.addProperty("password", sha2(r.str("password")));
            user.addProperty("userType", r.num("userType"));
            db.insert("users", user);
            return Backend.reply(1, "注册成功");
        });
        // {userName, password (SHA-256 hex)}
        backend.route("user/v1/login", r -> {
            JsonObject user = user(r.str("userName"));
            if (user == null || !user.get("password").getAsString().equals(r.str("password"))) {
                return Backend.reply(0, "用户名或密码错误");
            }
            JsonObject reply = withoutPassword(user);
            reply.addProperty("code", 1);
            return reply;
        });
        // body: the user name
        backend.route("user/v1/user", r -> {
            JsonObject user = user(r.body.trim());
            return user == null ? Backend.reply(0, "用户不存在") : withoutPassword(user);
        });
        // {userName, password (SHA-256 hex), smsCode}
        backend.route("user/v1/update_password_new", r -> {
            String phone = r.str("userName");
            JsonObject user = user(phone);
            if (user == null || !takeCode(phone, "reset", r.str("smsCode"))) {
                return Backend.reply(0, "验证码错误");
            }
            user.addProperty("password", r.str("password"));
            return Backend.reply(1, "修改成功");
        });
        // body: the user id; the latest real-name record, or one without id
        backend.route("user/v1/user_verified", r -> last(db.where("verified", "userId", Long.valueOf(r.body.trim()))));
        // body: the user id; the user's store, or one without id
        backend.route("seller/v1/userid_store", r -> last(db.where("stores", "userId", Long.valueOf(r.body.trim()))));
        // {userName}: the last code sent to the phone, {userName, kind, smsCode}
        backend.route(Backend.OPERATOR + "sms_code", r -> {
            JsonObject sent = backend.lastCode(r.str("userName"));
            return sent == null ? Backend.reply(0, "没有发送过验证码") : sent;
        });
        // {id}: the store is found violating the platform's rules
        backend.route(Backend.OPERATOR + "store_violation", r -> {
            JsonObject store = db.get("stores", r.num("id"));
            store.addProperty("isViolation", true);
            return store;
        });
    }

    private JsonObject user(String phone) {
        return phone == null ? null : db.first("users", "userName", phone);
    }

    private static JsonObject withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static JsonObject last(List<JsonObject> rows) {
        return rows.isEmpty() ? new JsonObject() : rows.get(rows.size() - 1);
    }

    /** Whether the code is the last one sent to the phone for this kind; a right code is used up. */
    private boolean takeCode(String phone, String kind, String code) {
        JsonObject sent = backend.lastCode(phone);
        if (sent == null || !sent.get("kind").getAsString().equals(kind) || !sent.get("smsCode").getAsString().equals(code)) {
            return false;
        }
        db.remove("smsCodes", sent.get("id").getAsLong());
        return true;
    }

    /** The password as the app signs it: SHA-256, upper-case hex. */
    static String sha2(String plain) throws NoSuchAlgorithmException {
        return PayApi.hex(MessageDigest.getInstance("SHA-256").digest(plain.getBytes(StandardCharsets.UTF_8)));
    }
}
