// Stand-in for the Salto Clay SDK: a failed Clay operation with its error code; see README.
package com.myclay.claysdk.api.error;

public class ClayException extends Exception {
    private final int errorCode;

    public ClayException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public static final class ErrorCodes {
        public static final int INCORRECT_MOBILE_KEY_DATA_ERROR = 402;
        public static final int DEVICE_NOT_FOUND_ERROR = 410;

        private ErrorCodes() {
        }
    }
}
