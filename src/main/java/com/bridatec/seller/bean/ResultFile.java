/*
 * Upload reply that adds the list of stored files to Base's code and result.
 */
package com.bridatec.seller.bean;

import java.util.List;

/**
 * Upload reply with the stored files.
 */
public class ResultFile extends Base {
    private List<FileInfo> fileInfos;

    public List<FileInfo> getFileInfos() {
        return fileInfos;
    }
}
