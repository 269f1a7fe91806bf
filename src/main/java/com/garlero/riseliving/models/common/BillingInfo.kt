/*
 * Kept open because Realm subclasses model classes, which Kotlin would otherwise make final. All
 * fields are nullable strings except the nested country.
 */
package com.garlero.riseliving.models.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * The billing address of a saved card.
 */
open class BillingInfo : RealmObject() {

    @SerializedName("street")
    @Expose
    var street: String? = null

    @SerializedName("apartment")
    @Expose
    var apartment: String? = null

    @SerializedName("city")
    @Expose
    var city: String? = null

    @SerializedName("state")
    @Expose
    var state: String? = null

    @SerializedName("zip")
    @Expose
    var zip: String? = null

    /**
     * A Realm link to a CountryId object with its own id and name, not a plain id string.
     */
    @SerializedName("country_id")
    @Expose
    var countryId: CountryId? = null
}
