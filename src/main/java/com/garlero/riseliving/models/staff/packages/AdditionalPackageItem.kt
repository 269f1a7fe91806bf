/*
 * One package record that is both parsed by Gson and stored by Realm: its id, unit, resident, the
 * user who logged it, carrier, package room and signed flag. Because one instance serves as the
 * JSON model and the Realm row, the class stays open and keeps a no-argument constructor, as Realm
 * requires. Related objects are nullable and stay null when their keys are missing.
 */
package com.garlero.riseliving.models.staff.packages

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.ResidentId
import com.garlero.riseliving.models.common.UnitsId
import com.garlero.riseliving.models.common.UsersId
import com.garlero.riseliving.models.common.property.PackageRoom
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class AdditionalPackageItem : RealmObject() {
    @SerializedName("_id")
    @Expose
    @PrimaryKey
    var id: String = ""

    @SerializedName("units_id")
    @Expose
    var unit: UnitsId? = null

    @SerializedName("resident_id")
    @Expose
    var resident: ResidentId? = null

    @SerializedName("users_id")
    @Expose
    var author: UsersId? = null

    @SerializedName("carrier")
    @Expose
    var carrier: String? = null

    @SerializedName("package_room")
    @Expose
    var pacakgeRoom: PackageRoom? = null

    /**
     * Nullable Boolean: null means the key was absent, which differs from an explicit false.
     */
    @SerializedName("is_signed")
    @Expose
    var isSigned: Boolean? = null

    // Local selection state of the row; not sent by the server.
    var packageCheck: Boolean = false
}
