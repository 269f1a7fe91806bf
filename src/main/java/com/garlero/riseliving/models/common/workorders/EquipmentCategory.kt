/*
 * Realm object keyed by id that Gson fills with a name and a nested equipment list. Saving an id
 * that is already stored must go through an update.
 */
package com.garlero.riseliving.models.common.workorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.tasks.EquipmentId
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * An equipment category with its equipment, cached in Realm.
 */
open class EquipmentCategory : RealmObject() {

    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("equipments")
    @Expose
    var equipments: RealmList<EquipmentId>? = null
}
