/*
 * Holds one comment as a Realm record: Gson maps its server fields, and the unannotated fields
 * carry client-side state for a comment the user is posting. setNewComment turns a new instance
 * into a pending comment by copying the message and file paths, adding a fresh UUID and building
 * the owner from DataManager. equals matches two entries on the server id or that UUID, and the
 * constant hashCode keeps hash-based collections consistent with it.
 */
package com.garlero.riseliving.ui.common.comments.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.DynamicTranslation
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.models.common.ResidentId
import com.garlero.riseliving.models.common.newsfeed.Document
import com.garlero.riseliving.ui.util.data.DataManager
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.UUID

open class CommentData: RealmObject() {

    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var commentId: String? = null

    @SerializedName("user")
    @Expose
    var commentOwnerUser: ResidentId? = null

    @SerializedName("message")
    @Expose
    var commentMessage: String? = null

    @SerializedName("images")
    @Expose
    var commentImagesList: RealmList<Image>? = null

    @SerializedName("documents")
    @Expose
    var commentDocumentsList: RealmList<Document>? = null

    @SerializedName("users_id")
    @Expose
    var commentOwnerUserId: String? = null

    @SerializedName("message_key")
    @Expose
    var messageKey: String? = null

    @SerializedName("message_dynamic_chars")
    @Expose
    var messageDynamicChars: RealmList<String>? = null

    @SerializedName("dynamic_chars_translation_keys")
    @Expose
    var messageDynamicTranslationList: RealmList<DynamicTranslation>? = null

    @SerializedName("is_background")
    @Expose
    var isBackground = true

    @SerializedName("created")
    @Expose
    var created: String? = null

    var showLoading = false

    var commentImagesFilePathsList: RealmList<String>? = null

    var commentDocumentFilePathsList: RealmList<String>? = null

    var commentPostUniqueId: String? = null

    /**
     * Starts as SUCCESS; setNewComment switches it to PENDING for a comment not yet confirmed.
     */
    var commentStatus: String = "SUCCESS"


    init {
        this.isBackground = true
        this.commentStatus = "SUCCESS"
    }


    /**
     * A null argument keeps the current value. A non-null list replaces any earlier paths with a
     * new RealmList holding a copy of the given paths.
     */
    fun setNewComment(
        dataManager: DataManager,
        message: String?,
        imagesList: ArrayList<String>?,
        documentList: ArrayList<String>?,
    ) {
        if (message != null) { this.commentMessage = message }
        if (imagesList != null) {
            this.commentImagesFilePathsList = RealmList()
            commentImagesFilePathsList?.addAll(imagesList)
        }
        if (documentList != null) {
            this.commentDocumentFilePathsList = RealmList()
            commentDocumentFilePathsList?.addAll(documentList)
        }

        // Each call makes a new id, so a second call stops this entry from matching copies made
        // before it.
        this.commentPostUniqueId = UUID.randomUUID().toString()
        this.commentOwnerUserId = dataManager.userId
        val residentId = ResidentId()
        residentId.firstname = dataManager.firstName
        residentId.lastname = dataManager.lastName
        residentId.profileImg = dataManager.avatar
        this.commentOwnerUser = residentId
        this.commentStatus = "PENDING"
    }

    override fun equals(other: Any?): Boolean {
        return when {
            other == null -> false
            other !is CommentData -> false
            other.javaClass != javaClass -> false
            else -> {
                when {
                    // An entry with neither id set is equal to nothing.
                    commentId == null && commentPostUniqueId == null -> false
                    // Match by server id first, then fall back to the locally generated post id
                    !commentId.isNullOrEmpty() && !other.commentId.isNullOrEmpty() &&
                        this.commentId == other.commentId -> true
                    // Example: a pending entry with UUID "a" and no commentId equals a server
                    // entry with commentId "x" if that entry also has commentPostUniqueId "a".
                    !commentPostUniqueId.isNullOrEmpty() && !other.commentPostUniqueId.isNullOrEmpty() &&
                        this.commentPostUniqueId == other.commentPostUniqueId -> true
                    else -> false
                }
            }
        }
    }

    /**
     * Returns the same value for every entry, since equals may match two entries on either id
     * while the other id differs or is missing.
     */
    override fun hashCode(): Int {
        // Every entry lands in one hash bucket, so HashSet and HashMap lookups fall back to
        // calling equals on each entry.
        return 3
    }
}
