// Stand-in for the Kastle mobile access SDK: notification settings of the SDK's scan service; see README.
package com.kastle.kastlesdk.config;

/**
 * Keeps the notification colour, title and small-icon resource id given to its Builder, and any
 * value left unset stays 0 or null.
 */
public class KSConfiguration {
    private final int notificationColor;
    private final String notificationContentTitle;
    private final int notificationSmallIconResId;

    private KSConfiguration(Builder builder) {
        notificationColor = builder.notificationColor;
        notificationContentTitle = builder.notificationContentTitle;
        notificationSmallIconResId = builder.notificationSmallIconResId;
    }

    public int getNotificationColor() {
        return notificationColor;
    }

    public String getNotificationContentTitle() {
        return notificationContentTitle;
    }

    public int getNotificationSmallIconResId() {
        return notificationSmallIconResId;
    }

    public static class Builder {
        private int notificationColor;
        private String notificationContentTitle;
        private int notificationSmallIconResId;

        public Builder setNotificationColor(int color) {
            notificationColor = color;
            return this;
        }

        public Builder setNotificationContentTitle(String title) {
            notificationContentTitle = title;
            return this;
        }

        public Builder setNotificationSmallIconResId(int resId) {
            notificationSmallIconResId = resId;
            return this;
        }

        public KSConfiguration build() {
            return new KSConfiguration(this);
        }
    }
}
