/*
 * Holds one newsfeed post as parsed by Gson from the JSON keys in each @SerializedName and stored
 * by Realm under the server "_id". Nested images, documents and like entries are RealmLists, so
 * they persist together with the item.
 */
package com.garlero.riseliving.models.common.newsfeed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.models.common.LikeUsersArr
import com.garlero.riseliving.models.common.UsersId
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable

/**
 * Realm needs model classes to be open; Serializable lets a whole item go through standard Java
 * serialization.
 */
open class NewsfeedItem : RealmObject(), Serializable {

    @Expose
    @SerializedName("_id")
    @PrimaryKey
    var id: String = ""

    @Expose
    @SerializedName("users_id")
    var users_id: UsersId? = null

    @Expose
    @SerializedName("user_type_id")
    var user_type_id: Int = 0

    /**
     * Gson fills fields by reflection, so an explicit JSON null can reach non-null properties like
     * this one despite their Kotlin type.
     */
    @Expose
    @SerializedName("title")
    var title: String = ""

    @Expose
    @SerializedName("content")
    var content: String = ""

    @Expose
    @SerializedName("category")
    var category: Int = 0

    @Expose
    @SerializedName("__v")
    var __v: Int = 0

    @Expose
    @SerializedName("is_deleted")
    var is_deleted: Boolean = false

    @Expose
    @SerializedName("status")
    var status: Boolean = true

    @Expose
    @SerializedName("last_modified")
    var last_modified: String = ""

    @Expose
    @SerializedName("created")
    var created: String = ""

    @Expose
    @SerializedName("documents")
    var pdfs: RealmList<Document>? = null

    @Expose
    @SerializedName("images")
    var images: RealmList<Image>? = null

    @Expose
    @SerializedName("like_users_arr")
    var likeUsersArr: RealmList<LikeUsersArr>? = null

    @Expose
    @SerializedName("views")
    var views: String = ""

    @Expose
    @SerializedName("price")
    var price: Double = 0.0

    @Expose
    @SerializedName("comments_count")
    var commentsCount: Int? = null

    @Expose
    @SerializedName("pm_approval_status")
    var pmApprovalStatus: PmApprovalStatus? = null

    @Expose
    @SerializedName("likes_count")
    var likesCount: Int = 0

    // Local state only, not part of the server payload
    var isLiked: Boolean = false

    @Expose
    @SerializedName("defaultImage")
    var defaultImage: String = ""

    @Expose
    @SerializedName("is_cta_button")
    var isCtaButton: Boolean = false

    /**
     * Nothing here ties label or link to isCtaButton, so either may be null while it is true.
     */
    @Expose
    @SerializedName("cta_button_label")
    var ctaButtonLabel: String? = null

    @Expose
    @SerializedName("cta_button_link")
    var ctaButtonLink: String? = null

    @Expose
    @SerializedName("property_id")
    var newsFeedPropertyId: NewsFeedPropertyId? = null

}
