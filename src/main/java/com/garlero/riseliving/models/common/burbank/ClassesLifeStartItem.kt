/*
 * A plain Gson model of a schedule entry; every field is a nullable string.
 */
package com.garlero.riseliving.models.common.burbank

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A fitness class of the LifeStart schedule; start is its local start time.
 */
class ClassesLifeStartItem {

    /**
     * The upper-case Kotlin name is kept to match the JSON key ID.
     */
    @SerializedName("ID")
    @Expose
    var ID: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("instructor")
    @Expose
    var instructor: String? = null

    @SerializedName("start")
    @Expose
    var start: String? = null
}
