/*
 * Read-only view of one uploaded image: id, path and name have getters only and are filled from
 * replies.
 */
package com.bridatec.seller.uploadfile;

/**
 * One uploaded image; its URL is path + name.
 */
public class Photo {
    private Long id;
    private String path;
    private String name;

    public Long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
