// Stand-in for the Kastle mobile access SDK: the answer to a registration; see README.
package com.kastle.kastlesdk.services.api.model.response;

import com.kastle.kastlesdk.services.api.model.KSServiceResponse;

public class KSRegisterUserResponse extends KSServiceResponse {
    private final Data data;

    public KSRegisterUserResponse(String successMessage) {
        super(null);
        this.data = new Data(successMessage);
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private final String successMessage;

        public Data(String successMessage) {
            this.successMessage = successMessage;
        }

        public String getSuccessMessage() {
            return successMessage;
        }
    }
}
