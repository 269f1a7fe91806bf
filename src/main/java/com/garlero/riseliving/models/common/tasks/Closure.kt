/*
 * Realm-persisted closing details of a task. Notes, hours, parts and cost are strings, and the
 * attached images are held in a RealmList so Realm can store them with the closure.
 */
package com.garlero.riseliving.models.common.tasks

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.Image
import io.realm.RealmList
import io.realm.RealmObject
import java.io.Serializable

open class Closure : RealmObject(), Serializable {

    @SerializedName("notes")
    @Expose
    var notes: String? = null

    /**
     * hours, parts and cost are strings, not numbers, so nothing here validates them or does any
     * arithmetic on them.
     */
    @SerializedName("hours")
    @Expose
    var hours: String? = null

    @SerializedName("parts")
    @Expose
    var parts: String? = null

    @SerializedName("cost")
    @Expose
    var cost: String? = null

    @SerializedName("images")
    @Expose
    var images: RealmList<Image>? = null
}
