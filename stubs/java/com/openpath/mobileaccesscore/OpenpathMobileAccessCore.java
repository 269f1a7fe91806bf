// Stand-in for the OpenPath mobile access SDK: the SDK entry point. Provisioning keeps the credential on the phone; the user's doors are
// those a test sets (none by default), and no unlock reaches a door here; see README.
package com.openpath.mobileaccesscore;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class OpenpathMobileAccessCore {
    /** Doors a test gives the provisioned user. */
    public static final List<OpenpathItem> testItems = new ArrayList<>();

    private static OpenpathMobileAccessCore instance;

    private boolean initialized;
    private String provisionedToken;

    public static synchronized OpenpathMobileAccessCore getInstance() {
        if (instance == null) {
            instance = new OpenpathMobileAccessCore();
        }
        return instance;
    }

    public void init(Application application) {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void provision(String setupMobileToken, OpenpathCallback callback) {
        if (setupMobileToken == null || setupMobileToken.isEmpty()) {
            callback.onError("Missing setup token");
            return;
        }
        provisionedToken = setupMobileToken;
        callback.onSuccess();
    }

    public void unprovision() {
        provisionedToken = null;
    }

    public boolean isProvisioned() {
        return provisionedToken != null;
    }

    public List<OpenpathItem> getItems() {
        return provisionedToken == null ? new ArrayList<OpenpathItem>() : new ArrayList<>(testItems);
    }

    public void unlock(OpenpathItem item, OpenpathCallback callback) {
        callback.onError("Door not reachable");
    }
}
