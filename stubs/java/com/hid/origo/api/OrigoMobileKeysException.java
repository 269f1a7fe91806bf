// Stand-in for the HID Origo mobile keys SDK: a failed keys transaction; see README.
package com.hid.origo.api;

public class OrigoMobileKeysException extends Exception {
    private final OrigoMobileKeysApiErrorCode errorCode;

    public OrigoMobileKeysException(OrigoMobileKeysApiErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public OrigoMobileKeysApiErrorCode getErrorCode() {
        return errorCode;
    }
}
