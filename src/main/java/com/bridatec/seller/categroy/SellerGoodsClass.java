/*
 * Names one goods category of a store: storeId and level are set through primitive setters for
 * requests, id is only read, and Serializable lets a category travel in an Intent.
 */
package com.bridatec.seller.categroy;

import java.io.Serializable;

/**
 * A goods category of the store.
 */
public class SellerGoodsClass implements Serializable {
    private Long id;
    private Long storeId;
    private String name;
    private Integer level;

    public Long getId() {
        return id;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
