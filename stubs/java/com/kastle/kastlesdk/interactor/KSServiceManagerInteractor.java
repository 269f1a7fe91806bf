// Stand-in for the Kastle mobile access SDK: calls to the Kastle service. No Kastle service is reached here: every call answers with a
// "service not available" error unless a test sets serviceAvailable; see README.
package com.kastle.kastlesdk.interactor;

import com.kastle.kastlesdk.services.api.model.KSError;
import com.kastle.kastlesdk.services.api.model.KSServiceCallback;
import com.kastle.kastlesdk.services.api.model.KSServiceResponse;
import com.kastle.kastlesdk.services.api.model.request.KSRegisterUserWithOutPin;
import com.kastle.kastlesdk.services.api.model.response.KSAuthorizedUserResponse;
import com.kastle.kastlesdk.services.api.model.response.KSRefreshReadersResponse;
import com.kastle.kastlesdk.services.api.model.response.KSRegisterUserResponse;
import com.kastle.kastlesdk.services.api.model.response.KSUnregisterUserResponse;

public class KSServiceManagerInteractor {
    /** Set by a test to have the service accept the calls. */
    public static volatile boolean serviceAvailable = false;

    private KSServiceResponse unavailable() {
        return new KSServiceResponse(new KSError(503, "Kastle service not available"));
    }

    public void registerUserWithoutPin(KSRegisterUserWithOutPin request, KSServiceCallback callback) {
        callback.onResponse(serviceAvailable ? new KSRegisterUserResponse("User registered") : unavailable());
    }

    public void validateAuthorizedUser(KSServiceCallback callback) {
        callback.onResponse(serviceAvailable ? new KSAuthorizedUserResponse("User authorized") : unavailable());
    }

    public void refreshReaderData(KSServiceCallback callback) {
        callback.onResponse(serviceAvailable ? new KSRefreshReadersResponse("Readers refreshed") : unavailable());
    }

    public void unregisterUser(KSServiceCallback callback) {
        callback.onResponse(serviceAvailable ? new KSUnregisterUserResponse("User unregistered") : unavailable());
    }
}
