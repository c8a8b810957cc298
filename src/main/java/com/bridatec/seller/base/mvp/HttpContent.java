/*
 * Selects how BaseModel.doHttp sends the request: as a JSON object or as a raw string body.
 */
package com.bridatec.seller.base.mvp;

public enum HttpContent {
    JSON,
    BODY,
}
