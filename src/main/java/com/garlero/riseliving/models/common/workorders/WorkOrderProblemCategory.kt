/*
 * Realm object that Gson fills with a category's name, its problems and a nested CustomForm.
 */
package com.garlero.riseliving.models.common.workorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

/**
 * A work order category with its problems and custom questions.
 */
open class WorkOrderProblemCategory : RealmObject() {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("text_name")
    @Expose
    var textName: String? = null

    @SerializedName("problems")
    @Expose
    var problems: RealmList<Problem>? = null

    /**
     * The property is spelled customFrom while its key is custom_form, so code must use
     * customFrom.
     */
    @SerializedName("custom_form")
    @Expose
    var customFrom: CustomForm? = null
}
