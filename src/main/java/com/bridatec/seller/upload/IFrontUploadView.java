/*
 * View callback for a front upload; a null result means failure.
 */
package com.bridatec.seller.upload;

public interface IFrontUploadView {
    void showFrontUploadResult(String result);
}
