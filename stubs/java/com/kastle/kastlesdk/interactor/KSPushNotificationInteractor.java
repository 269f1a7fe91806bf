// Stand-in for the Kastle mobile access SDK: push token and messages for the SDK; they are only kept; see README.
package com.kastle.kastlesdk.interactor;

public class KSPushNotificationInteractor {
    private String token;
    private String lastMessage;

    public void processToken(String token) {
        this.token = token;
    }

    public void processReceivedMessage(String message) {
        lastMessage = message;
    }
}
