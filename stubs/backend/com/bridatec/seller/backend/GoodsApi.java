package com.bridatec.seller.backend;

/** Goods and goods categories of a store. */
class GoodsApi {
    GoodsApi(Backend backend) {
        Db db = backend.db;
    }
}
