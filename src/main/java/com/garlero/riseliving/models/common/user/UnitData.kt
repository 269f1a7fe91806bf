/*
 * Plain Gson object that exposes one unit's id, number and resident list through getters. The
 * private fields have no setters, so only Gson's reflection fills them.
 */
package com.garlero.riseliving.models.common.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A unit with the residents living in it, as returned by the unit resident call.
 */
class UnitData {

    @SerializedName("units_id")
    @Expose
    private var unitsId: String? = null

    @SerializedName("unit_number")
    @Expose
    private var unitNumber: String? = null

    /**
     * Null when the reply has no residents key; an empty JSON array gives an empty list.
     */
    @SerializedName("residents")
    @Expose
    private var residents: ArrayList<User>? = null

    fun getUnitsId(): String? {
        return unitsId
    }

    fun getUnitNumber(): String? {
        return unitNumber
    }

    fun getResidents(): ArrayList<User>? {
        return residents
    }
}
