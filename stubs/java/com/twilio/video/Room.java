// Stand-in for the Twilio Video SDK: a video room; see README.
package com.twilio.video;

public class Room {
    private final String name;
    private boolean connected;

    Room(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        // No onDisconnected follows, unlike Twilio's disconnect.
        connected = false;
    }

    public interface Listener {
        void onConnected(Room room);

        void onConnectFailure(Room room, TwilioException twilioException);

        void onDisconnected(Room room, TwilioException twilioException);
    }
}
