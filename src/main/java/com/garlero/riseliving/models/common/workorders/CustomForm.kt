/*
 * Realm-stored holder of the question list, read from the questions key; null when the key is
 * absent.
 */
package com.garlero.riseliving.models.common.workorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

/**
 * The custom questions asked for a work order category.
 */
open class CustomForm : RealmObject() {

    @SerializedName("questions")
    @Expose
    var questions: RealmList<Questions>? = null
}
