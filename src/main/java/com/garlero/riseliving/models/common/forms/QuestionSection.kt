/*
 * Holds the title and description of the section a form question is grouped under, as Gson reads
 * them and Realm stores them.
 */
package com.garlero.riseliving.models.common.forms

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

/**
 * The section a form question belongs to.
 */
open class QuestionSection : RealmObject(), Serializable {

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null
}
