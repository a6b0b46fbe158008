/*
 * Adds a typed data payload to the code and msg inherited from CommonResponse.
 */
package com.lee.module_common.net;

public class BaseResponse<T> extends CommonResponse {
    public T data;
}
