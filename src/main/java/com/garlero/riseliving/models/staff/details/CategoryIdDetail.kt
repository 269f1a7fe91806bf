/*
 * Holds a category id and name as a Realm object with no primary key, filled from _id and
 * category_name.
 */
package com.garlero.riseliving.models.staff.details

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class CategoryIdDetail : RealmObject() {
    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("category_name")
    @Expose
    var categoryName: String? = null
}
