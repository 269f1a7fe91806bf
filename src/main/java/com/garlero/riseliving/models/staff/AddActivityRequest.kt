/*
 * A staff activity body whose public properties callers set before Gson serializes it. The three
 * id fields are nullable and, under Gson defaults, drop out of the JSON when null. Every other
 * field is non-null with a default, so title, content, images and the rest are always sent, as "",
 * 0 or [] if untouched.
 */
package com.garlero.riseliving.models.staff

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddActivityRequest {
    @SerializedName("property_id")
    @Expose
    var propertyId: String? = null

    @SerializedName("users_id")
    @Expose
    var usersId: String? = null

    @SerializedName("created_by")
    @Expose
    var createdBy: String? = null

    @SerializedName("type")
    @Expose
    var type: Int = 0

    @SerializedName("title")
    @Expose
    var title: String = ""

    @SerializedName("content")
    @Expose
    var content: String = ""

    @SerializedName("services_category_id")
    @Expose
    var servicesCategoryId: String = ""

    @SerializedName("images")
    @Expose
    var images: ArrayList<String> = arrayListOf()

    @SerializedName("unit_id")
    @Expose
    var unitId: String = ""

    @SerializedName("category")
    @Expose
    var category: Int = 0

    @SerializedName("location")
    @Expose
    var location: String = ""

    @SerializedName("unsafe_condition")
    @Expose
    var unsafeCondition: String = ""

    @SerializedName("corrective_action")
    @Expose
    var correctiveAction: String = ""

    @SerializedName("staff_id")
    @Expose
    var staffId: String = ""
}
