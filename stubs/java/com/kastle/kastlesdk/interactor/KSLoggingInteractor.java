// Stand-in for the Kastle mobile access SDK: log export; no log file is written here, so the callback gets null; see README.
package com.kastle.kastlesdk.interactor;

import com.kastle.kastlesdk.logging.model.KSPDFDataModel;

public class KSLoggingInteractor {
    public interface ExportCallback {
        void onExported(KSPDFDataModel pdfDataModel);
    }

    public void exportLogs(ExportCallback callback) {
        callback.onExported(null);
    }
}
