package com.garlero.riseliving.models.common.forms

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import java.io.Serializable

/**
 * A question of a form or of an amenity booking. type is the server id of the question kind
 * (multiple choice, checkboxes, short answer, file, signature, ...). responseEditAllowed and
 * submittedForm are set locally for the binders.
 */
open class Question : RealmObject(), Serializable, Cloneable {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("question_name")
    @Expose
    var questionName: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("is_required")
    @Expose
    var isRequired: Boolean? = null

    @SerializedName("show_on_other_web_portals")
    @Expose
    var showOnOtherWebPortals: Boolean? = null

    @SerializedName("show_on_rise_reserve_portal")
    @Expose
    var showOnRiseReservePortal: Boolean? = null

    @SerializedName("section")
    @Expose
    var section: QuestionSection? = null

    @SerializedName("options")
    @Expose
    var options: RealmList<QuestionOption>? = null

    // Local state only, not part of the server payload
    var responseEditAllowed: Boolean? = null

    // Local state only, not part of the server payload
    var submittedForm: Boolean? = null

    /**
     * A shallow copy: the section and options are shared with this question.
     */
    public override fun clone(): Question {
        return super.clone() as Question
    }
}
