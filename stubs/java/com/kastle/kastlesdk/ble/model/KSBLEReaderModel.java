// Stand-in for the Kastle mobile access SDK: a reader seen by the scan; see README.
package com.kastle.kastlesdk.ble.model;

/**
 * Holds only a reader id and description, and every other getter returns a fixed null, 0 or false,
 * so a door never reads as opened.
 */
public class KSBLEReaderModel {
    private final int readerId;
    private final String description;

    public KSBLEReaderModel(int readerId, String description) {
        this.readerId = readerId;
        this.description = description;
    }

    public int getReaderId() {
        return readerId;
    }

    public String getDescription() {
        return description;
    }

    public String getDeviceType() {
        return null;
    }

    public long getDoorOpenTime() {
        return 0;
    }

    public boolean isDoorOpened() {
        return false;
    }

    public boolean isNCBLEIntentRequired() {
        return false;
    }

    public boolean isReaderTappingEnabled() {
        return false;
    }

    public int getReaderModeOfOperation() {
        return 0;
    }

    public String getReaderModeOfOperationString() {
        return null;
    }

    public int getReaderRSSI() {
        return 0;
    }

    public int getReaderType() {
        return 0;
    }

    public String getReaderTypeString() {
        return null;
    }

    public String getReaderZone() {
        return null;
    }

    public String getIdentifier() {
        return null;
    }
}
