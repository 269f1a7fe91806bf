/*
 * Builds a new package body in two parts: the package fields in a nested Data sent under data, and
 * a list of image strings beside it. The images list is private and can only be replaced whole
 * through setPackageImages, so callers build the list first and then pass it in.
 */
package com.garlero.riseliving.models.staff.newpackage

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NewPackageRequest {
    @SerializedName("data")
    @Expose
    var data: Data = Data()

    @SerializedName("package_images")
    @Expose
    private var packageImages: ArrayList<String> = arrayListOf()

    fun setPackageImages(packageImages: ArrayList<String>) {
        this.packageImages = packageImages
    }

    class Data {
        @SerializedName("property_id")
        @Expose
        var propertyId: String? = null

        @SerializedName("units_id")
        @Expose
        var unitsId: String = ""

        /**
         * Starts empty and is sent as an empty array when no one is added.
         */
        @SerializedName("notify_id")
        @Expose
        var notifyId: ArrayList<String> = arrayListOf()

        @SerializedName("carrier")
        @Expose
        var carrier: String? = null

        @SerializedName("package_room_id")
        @Expose
        var packageRoomId: String? = null

        @SerializedName("package_type")
        @Expose
        var packageType: String? = null

        @SerializedName("resident_name")
        @Expose
        var residentName: String = ""
    }
}
