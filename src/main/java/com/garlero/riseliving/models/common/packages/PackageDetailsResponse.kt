/*
 * Gson model of one package's details. It holds references to the unit, author and resident, plus
 * the carrier, package room, signature flag and attachments. errorMessage has no @SerializedName
 * or @Expose, so the app sets it itself on the same object.
 */
package com.garlero.riseliving.models.common.packages

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.ResidentId
import com.garlero.riseliving.models.common.UnitsId
import com.garlero.riseliving.models.common.UsersId
import com.garlero.riseliving.models.common.newsfeed.Document
import com.garlero.riseliving.models.common.property.PackageRoom

/**
 * Reply of the package detail call. A Luxer package carries a picture and a confirmation code
 * instead of documents.
 */
class PackageDetailsResponse {

    /**
     * The Kotlin names differ from the JSON keys here: units_id becomes unit, users_id becomes
     * author and resident_id becomes resident, so match against the key when the API changes.
     */
    @SerializedName("units_id")
    @Expose
    var unit: UnitsId? = null

    @SerializedName("users_id")
    @Expose
    var author: UsersId? = null

    @SerializedName("resident_id")
    @Expose
    var resident: ResidentId? = null

    @SerializedName("carrier")
    @Expose
    var carrier: String? = null

    @SerializedName("package_room")
    @Expose
    var packageRoom: PackageRoom? = null

    /**
     * isSigned and isLuxerType are nullable Booleans, so a missing key reads as null rather than
     * false, and callers must pick a default.
     */
    @SerializedName("is_signed")
    @Expose
    var isSigned: Boolean? = null

    /**
     * For a Luxer package this list may be null or empty, since the picture URL and confirmation
     * code below take its place.
     */
    @SerializedName("documents")
    @Expose
    var documents: ArrayList<Document>? = null

    @SerializedName("is_luxer_type")
    @Expose
    var isLuxerType: Boolean? = null

    @SerializedName("luxer_picture_url")
    @Expose
    var luxerPictureUrl: String? = null

    @SerializedName("luxer_confirmation_code")
    @Expose
    var luxerConfirmationCode: String? = null

    // Local state only, not part of the server payload
    var errorMessage: String? = null
}
