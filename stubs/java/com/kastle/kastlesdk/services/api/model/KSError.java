// Stand-in for the Kastle mobile access SDK: an error from the Kastle service; see README.
package com.kastle.kastlesdk.services.api.model;

public class KSError {
    private final Integer code;
    private final String description;

    public KSError(Integer code, String description) {
        this.code = code;
        this.description = description;
    }

    public Integer getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
