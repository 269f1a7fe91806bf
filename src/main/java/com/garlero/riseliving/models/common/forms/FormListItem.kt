/*
 * Gson parses each form and Realm caches it, keyed by id. The placeholder row of a paged list is
 * an object of this same class, and every stored item needs a unique id.
 */
package com.garlero.riseliving.models.common.forms

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.CreatedBy
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A form of the forms list, cached in Realm. showLoading marks the placeholder row of a paged
 * list.
 */
open class FormListItem : RealmObject() {

    /**
     * Primary key: an update-style insert replaces a stored form with the same id and resets
     * showLoading to false.
     */
    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("logo")
    @Expose
    var logo: String? = null

    @SerializedName("created_at")
    @Expose
    var createdAt: String? = null

    /**
     * An embedded creator object whose details travel with each form.
     */
    @SerializedName("created_by")
    @Expose
    var createdBy: CreatedBy? = null

    // Local state only, not part of the server payload
    var showLoading: Boolean = false
}
