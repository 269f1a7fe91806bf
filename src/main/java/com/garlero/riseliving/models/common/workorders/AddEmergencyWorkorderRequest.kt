/*
 * Request body built field by field through setters and written out by Gson. The fields are
 * private with no getters, so once set they can only be read back as JSON. A setter left uncalled
 * leaves its field null, and a default Gson instance omits null fields, so the server sees that
 * key as absent.
 */
package com.garlero.riseliving.models.common.workorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of the staff emergency work order call, filled through its setters.
 */
class AddEmergencyWorkorderRequest {

    @SerializedName("subject")
    @Expose
    private var subject: String? = null

    @SerializedName("message")
    @Expose
    private var message: String? = null

    @SerializedName("unitname")
    @Expose
    private var unitname: String? = null

    @SerializedName("units_id")
    @Expose
    private var unitsId: String? = null

    @SerializedName("suite_id")
    @Expose
    private var suiteId: String? = null

    @SerializedName("notify_id")
    @Expose
    private var notifyId: String? = null

    /**
     * Sent under cat_slug, so it takes a slug string, not an id.
     */
    @SerializedName("cat_slug")
    @Expose
    private var catSlug: String? = null

    @SerializedName("property_id")
    @Expose
    private var propertyId: String? = null

    fun setSubject(subject: String?) {
        this.subject = subject
    }

    fun setMessage(message: String?) {
        this.message = message
    }

    fun setUnitname(unitname: String?) {
        this.unitname = unitname
    }

    fun setUnitsId(unitsId: String?) {
        this.unitsId = unitsId
    }

    fun setSuiteId(suiteId: String?) {
        this.suiteId = suiteId
    }

    fun setNotifyId(notifyId: String?) {
        this.notifyId = notifyId
    }

    fun setCatSlug(catSlug: String?) {
        this.catSlug = catSlug
    }

    fun setPropertyId(propertyId: String?) {
        this.propertyId = propertyId
    }
}
