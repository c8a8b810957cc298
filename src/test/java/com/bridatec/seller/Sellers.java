/*
 * Creates test sellers the way a completed login would leave them: a user row, and for signIn a
 * store row, in Backend.shared().db, plus the same data in UserCache and StoreCache. Each seller
 * gets a new phone number as user name, so tests in one run do not collide.
 */
package com.bridatec.seller;

import com.bridatec.seller.backend.Backend;
import com.bridatec.seller.bean.SellerStore;
import com.bridatec.seller.bean.User;
import com.bridatec.seller.cache.StoreCache;
import com.bridatec.seller.cache.UserCache;
import com.bridatec.seller.security.EncryptionTools;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

/** A seller as a finished login leaves the app: user and store in the stand-in, both in the app's caches. */
public final class Sellers {
    public static final String PASSWORD = "secret88";
    /**
     * Counter for user names, shared by all tests in the JVM; it is incremented before use, so the
     * first number handed out ends in 1.
     */
    private static long next = 13900000000L;

    private Sellers() {
    }

    /** A new phone number, not yet registered. */
    public static synchronized String newPhone() {
        return String.valueOf(++next);
    }

    /** A registered seller (userType 2) with no store. */
    public static JsonObject user() throws IOException {
        JsonObject user = new JsonObject();
        user.addProperty("userName", newPhone());
        // The stored password is the sha2Sign of PASSWORD, not PASSWORD itself.
        user.addProperty("password", EncryptionTools.sha2Sign(PASSWORD));
        user.addProperty("userType", 2);
        user.addProperty("bankName", "中国银行");
        user.addProperty("bankId", "6216600000000000001");
        user.addProperty("bankAddress", "北京分行");
        // Returns what insert gives back; signIn reads the id from it.
        return Backend.shared().db.insert("users", user);
    }

    /** A seller with a store of the given approveStatus (1 approved, with an expiry a year on), signed in. */
    public static JsonObject signIn(int approveStatus) throws IOException {
        JsonObject user = user();
        JsonObject store = new JsonObject();
        store.addProperty("userId", user.get("id").getAsLong());
        // substring(7) of an 11-digit number keeps its last four digits, so 13900000001 gives
        // 小店0001.
        store.addProperty("name", "小店" + user.get("userName").getAsString().substring(7));
        store.addProperty("sellerStoreClassId", 1);
        store.addProperty("address", "北京市朝阳区建国路1号");
        store.addProperty("phone", "01088886666");
        store.addProperty("description", "本店经营日用百货");
        store.addProperty("legalPersonName", "张三");
        store.addProperty("approveStatus", approveStatus);
        store.addProperty("isViolation", false);
        if (approveStatus == 1) {
            // One year in milliseconds, 365 × 24 × 3600 × 1000 = 31,536,000,000, worked out in
            // long because it would overflow an int.
            store.addProperty("expirationTime", System.currentTimeMillis() + 365L * 24 * 3600 * 1000);
        }
        Backend.shared().db.insert("stores", store);
        UserCache.savaUserCache(new Gson().fromJson(user, User.class));
        UserCache.saveUserName(user.get("userName").getAsString());
        // The returned store object can still be changed; after changing it, a test must call
        // cacheStore again for the app to see the change.
        cacheStore(store);
        return store;
    }

    /** Puts the store, as it now stands, in the app's cache. */
    public static void cacheStore(JsonObject store) {
        // Converts the JSON through Gson into a SellerStore, so only the fields SellerStore maps
        // reach the cache.
        StoreCache.saveStoreInfo(new Gson().fromJson(store, SellerStore.class));
    }
}
