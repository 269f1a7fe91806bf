/*
 * Gson model mapping the "_id", "user_id" and "questions" keys of one submission; each field stays
 * null when its key is absent from the JSON.
 */
package com.garlero.riseliving.models.common.forms

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.UsersId

/**
 * One submitted answer set of a form.
 */
class SubmittedResponse {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("user_id")
    @Expose
    var userId: UsersId? = null

    @SerializedName("questions")
    @Expose
    var questions: ArrayList<Question>? = null
}
