// Stand-in for the Kastle mobile access SDK: exported logs as a file; see README.
package com.kastle.kastlesdk.logging.model;

import android.net.Uri;

public class KSPDFDataModel {
    private final Uri fileUri;

    public KSPDFDataModel(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public Uri getFileUri() {
        return fileUri;
    }
}
