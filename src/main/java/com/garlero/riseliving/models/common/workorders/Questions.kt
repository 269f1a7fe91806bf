/*
 * Realm-stored, Serializable question read by Gson, holding its text, type, required flag and two
 * string lists.
 */
package com.garlero.riseliving.models.common.workorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import java.io.Serializable

/**
 * A custom work order question; type selects how it is shown (multiple_choice, checkboxes, dropdown, short_answer, paragraph).
 */
open class Questions : RealmObject(), Serializable {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    /**
     * Kept as the raw string, so an unknown value is stored unchanged.
     */
    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("question")
    @Expose
    var question: String? = null

    /**
     * Nullable, so a missing key reads as null and callers must decide what that means.
     */
    @SerializedName("is_required")
    @Expose
    var isRequired: Boolean? = null

    /* The choices of multiple choice, checkbox and dropdown questions */
    @SerializedName("options")
    @Expose
    var options: RealmList<String>? = null

    /* The chosen options, or the text typed as the answer */
    @SerializedName("answer")
    @Expose
    var answer: RealmList<String>? = null
}
