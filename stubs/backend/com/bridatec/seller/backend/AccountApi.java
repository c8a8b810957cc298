package com.bridatec.seller.backend;

/** Seller accounts: registration, SMS codes, login, password reset, the user record and real-name record, the user's store. */
class AccountApi {
    AccountApi(Backend backend) {
        Db db = backend.db;
    }
}
