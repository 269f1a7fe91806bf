/*
 * The request body Gson writes to fetch one page of vendors in a concierge category, for a
 * property and a user. pageNumber picks the page. Every field is nullable, so with Gson's default
 * settings the fields left unset are not sent.
 */
package com.garlero.riseliving.models.resident.concierge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* One page (10 vendors) of a concierge category */
class VendorListRequest {

    @SerializedName("property_id")
    @Expose
    var propertyId: String? = null

    @SerializedName("token")
    @Expose
    var token: String? = null

    @SerializedName("users_id")
    @Expose
    var usersId: String? = null

    @SerializedName("concierge_category_id")
    @Expose
    var conciergeCategoryId: String? = null

    @SerializedName("page_number")
    @Expose
    var pageNumber: Int? = null

    @SerializedName("exclude_related_properties")
    @Expose
    var excludeRelatedProperties: Boolean? = null
}
