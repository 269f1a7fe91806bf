// Stand-in for the Salto JustIN mobile SDK: a failed JustIN operation with its error code; see README.
package com.saltosystems.justinmobile.sdk.exceptions;

public class JustinException extends Exception {
    public static final int ERROR_INVALID_MKEY = 402;
    public static final int ERROR_LOCK_NOT_FOUND = 410;

    private final int errorCode;

    public JustinException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
