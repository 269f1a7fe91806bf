// Stand-in for the Allegion (Schlage) mobile access SDK: result of an SDK call; see README.
package com.allegion.mobileaccess;

public interface AllegionCallback {
    void onSuccess();

    void onError(String message);
}
