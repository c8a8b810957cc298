/*
 * Every figure is summed afresh on each request from the credits, orders and withdrawals tables.
 * allowed finds a cash code's kind through the parallel KINDS and CODES arrays and adds that
 * kind's credits (for code 6, also the order totals at status 40 or later). It then subtracts the
 * store's withdrawals of that code in status 0 and in status 1, so a failed withdrawal's amount
 * may be withdrawn again. Withdrawals are matched to a store through the store's userId, not its
 * id. A withdrawal needs the code that backend.lastCode gives for the user's name to be of kind
 * cash and to equal smsCode; that code row is removed only after the amount check passes, so a
 * refused amount leaves it usable. lockGoodsFee is the order total at status 20 to 39. Money is
 * rounded half-up to two places, but per-point figures are cut down: 10 over 3 points gives 3.33,
 * and 0 points gives 0.00.
 */
package com.bridatec.seller.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.List;

/**
 * The store's wallet: figures from its orders, the platform's credits and the withdrawals; real-name applications.
 * Kinds and their cash codes: fans 5, promotion 7, rebate 4, goods 6. What may be withdrawn of a kind is what the
 * platform credited of it (goods: also the completed orders' totals) less the withdrawals of it not failed. The completed
 * orders (status 40 or later) earn the store one 金点 per whole yuan of their total; a 金点 is worth the platform's share
 * credits divided by those points. Withdrawals: cashStatus 0 applied, 1 paid, 2 failed (cashContext the reason).
 * Real-name records ("verified"): verifyStatus 0 applied, 3 applied again, 1 approved, 2 rejected.
 */
class WalletApi {
    private static final String[] KINDS = {"fans", "promotion", "rebate", "goods"};
    private static final int[] CODES = {5, 7, 4, 6};
    private final Db db;

    WalletApi(Backend backend) {
        db = backend.db;
        // body: the store id
        backend.route("mall/v1/wallet_store", r -> wallet(db.get("stores", Long.valueOf(r.body.trim()))));
        // {userId, storeId}: what may be withdrawn of each kind
        backend.route("mall/v1/cash_allowed_comb", r -> {
            JsonObject store = db.get("stores", r.num("storeId"));
            JsonObject comb = r.json.deepCopy();
            comb.addProperty("fansCashFee", allowed(store, 5));
            comb.addProperty("promoteCashFee", allowed(store, 7));
            comb.addProperty("retutnCashFee", allowed(store, 4));
            comb.addProperty("goodsCashFee", allowed(store, 6));
            return comb;
        });
        // {userId, storeId, cashCode}
        backend.route("mall/v1/cash_allowed", r -> {
            JsonObject cash = r.json.deepCopy();
            cash.addProperty("cashFee", allowed(db.get("stores", r.num("storeId")), r.num("cashCode").intValue()));
            return cash;
        });
        // {id}: a code to withdraw with, to the user's phone (kept with the other codes, kind "cash")
        backend.route("user/v1/send_cash_sms_code", r -> {
            JsonObject user = db.get("users", r.num("id"));
            if (user == null) {
                return Backend.reply(0, "用户不存在");
            }
            return backend.sendCode(user.get("userName").getAsString(), "cash", "您的提现验证码是");
        });
        // {userId, userName, bankId, bankName, bankAddress, cashCode, cashContext, cashFee, smsCode, cashType}
        backend.route("mall/v1/add_cash_orderform_new", r -> {
            JsonObject user = db.get("users", r.num("userId"));
            JsonObject code = user == null ? null : backend.lastCode(user.get("userName").getAsString());
            if (code == null || !"cash".equals(code.get("kind").getAsString())
                    || !code.get("smsCode").getAsString().equals(r.str("smsCode"))) {
                return Backend.reply(0, "验证码错误");
            }
            BigDecimal fee = r.json.get("cashFee").getAsBigDecimal();
            BigDecimal allowed = allowed(db.first("stores", "userId", r.num("userId")), r.num("cashCode").intValue());
            if (fee.signum() <= 0 || fee.compareTo(allowed) > 0) {
                return Backend.reply(0, "提现金额超过可提现金额");
            }
            db.remove("smsCodes", code.get("id").getAsLong());
            JsonObject cash = r.json.deepCopy();
            cash.remove("smsCode");
            cash.addProperty("userId", r.num("userId"));
            cash.addProperty("cashCode", r.num("cashCode"));
            cash.addProperty("cashFee", money(fee));
            cash.addProperty("cashStatus", 0);
            cash.addProperty("addTimeStamp", System.currentTimeMillis());
            db.insert("withdrawals", cash);
            return Backend.reply(1, "申请成功");
        });
        // {userId, pageStartIndex, pageCounts}: the user's withdrawals, the latest first
        backend.route("mall/v1/cash_orderform", r -> {
            List<JsonObject> rows = db.where("withdrawals", "userId", r.num("userId"));
            JsonArray page = new JsonArray();
            int start = r.num("pageStartIndex").intValue();
            for (int i = rows.size() - 1 - start; i >= 0 && page.size() < r.num("pageCounts"); i--) {
                page.add(rows.get(i));
            }
            return page;
        });
        // multipart, one file a part (the ID card photos)
        backend.route("seller/v1/upload_store", r -> backend.upload(r, "store/"));
        // UserVerified fields: the user's real-name application, to be reviewed (the latest one counts)
        backend.route("user/v1/apply_authenticate", r -> {
            boolean again = !db.where("verified", "userId", r.num("userId")).isEmpty();
            JsonObject verified = r.json.deepCopy();
            verified.addProperty("userId", r.num("userId"));
            verified.addProperty("verifyStatus", again ? 3 : 0);
            db.insert("verified", verified);
            return Backend.reply(1, "申请成功");
        });

        // {storeId, kind (fans, promotion, rebate, goods), fee}
        backend.route(Backend.OPERATOR + "add_share_credit", r -> {
            JsonObject credit = r.json.deepCopy();
            credit.addProperty("addTimeStamp", System.currentTimeMillis());
            return db.insert("credits", credit);
        });
        // {userId, verifyStatus (1 approve, 2 reject)}
        backend.route(Backend.OPERATOR + "review_verified", r -> {
            List<JsonObject> applied = db.where("verified", "userId", r.num("userId"));
            JsonObject verified = applied.get(applied.size() - 1);
            verified.addProperty("verifyStatus", r.num("verifyStatus"));
            return verified;
        });
        // {id, cashStatus (1 paid, 2 failed), cashContext (the reason it failed)}
        backend.route(Backend.OPERATOR + "settle_withdrawal", r -> {
            JsonObject cash = db.get("withdrawals", r.num("id"));
            cash.addProperty("cashStatus", r.num("cashStatus"));
            if (r.str("cashContext") != null) {
                cash.addProperty("cashContext", r.str("cashContext"));
            }
            return cash;
        });
    }

    private JsonObject wallet(JsonObject store) {
        long storeId = store.get("id").getAsLong();
        BigDecimal shares = credits(storeId, "fans").add(credits(storeId, "promotion"))
                .add(credits(storeId, "rebate"));
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long today = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_MONTH, -1);
        long yesterday = day.getTimeInMillis();
        BigDecimal yesterdayShares = BigDecimal.ZERO;
        Long shareDate = null;
        for (JsonObject c : db.where("credits", "storeId", storeId)) {
            long time = c.get("addTimeStamp").getAsLong();
            if (!"goods".equals(c.get("kind").getAsString())) {
                shareDate = time;
                if (time >= yesterday && time < today) {
                    yesterdayShares = yesterdayShares.add(c.get("fee").getAsBigDecimal());
                }
            }
        }
        int points = orders(storeId, 40).intValue();
        JsonObject wallet = new JsonObject();
        wallet.addProperty("storeId", storeId);
        wallet.addProperty("plaformTotalfee", money(shares));
        wallet.addProperty("fansFee", allowed(store, 5));
        wallet.addProperty("remainFee", allowed(store, 7).add(allowed(store, 4)));
        wallet.addProperty("currentFee", money(withdrawn(store, 5, 1).add(withdrawn(store, 7, 1))
                .add(withdrawn(store, 4, 1))));
        wallet.addProperty("goodsFee", allowed(store, 6));
        wallet.addProperty("lockGoodsFee", money(orders(storeId, 20).subtract(orders(storeId, 40))));
        wallet.addProperty("waitPoint", points);
        wallet.addProperty("sharePointFee", perPoint(shares, points));
        wallet.addProperty("yesterdaySharePointFee", perPoint(yesterdayShares, points));
        wallet.addProperty("shareDate", shareDate);
        return wallet;
    }

    /** What may be withdrawn of the kind with this cash code. */
    private BigDecimal allowed(JsonObject store, int cashCode) {
        long storeId = store.get("id").getAsLong();
        String kind = "";
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i] == cashCode) {
                kind = KINDS[i];
            }
        }
        BigDecimal in = credits(storeId, kind);
        if (cashCode == 6) {
            in = in.add(orders(storeId, 40));
        }
        return money(in.subtract(withdrawn(store, cashCode, 0)).subtract(withdrawn(store, cashCode, 1)));
    }

    private BigDecimal credits(long storeId, String kind) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject c : db.where("credits", c -> Db.same(c.get("storeId"), storeId)
                && kind.equals(c.get("kind").getAsString()))) {
            sum = sum.add(c.get("fee").getAsBigDecimal());
        }
        return sum;
    }

    /** Total of the store's orders paid and not cancelled whose status is at least the given one. */
    private BigDecimal orders(long storeId, int status) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject o : db.where("orders", o -> Db.same(o.get("storeId"), storeId)
                && o.get("status").getAsInt() >= status && o.get("totalFee") != null)) {
            sum = sum.add(o.get("totalFee").getAsBigDecimal());
        }
        return sum;
    }

    private BigDecimal withdrawn(JsonObject store, int cashCode, int cashStatus) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject w : db.where("withdrawals", w -> Db.same(w.get("userId"), store.get("userId").getAsLong())
                && Db.same(w.get("cashCode"), cashCode) && Db.same(w.get("cashStatus"), cashStatus))) {
            sum = sum.add(w.get("cashFee").getAsBigDecimal());
        }
        return sum;
    }

    private static BigDecimal perPoint(BigDecimal fee, int points) {
        return points == 0 ? money(BigDecimal.ZERO) : fee.divide(BigDecimal.valueOf(points), 2, RoundingMode.DOWN);
    }

    private static BigDecimal money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP);
    }
}
