/*
 * Wrapper for the data key. It is a RealmList of categories, so they can be copied into Realm
 * together.
 */
package com.garlero.riseliving.models.common.workorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList

class GetEquipmentsResponse {

    @SerializedName("data")
    @Expose
    var data: RealmList<EquipmentCategory>? = null
}
