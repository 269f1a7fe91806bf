/*
 * Builds the body of a paged news feed request. Property names keep the snake_case of their keys,
 * except clearNotification. All nine fields have non-null defaults, so every key is always sent:
 * empty strings, 0, an empty category array and false unless set.
 */
package com.garlero.riseliving.models.staff

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NewsListRequest {
    @SerializedName("token")
    @Expose
    var token: String = ""

    @SerializedName("property_id")
    @Expose
    var property_id: String = ""

    @SerializedName("users_id")
    @Expose
    var users_id: String = ""

    @SerializedName("user_type_id")
    @Expose
    var user_type_id: Int = 0

    @SerializedName("category")
    @Expose
    var category: Array<Int> = arrayOf()

    @SerializedName("page_number")
    @Expose
    var page_number: Int = 0

    @SerializedName("my_posts")
    @Expose
    var my_posts: Boolean = false

    @SerializedName("services_category_id")
    @Expose
    var services_category_id: String = ""

    @SerializedName("clear_notification")
    @Expose
    var clearNotification: Boolean = false
}
