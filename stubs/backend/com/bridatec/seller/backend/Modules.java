package com.bridatec.seller.backend;

/** The backend's modules, each registering its own paths. */
final class Modules {
    static void register(Backend backend) {
        new VersionApi(backend);
        new AccountApi(backend);
        new StoreApi(backend);
        new GoodsApi(backend);
        new OrderApi(backend);
        new WalletApi(backend);
        new PayApi(backend);
    }
}
