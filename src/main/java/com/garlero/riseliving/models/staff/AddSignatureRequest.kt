/*
 * packageId is a list, so one signature image can cover several ids. data is created with the
 * object, so it is always sent, with signed 0 unless a caller changes it.
 */
package com.garlero.riseliving.models.staff

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddSignatureRequest {
    @SerializedName("package_id")
    @Expose
    var packageId: ArrayList<String> = ArrayList()

    @SerializedName("signature_image")
    @Expose
    var signatureImage: String? = null

    @SerializedName("data")
    @Expose
    var addSignatureData: AddSignatureData = AddSignatureData()

    class AddSignatureData {
        @SerializedName("signed")
        @Expose
        var signed: Int = 0

        @SerializedName("property_id")
        @Expose
        var propertyId: String? = null
    }
}
