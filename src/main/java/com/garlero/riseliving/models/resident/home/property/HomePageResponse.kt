/*
 * Realm keeps this wrapper of the home page settings; Gson fills results from the "results" key,
 * and errorMessage has no key mapping.
 */
package com.garlero.riseliving.models.resident.home.property

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/* The resident home page settings (cover, header, quick actions), cached in Realm */
open class HomePageResponse : RealmObject() {

    @SerializedName("results")
    @Expose
    var results: Results? = null

    var errorMessage: String? = null
}
