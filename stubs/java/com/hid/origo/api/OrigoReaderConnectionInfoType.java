// Stand-in for the HID Origo mobile keys SDK: kinds of reader session information; see README.
package com.hid.origo.api;

public enum OrigoReaderConnectionInfoType {
    UNKNOWN,
    READER_INFO
}
