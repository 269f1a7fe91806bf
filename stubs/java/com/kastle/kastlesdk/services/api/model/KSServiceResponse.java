// Stand-in for the Kastle mobile access SDK: a Kastle service answer; error is null on success; see README.
package com.kastle.kastlesdk.services.api.model;

public class KSServiceResponse {
    private final KSError error;

    public KSServiceResponse(KSError error) {
        this.error = error;
    }

    public KSError getError() {
        return error;
    }
}
