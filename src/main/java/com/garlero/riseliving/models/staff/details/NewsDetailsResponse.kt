/*
 * Receives one news post together with its comments. The reply splits into a result code and
 * message, the post in Result and a separate comments list. Result carries the author, text, link,
 * category, price, views, likes, approval status, images, documents as Pdf items, and
 * call-to-action button settings. Images come as a Realm list in the post but as a plain list in
 * each Comment.
 */
package com.garlero.riseliving.models.staff.details

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.models.common.LikeUsersArr
import com.garlero.riseliving.models.common.UsersId
import com.garlero.riseliving.models.common.newsfeed.PmApprovalStatus
import io.realm.RealmList

class NewsDetailsResponse {
    @SerializedName("code")
    @Expose
    var code: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    // Not sent by the server: the screen copies result.id here.
    var id: String? = null

    @SerializedName("result")
    @Expose
    var result: Result? = null

    @SerializedName("comments")
    @Expose
    var comments: ArrayList<Comment>? = null

    /**
     * All fields are nullable except likesCount, which reads 0 when its key is missing.
     */
    class Result {
        @SerializedName("_id")
        @Expose
        var id: String? = null

        @SerializedName("users_id")
        @Expose
        var usersId: UsersId? = null

        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("content")
        @Expose
        var content: String? = null

        @SerializedName("content_url")
        @Expose
        var contentUrl: String? = null

        @SerializedName("category")
        @Expose
        var category: Int? = null

        @SerializedName("created")
        @Expose
        var created: String? = null

        @SerializedName("price")
        @Expose
        var price: String? = null

        @SerializedName("views")
        @Expose
        var views: String? = null

        @SerializedName("likes_count")
        @Expose
        var likesCount: Int = 0

        @SerializedName("images")
        @Expose
        var images: RealmList<Image>? = null

        /**
         * Filled from the documents key; each entry is a Pdf with an id, a title and a url.
         */
        @SerializedName("documents")
        @Expose
        var pdfs: ArrayList<Pdf>? = null

        @SerializedName("like_users_arr")
        @Expose
        var likeUsersArr: ArrayList<LikeUsersArr>? = null

        @SerializedName("pm_approval_status")
        @Expose
        var pmApprovalStatus: PmApprovalStatus? = null

        /**
         * Nullable, so absent means neither true nor false; the label and link that go with it may
         * also be null.
         */
        @SerializedName("is_cta_button")
        @Expose
        var isCtaButton: Boolean? = null

        @SerializedName("cta_button_label")
        @Expose
        var ctaButtonLabel: String? = null

        @SerializedName("cta_button_link")
        @Expose
        var ctaButtonLink: String? = null
    }

    class Pdf {
        @SerializedName("_id")
        @Expose
        var _id: String? = null

        @SerializedName("pdf_title")
        @Expose
        var pdfTitle: String? = null

        @SerializedName("url")
        @Expose
        var url: String? = null
    }

    /**
     * One entry of the comments list, which sits beside result in the reply rather than inside it.
     */
    class Comment {
        @SerializedName("users_id")
        @Expose
        var usersId: UsersId? = null

        @SerializedName("comment")
        @Expose
        var comment: String? = null

        @SerializedName("created")
        @Expose
        var created: String? = null

        @SerializedName("images")
        @Expose
        var images: ArrayList<Image>? = null
    }
}
