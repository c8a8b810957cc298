/*
 * Holds one area's id, name and level for the picker; level is boxed so an unset level stays null,
 * while setLevel takes an int and so can never clear it again.
 */
package com.bridatec.seller.address;

import java.io.Serializable;

/**
 * One area of the address picker; the request asks by level or by parent id.
 */
public class Area implements Serializable {
    private Long id;
    private String areaname;
    private Integer level;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
