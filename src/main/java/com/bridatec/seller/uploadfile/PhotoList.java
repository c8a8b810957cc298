/*
 * Response bean that extends Base and holds a list of Photo entries under the fileInfos property.
 */
package com.bridatec.seller.uploadfile;

import com.bridatec.seller.bean.Base;

import java.util.List;

public class PhotoList extends Base {
    private List<Photo> fileInfos;

    public List<Photo> getFileInfos() {
        return fileInfos;
    }

    public void setFileInfos(List<Photo> fileInfos) {
        this.fileInfos = fileInfos;
    }
}
