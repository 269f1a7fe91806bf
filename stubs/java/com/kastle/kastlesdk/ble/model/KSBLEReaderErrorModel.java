// Stand-in for the Kastle mobile access SDK: a reader or scan error; see README.
package com.kastle.kastlesdk.ble.model;

public class KSBLEReaderErrorModel {
    private final Integer errorCode;
    private final String errorMessage;

    public KSBLEReaderErrorModel(Integer errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
