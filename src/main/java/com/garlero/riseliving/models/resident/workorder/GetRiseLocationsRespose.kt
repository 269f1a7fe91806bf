/*
 * Both lists are typed as RealmList of Location; either is null, not empty, when its key is
 * missing from the reply. The entrata_locations key fills entrataLocationList.
 */
package com.garlero.riseliving.models.resident.workorder

import com.garlero.riseliving.models.common.workorders.Location
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList

/* The property's locations (result), or the Entrata locations of a problem */
class GetRiseLocationsRespose {

    @SerializedName("code")
    @Expose
    var code: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("result")
    @Expose
    var result: RealmList<Location>? = null

    @SerializedName("entrata_locations")
    @Expose
    var entrataLocationList: RealmList<Location>? = null
}
