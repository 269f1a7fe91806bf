/*
 * Gson maps the reply's data object onto QrCodeData, whose one string holds the QR code text;
 * either level stays null when its key is missing.
 */
package com.garlero.riseliving.models.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetQRCodeResponse {

    @SerializedName("data")
    @Expose
    var qrCodeData: QrCodeData? = null

    class QrCodeData {
        @SerializedName("qr_code_text")
        @Expose
        var qrCodeText: String? = null
    }
}
