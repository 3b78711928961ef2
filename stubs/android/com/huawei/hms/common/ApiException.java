package com.huawei.hms.common;

/**
 * Stand-in for HMS ApiException (com.huawei.hms:base): a failed call with its status code.
 * Called members only.
 */
public class ApiException extends Exception {

    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
