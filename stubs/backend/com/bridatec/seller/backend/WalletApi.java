package com.bridatec.seller.backend;

/** The store's wallet: figures from its orders, the platform's credits and the withdrawals; real-name applications. */
class WalletApi {
    WalletApi(Backend backend) {
        Db db = backend.db;
    }
}
