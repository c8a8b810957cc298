package com.bridatec.seller.backend;

/** The backend's modules, each registering its own paths. */
final class Modules {
    static void register(Backend backend) {
        new VersionApi(backend);
    }
}
