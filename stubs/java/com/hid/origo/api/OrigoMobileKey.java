// Stand-in for the HID Origo mobile keys SDK: a mobile key stored on the phone; see README.
package com.hid.origo.api;

import java.util.Calendar;

public class OrigoMobileKey {
    private final String cardNumber;
    private final Calendar endDate;
    private final String externalId;

    public OrigoMobileKey(String cardNumber, Calendar endDate, String externalId) {
        this.cardNumber = cardNumber;
        this.endDate = endDate;
        this.externalId = externalId;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public String getExternalId() {
        return externalId;
    }
}
