package com.garlero.riseliving.models.common.forms

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import java.io.Serializable

/**
 * An option or answer of a form question. value holds typed text or a signature file path,
 * booleanValue a choice; filesPathOnPhone lists files picked on the device, files those already
 * uploaded.
 */
open class QuestionOption : RealmObject(), Serializable {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("key")
    @Expose
    var key: String? = null

    @SerializedName("value")
    @Expose
    var value: String? = null

    @SerializedName("boolean_value")
    @Expose
    var booleanValue: Boolean? = null

    @SerializedName("datetime_value")
    @Expose
    var datetimeValue: String? = null

    @SerializedName("files")
    @Expose
    var files: RealmList<String>? = null

    @SerializedName("files_path_on_phone")
    @Expose
    var filesPathOnPhone: RealmList<String>? = null
}
