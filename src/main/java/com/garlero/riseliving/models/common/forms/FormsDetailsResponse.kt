/*
 * Gson reads code and the result object. FormDetails repeats the list item's fields and adds the
 * edit flag, the questions and the earlier answers. None of these classes is a Realm object.
 */
package com.garlero.riseliving.models.common.forms

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.CreatedBy

/**
 * Reply of the form detail call: the form, its questions and the answers already submitted.
 */
class FormsDetailsResponse {

    /**
     * Nullable, so a reply without code leaves null.
     */
    @SerializedName("code")
    @Expose
    var code: Int? = null

    @SerializedName("result")
    @Expose
    var result: FormDetails? = null

    class FormDetails {
        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("description")
        @Expose
        var description: String? = null

        @SerializedName("logo")
        @Expose
        var logo: String? = null

        @SerializedName("created_at")
        @Expose
        var createdAt: String? = null

        @SerializedName("created_by")
        @Expose
        var createdBy: CreatedBy? = null

        /**
         * Nullable: a missing key leaves null rather than false.
         */
        @SerializedName("is_response_edit_allowed")
        @Expose
        var isResponseEditAllowed: Boolean? = null

        /**
         * Questions are parsed in server order into a plain ArrayList.
         */
        @SerializedName("questions")
        @Expose
        var questions: ArrayList<Question>? = null

        /**
         * Null when the key is missing; each entry is a SubmittedResponse.
         */
        @SerializedName("submitted_responses")
        @Expose
        var submittedResponses: ArrayList<SubmittedResponse>? = null
    }
}
