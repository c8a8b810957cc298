package com.bridatec.seller.backend;

/** Stores: applications and their review, store categories, areas, uploaded goods and store pictures, store updates. */
class StoreApi {
    StoreApi(Backend backend) {
        Db db = backend.db;
    }
}
