package com.bridatec.seller.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stores: applications and their review, store categories, areas, uploaded goods and store pictures, store updates. */
class StoreApi {
    private static final long YEAR = 365L * 24 * 3600 * 1000;

    StoreApi(Backend backend) {
        Db db = backend.db;
        List<JsonObject> classes = load("/store_classes.json");
        List<JsonObject> areas = load("/areas.json");

        // {pageStartIndex, pageCounts, isDisplay}: one page of the categories, as a JSON array
        backend.route("seller/v1/seller_store_class_list", r -> {
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject c : classes) {
                if (r.json.get("isDisplay") == null || c.get("isDisplay").equals(r.json.get("isDisplay"))) {
                    shown.add(c);
                }
            }
            int from = Math.min(r.num("pageStartIndex") == null ? 0 : r.num("pageStartIndex").intValue(), shown.size());
            int count = r.num("pageCounts") == null ? shown.size() : r.num("pageCounts").intValue();
            return shown.subList(from, Math.min(from + count, shown.size()));
        });
        // body: the category id
        backend.route("seller/v1/seller_store_class", r -> {
            for (JsonObject c : classes) {
                if (Db.same(c.get("id"), new BigDecimal(r.body.trim()))) {
                    return c;
                }
            }
            return "null";
        });
        // {level}: the areas of that level
        backend.route("mall/v1/level_area", r -> pick(areas, "level", r.num("level")));
        // {id}: the children of that area (an empty array for the last level)
        backend.route("mall/v1/area_child_list", r -> pick(areas, "parentId", r.num("id")));

        // multipart, one file a part
        backend.route("seller/v1/upload_seller_goods", r -> backend.upload(r, "seller/"));

        // SellerStore fields: a new store, pending review (approveStatus 0)
        backend.route("seller/v1/apply_store", r -> {
            JsonObject store = new JsonObject();
            copy(r.json, store);
            store.addProperty("approveStatus", 0);
            store.addProperty("isViolation", false);
            db.insert("stores", store);
            return Backend.reply(1, "申请已提交，请等待审核");
        });
        // {id, the fields to change}: a re-application sends approveStatus 3 and goes back to review
        backend.route("seller/v1/update_store", r -> {
            JsonObject store = db.get("stores", r.num("id"));
            if (store == null) {
                return Backend.reply(0, "店铺不存在");
            }
            copy(r.json, store);
            return Backend.reply(1, "修改成功");
        });

        // {id, expirationTime (optional, a year on by default)}
        backend.route(Backend.OPERATOR + "approve_store", r -> {
            JsonObject store = db.get("stores", r.num("id"));
            store.addProperty("approveStatus", 1);
            store.remove("approveContext");
            store.addProperty("expirationTime", r.num("expirationTime") != null ? r.num("expirationTime")
                    : System.currentTimeMillis() + YEAR);
            return store;
        });
        // {id, approveContext (the reason)}
        backend.route(Backend.OPERATOR + "reject_store", r -> {
            JsonObject store = db.get("stores", r.num("id"));
            store.addProperty("approveStatus", 2);
            store.addProperty("approveContext", r.str("approveContext"));
            return store;
        });
    }

    private static List<JsonObject> load(String name) {
        try (Reader in = new InputStreamReader(Backend.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : JsonParser.parseReader(in).getAsJsonArray()) {
                rows.add(e.getAsJsonObject());
            }
            return rows;
        } catch (java.io.IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List<JsonObject> pick(List<JsonObject> rows, String key, Long value) {
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject row : rows) {
            if (Db.same(row.get(key), value)) {
                picked.add(row);
            }
        }
        return picked;
    }

    /** Copies the fields sent but the id; whole numbers (which the app sends as 5.0) are kept as such. */
    private static void copy(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            JsonElement value = e.getValue();
            if ("id".equals(e.getKey())) {
                continue;
            }
            if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()
                    && value.getAsBigDecimal().stripTrailingZeros().scale() <= 0) {
                value = new JsonPrimitive(value.getAsBigDecimal().longValueExact());
            }
            to.add(e.getKey(), value);
        }
    }
}
