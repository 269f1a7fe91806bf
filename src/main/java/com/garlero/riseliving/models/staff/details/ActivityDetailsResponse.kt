/*
 * Receives an activity's details as a result code and a Result tree. Result holds the activity
 * fields, its author as the Realm type ActivityCreatedBy, its images and its group comments. Each
 * GroupComment names its author through CommentedBy and carries images of the same ActivityImage
 * type. The nested classes here are plain Gson models, not Realm objects.
 */
package com.garlero.riseliving.models.staff.details

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.staff.activity.ActivityCreatedBy

class ActivityDetailsResponse {
    @SerializedName("code")
    @Expose
    var code: Int? = null

    @SerializedName("result")
    @Expose
    var result: Result? = null

    /**
     * Every field is nullable, so a detail screen must handle any key being absent, including the
     * images and group comments lists.
     */
    class Result {
        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("content")
        @Expose
        var content: String? = null

        @SerializedName("created")
        @Expose
        var created: String? = null

        @SerializedName("type")
        @Expose
        var type: Int? = null

        @SerializedName("category")
        @Expose
        var category: Int? = null

        @SerializedName("unit_number")
        @Expose
        var unitNumber: String? = null

        @SerializedName("location")
        @Expose
        var location: String? = null

        @SerializedName("unsafe_condition")
        @Expose
        var unsafeCondition: String? = null

        @SerializedName("corrective_action")
        @Expose
        var correctiveAction: String? = null

        @SerializedName("created_by")
        @Expose
        var createdBy: ActivityCreatedBy? = null

        @SerializedName("images")
        @Expose
        var images: ArrayList<ActivityImage>? = null

        @SerializedName("group_comments")
        @Expose
        var groupComments: ArrayList<GroupComment>? = null
    }

    class GroupComment {
        @SerializedName("comment")
        @Expose
        var comment: String? = null

        @SerializedName("created")
        @Expose
        var created: String? = null

        @SerializedName("commented_by")
        @Expose
        var commentedBy: CommentedBy? = null

        /**
         * Defaults to an empty list, so a comment with no images key can be looped over without a
         * null check, unlike Result.images.
         */
        @SerializedName("images")
        @Expose
        var images: ArrayList<ActivityImage> = arrayListOf()
    }

    class CommentedBy {
        @SerializedName("firstname")
        @Expose
        var firstname: String? = null

        @SerializedName("lastname")
        @Expose
        var lastname: String? = null

        @SerializedName("profile_img")
        @Expose
        var profileImg: String? = null

        @SerializedName("colour")
        @Expose
        var colour: String? = null
    }

    /**
     * Shared by the activity images and the comment images; url is an empty string when its key is
     * absent.
     */
    class ActivityImage {
        @SerializedName("url")
        @Expose
        var url: String = ""
    }
}
