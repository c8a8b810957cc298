package com.bridatec.seller.backend;

/** Orders of a store: the buyers place and complete them, the seller accepts or refuses them. */
class OrderApi {
    OrderApi(Backend backend) {
        Db db = backend.db;
    }
}
