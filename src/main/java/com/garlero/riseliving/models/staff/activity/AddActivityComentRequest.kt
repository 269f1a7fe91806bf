/*
 * Builds the body for adding a comment to an activity: the activity id, the text and a list of
 * image strings that is empty by default.
 */
package com.garlero.riseliving.models.staff.activity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddActivityComentRequest {
    @SerializedName("activity_id")
    @Expose
    var activityId: String = ""

    @SerializedName("comment")
    @Expose
    var comment: String = ""

    @SerializedName("images")
    @Expose
    var images: ArrayList<String> = arrayListOf()
}
