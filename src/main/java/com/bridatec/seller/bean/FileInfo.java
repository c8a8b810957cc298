package com.bridatec.seller.bean;

import com.bridatec.seller.uploadfile.Photo;

/**
 * One uploaded file; its URL is path + name.
 */
public class FileInfo extends Photo {
}
