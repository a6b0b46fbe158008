/*
 * NetworkCallbackAdapter compares code with SUCCESS and passes msg on when they differ.
 */
package com.lee.module_common.net;

/**
 * Every reply carries a code and a message; code 200 means success.
 */
public class CommonResponse {
    public static final int SUCCESS = 200;

    public int code;
    public String msg;
}
