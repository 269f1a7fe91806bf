// Stand-in for the Kastle mobile access SDK: a successful service answer with its message; see README.
package com.kastle.kastlesdk.services.api.model.response;

import com.kastle.kastlesdk.services.api.model.KSServiceResponse;

public class KSUnregisterUserResponse extends KSServiceResponse {
    private final String successMessage;

    public KSUnregisterUserResponse(String successMessage) {
        super(null);
        this.successMessage = successMessage;
    }

    public String getSuccessMessage() {
        return successMessage;
    }
}
