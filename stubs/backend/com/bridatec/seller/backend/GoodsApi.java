package com.bridatec.seller.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;

/** Goods and goods categories of a store. */
class GoodsApi {
    GoodsApi(Backend backend) {
        Db db = backend.db;

        // {storeId} -> the store's categories
        backend.route("seller/v1/seller_goods_class_list", r ->
                db.where("goodsClasses", "storeId", r.num("storeId")));
        // body: category id
        backend.route("seller/v1/seller_goods_class", r -> {
            JsonObject goodsClass = db.get("goodsClasses", Long.valueOf(r.body.trim()));
            return goodsClass == null ? Backend.reply(0, "分类不存在") : goodsClass;
        });
        // {storeId, name, level}
        backend.route("seller/v1/add_seller_goods_class", r -> {
            JsonObject goodsClass = new JsonObject();
            goodsClass.addProperty("storeId", r.num("storeId"));
            goodsClass.addProperty("name", r.str("name"));
            goodsClass.addProperty("level", r.num("level"));
            db.insert("goodsClasses", goodsClass);
            return Backend.reply(1, "添加成功");
        });
        // {id, name, ...}: renames it
        backend.route("seller/v1/update_seller_goods_class", r -> {
            JsonObject goodsClass = db.get("goodsClasses", r.num("id"));
            if (goodsClass == null) {
                return Backend.reply(0, "分类不存在");
            }
            goodsClass.addProperty("name", r.str("name"));
            return Backend.reply(1, "修改成功");
        });
        // body: category id
        backend.route("seller/v1/del_seller_goods_class", r ->
                db.remove("goodsClasses", Long.valueOf(r.body.trim())) == null
                        ? Backend.reply(0, "分类不存在") : Backend.reply(1, "删除成功"));

        // the goods record as the app sends it; nothing sold yet
        backend.route("seller/v1/add_seller_goods", r -> {
            JsonObject goods = record(r.json);
            goods.addProperty("saleCount", 0);
            db.insert("goods", goods);
            return Backend.reply(1, "发布成功");
        });
        // the whole record as the app sends it takes the stored one's place
        backend.route("seller/v1/update_seller_goods", r -> {
            JsonObject goods = db.get("goods", r.num("id"));
            if (goods == null) {
                return Backend.reply(0, "商品不存在");
            }
            for (String key : new ArrayList<>(goods.keySet())) {
                goods.remove(key);
            }
            for (Map.Entry<String, JsonElement> e : record(r.json).entrySet()) {
                goods.add(e.getKey(), e.getValue());
            }
            return Backend.reply(1, "修改成功");
        });
        // body: goods id
        backend.route("seller/v1/del_seller_goods", r ->
                db.remove("goods", Long.valueOf(r.body.trim())) == null
                        ? Backend.reply(0, "商品不存在") : Backend.reply(1, "删除成功"));
        // {storeId, isDisplay} -> the store's goods on shelf or in the warehouse
        backend.route("seller/v1/storeid_seller_goods", r ->
                db.where("goods", g -> Db.same(g.get("storeId"), r.num("storeId"))
                        && Db.same(g.get("isDisplay"), r.json.get("isDisplay").getAsBoolean())));
    }

    /** The sent record, its ids as whole numbers (the app's JSON gives every number as a double). */
    private static JsonObject record(JsonObject sent) {
        JsonObject goods = sent.deepCopy();
        for (String key : new String[] {"id", "storeId", "classId", "imageId", "saleCount"}) {
            if (goods.has(key)) {
                goods.addProperty(key, goods.get(key).getAsBigDecimal().longValue());
            }
        }
        return goods;
    }
}
