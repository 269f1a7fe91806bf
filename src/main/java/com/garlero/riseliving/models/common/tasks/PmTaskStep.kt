/*
 * Realm-persisted single preventive maintenance step, holding its text as sent.
 */
package com.garlero.riseliving.models.common.tasks

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

open class PmTaskStep : RealmObject(), Serializable {

    @SerializedName("step")
    @Expose
    var step: String? = null
}
