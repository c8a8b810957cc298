package com.bridatec.seller.backend;

/** Store renewal payments and device initialisation. */
class PayApi {
    PayApi(Backend backend) {
        Db db = backend.db;
    }
}
