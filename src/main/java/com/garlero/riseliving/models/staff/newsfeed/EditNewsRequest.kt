/*
 * Gson request body with an id, title, content, category, price, token, property and user ids, and
 * a list of image ids. Title, content and category have non-null defaults, so they are always
 * written; nullable fields left null are dropped under Gson's default settings.
 */
package com.garlero.riseliving.models.staff.newsfeed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EditNewsRequest {
    @SerializedName("news_id")
    @Expose
    var newsId: String? = null

    @SerializedName("title")
    @Expose
    var title: String = ""

    @SerializedName("content")
    @Expose
    var content: String = ""

    @SerializedName("category")
    @Expose
    var category: Int = 0

    @SerializedName("price")
    @Expose
    var price: String? = null

    @SerializedName("token")
    @Expose
    var token: String? = null

    @SerializedName("property_id")
    @Expose
    var propertyId: String? = null

    @SerializedName("users_id")
    @Expose
    var usersId: String? = null

    /**
     * Starts as an empty list, so a request that removes no images still sends an empty array.
     */
    @SerializedName("deleted_images")
    @Expose
    var deletedImages: ArrayList<String> = arrayListOf()
}
