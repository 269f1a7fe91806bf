/*
 * A body filled through public properties. Every field is non-null with a default, so all keys are
 * always sent: strings as "", category and user_type_id as 0, price as 0.0 and images as [] when
 * untouched. property_id, users_id and user_type_id keep their snake_case JSON names as Kotlin
 * names, while the other fields are camelCase.
 */
package com.garlero.riseliving.models.staff

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CreateNewsRequest {
    @SerializedName("category")
    @Expose
    var category: Int = 0

    @SerializedName("title")
    @Expose
    var title: String = ""

    @SerializedName("content")
    @Expose
    var content: String = ""

    @SerializedName("images")
    @Expose
    var images: ArrayList<String> = arrayListOf()

    @SerializedName("token")
    @Expose
    var token: String = ""

    @SerializedName("property_id")
    @Expose
    var property_id: String = ""

    @SerializedName("users_id")
    @Expose
    var users_id: String = ""

    @SerializedName("notify_id")
    @Expose
    var notifyId: String = ""

    @SerializedName("user_type_id")
    @Expose
    var user_type_id: Int = 0

    @SerializedName("firstname")
    @Expose
    var firstname: String = ""

    @SerializedName("lastname")
    @Expose
    var lastname: String = ""

    @SerializedName("services_category_id")
    @Expose
    var servicesCategoryId: String = ""

    @SerializedName("price")
    @Expose
    var price: Float = 0f
}
