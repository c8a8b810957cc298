/*
 * Keeps orders as rows of the in-memory "orders" table, each with a status. Placing one sets 20,
 * the seller's receive or cancel path moves a 20 to 30 or 0, and the buyer's complete or cancel
 * path moves a 30 to 40 or 0, refusing any other status. The list path filters on storeId, takeOut
 * and status together.
 */
package com.bridatec.seller.backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Date;

/** Orders of a store: the buyers place and complete them, the seller accepts or refuses them. */
class OrderApi {
    OrderApi(Backend backend) {
        Db db = backend.db;

        backend.route("order/v1/store_order_list", r -> db.where("orders", row ->
                Db.same(row.get("storeId"), r.num("storeId"))
                        && Db.same(row.get("takeOut"), r.json.get("takeOut").getAsBoolean())
                        && Db.same(row.get("status"), r.num("status"))));

        backend.route("order/v1/receive_store_order", r -> seller(db, Long.valueOf(r.body.trim()), 30));

        backend.route("order/v1/cancel_store_order", r -> seller(db, Long.valueOf(r.body.trim()), 0));

        // A buyer orders a goods record of a store: {goodsId, count, takeOut, reciveUserName, mobile, areaInfo}.
        backend.route(Backend.OPERATOR + "place_order", r -> {
            JsonObject goods = db.get("goods", r.num("goodsId"));
            if (goods == null) {
                return Backend.reply(0, "商品不存在");
            }
            long count = r.num("count");
            BigDecimal price = goods.get("price").getAsBigDecimal();
            boolean takeOut = r.json.get("takeOut").getAsBoolean();
            JsonObject order = new JsonObject();
            order.add("storeId", goods.get("storeId"));
            order.add("goodsId", goods.get("id"));
            order.addProperty("takeOut", takeOut);
            order.addProperty("status", 20);
            order.addProperty("addTimeStamp", System.currentTimeMillis());
            order.add("storeGoodsName", goods.get("name"));
            order.addProperty("goodsUrl", goods.get("imagePath").getAsString() + goods.get("imageName").getAsString());
            order.addProperty("goodsPrice", price);
            order.addProperty("count", count);
            order.addProperty("totalFee", price.multiply(BigDecimal.valueOf(count)));
            // Goods with a commission rate give profit-consumption orders; no buyer pays with points here.
            boolean profit = goods.has("rate") && !goods.get("rate").isJsonNull();
            if (profit) {
                order.add("goodsRate", goods.get("rate"));
            }
            order.addProperty("isProfit", profit);
            order.addProperty("isEnableIntegral", false);
            order.addProperty("reciveUserName", r.str("reciveUserName"));
            order.addProperty("mobile", r.str("mobile"));
            if (takeOut) {
                order.addProperty("areaInfo", r.str("areaInfo"));
            }
            db.insert("orders", order);
            order.addProperty("orderId", String.format("%tY%<tm%<td%06d", new Date(), order.get("id").getAsLong()));
            return order;
        });

        // The buyer completes a received order ({id}): status 40.
        backend.route(Backend.OPERATOR + "complete_order", r -> buyer(db, r.num("id"), 40));

        // The buyer cancels a received order ({id}): status 0, cancelType 1.
        backend.route(Backend.OPERATOR + "buyer_cancel_order", r -> buyer(db, r.num("id"), 0));
    }

    /** The seller answers a new order (status 20): 30 accepts it, 0 refuses it (cancelType 2). */
    private static JsonObject seller(Db db, Long id, int status) {
        JsonObject order = db.get("orders", id);
        if (order == null) {
            return Backend.reply(0, "订单不存在");
        }
        if (order.get("status").getAsInt() != 20) {
            return Backend.reply(0, "该订单已处理");
        }
        order.addProperty("status", status);
        if (status == 0) {
            order.addProperty("cancelType", 2);
        }
        order.addProperty("sellerConfirmTime", System.currentTimeMillis());
        return Backend.reply(1, null);
    }

    private static JsonObject buyer(Db db, Long id, int status) {
        JsonObject order = db.get("orders", id);
        if (order == null) {
            return Backend.reply(0, "订单不存在");
        }
        if (order.get("status").getAsInt() != 30) {
            return Backend.reply(0, "订单未被接单");
        }
        order.addProperty("status", status);
        if (status == 0) {
            order.addProperty("cancelType", 1);
        }
        return Backend.reply(1, null);
    }
}
