// Stand-in for the HID Origo mobile keys SDK: error codes; see README.
package com.hid.origo.api;

public enum OrigoMobileKeysApiErrorCode {
    INVALID_INVITATION_CODE,
    ENDPOINT_NOT_SETUP,
    SERVER_UNREACHABLE,
    INTERNAL_ERROR
}
