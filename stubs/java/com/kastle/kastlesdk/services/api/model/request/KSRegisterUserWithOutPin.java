// Stand-in for the Kastle mobile access SDK: registration of a user without a PIN; see README.
package com.kastle.kastlesdk.services.api.model.request;

public class KSRegisterUserWithOutPin {
    private String emailId;
    private String mobileNumber;
    private String userIdentityGUID;

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getUserIdentityGUID() {
        return userIdentityGUID;
    }

    public void setUserIdentityGUID(String userIdentityGUID) {
        this.userIdentityGUID = userIdentityGUID;
    }
}
