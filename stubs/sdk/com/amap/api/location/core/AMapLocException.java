/*
 * Stand-in for AMap's location SDK 1.x: the error information of a fix (code 0: none).
 */
package com.amap.api.location.core;

public class AMapLocException {

    private final int errorCode;

    public AMapLocException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
