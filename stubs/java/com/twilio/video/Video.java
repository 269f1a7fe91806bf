// Stand-in for the Twilio Video SDK: the entry point. No call is placed here: connecting reports a failure to the listener
// on the main thread; see README.
package com.twilio.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class Video {
    private Video() {
    }

    public static Room connect(Context context, ConnectOptions connectOptions, final Room.Listener listener) {
        final Room room = new Room(connectOptions.getRoomName());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConnectFailure(room, new TwilioException(53000, "Video calls are not available"));
            }
        });
        return room;
    }
}
