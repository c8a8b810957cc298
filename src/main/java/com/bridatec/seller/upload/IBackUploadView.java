/*
 * View callback for a back upload; a null result means failure.
 */
package com.bridatec.seller.upload;

public interface IBackUploadView {
    void showBackUploadResult(String result);
}
