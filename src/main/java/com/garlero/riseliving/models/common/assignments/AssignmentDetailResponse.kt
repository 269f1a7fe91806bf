/*
 * Gson parses the detail into plain ArrayLists, so this reply is not itself a Realm object. Images
 * and documents arrive as separate lists of different types, and errorMessage lets one object
 * stand for either outcome of the call.
 */
package com.garlero.riseliving.models.common.assignments

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.AssignmentCategoryId
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.models.common.UsersId

/**
 * Reply of the assignment detail call. errorMessage is set locally when the call fails.
 */
class AssignmentDetailResponse {

    /**
     * Nullable, so a reply without status leaves null rather than false.
     */
    @SerializedName("status")
    @Expose
    var status: Boolean? = null

    @SerializedName("assignment_category")
    @Expose
    var assignmentCategory: AssignmentCategoryId? = null

    /**
     * The author arrives as an embedded UsersId, while userName is a separate string.
     */
    @SerializedName("author")
    @Expose
    var author: UsersId? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("user_name")
    @Expose
    var userName: String? = null

    @SerializedName("created_date")
    @Expose
    var createdDate: String? = null

    /**
     * Image entries parsed here keep image set to true, its default.
     */
    @SerializedName("images")
    @Expose
    var images: ArrayList<Image>? = null

    /**
     * Documents use the nested class below, not Image.
     */
    @SerializedName("documents")
    @Expose
    var documents: ArrayList<AssignmentDocument>? = null

    @SerializedName("assignment_custom_fields")
    @Expose
    var assignmentCustomFields: ArrayList<AssignmentCustomField>? = null

    // Local state only, not part of the server payload
    var errorMessage: String? = null

    /**
     * A document entry whose id, description, url and file extension are all strings. It is
     * neither a Realm object nor Serializable.
     */
    class AssignmentDocument {
        @SerializedName("_id")
        @Expose
        var id: String? = null

        @SerializedName("description")
        @Expose
        var description: String? = null

        @SerializedName("url")
        @Expose
        var url: String? = null

        @SerializedName("extension")
        @Expose
        var extension: String? = null
    }
}
