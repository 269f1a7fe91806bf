// Stand-in for the ASSA ABLOY mobile keys SDK (VingCard Seos keys): a failed keys transaction; see README.
package com.assaabloy.mobilekeys.api;

public class MobileKeysException extends Exception {
    public static final int INVALID_INVITATION_CODE = 1;
    public static final int ENDPOINT_NOT_SETUP = 2;
    public static final int SERVER_UNREACHABLE = 3;

    private final int errorCode;

    public MobileKeysException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
