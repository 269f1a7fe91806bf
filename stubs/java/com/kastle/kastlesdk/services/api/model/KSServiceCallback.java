// Stand-in for the Kastle mobile access SDK: receives a Kastle service answer; see README.
package com.kastle.kastlesdk.services.api.model;

public interface KSServiceCallback {
    void onResponse(KSServiceResponse response);
}
