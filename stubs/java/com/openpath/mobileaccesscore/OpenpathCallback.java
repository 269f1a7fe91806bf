// Stand-in for the OpenPath mobile access SDK: result of an SDK call; see README.
package com.openpath.mobileaccesscore;

public interface OpenpathCallback {
    void onSuccess();

    void onError(String message);
}
