// Stand-in for the Allegion (Schlage) mobile access SDK: scan events; see README.
package com.allegion.mobileaccess;

import java.util.List;

public interface AllegionScanListener {
    void onScanFinished(List<AllegionDevice> devices);

    void onScanError(String message);
}
