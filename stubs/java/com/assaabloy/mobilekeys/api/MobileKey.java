// Stand-in for the ASSA ABLOY mobile keys SDK (VingCard Seos keys): a mobile key stored on the phone; see README.
package com.assaabloy.mobilekeys.api;

import java.util.Calendar;

public class MobileKey {
    private final String cardNumber;
    private final Calendar endDate;
    private final String externalId;

    public MobileKey(String cardNumber, Calendar endDate, String externalId) {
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
