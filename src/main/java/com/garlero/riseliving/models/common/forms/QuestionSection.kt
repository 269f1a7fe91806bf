/*
 * A Serializable holder of a section title and description, both nullable strings, so a question
 * that carries it stays serializable.
 */
package com.garlero.riseliving.models.common.forms

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The section a form question belongs to.
 */
class QuestionSection : Serializable {

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null
}
