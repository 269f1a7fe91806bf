// Stand-in for the Kastle mobile access SDK: the SDK's log (written to Android's log); see README.
package com.kastle.kastlesdk.logging;

import android.util.Log;

public final class KSLogger {
    private KSLogger() {
    }

    public static void i(Class<?> source, String tag, String message) {
        Log.i(tag == null ? source.getSimpleName() : tag, message);
    }

    public static void exception(Class<?> source, String message, Exception exception) {
        Log.e(source.getSimpleName(), message, exception);
    }
}
