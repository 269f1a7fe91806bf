/*
 * Gson fills these fields from the chat-details JSON, each from the key in its SerializedName.
 * Missing keys leave the fields null, except chatType, which stays 0. The class carries the member
 * objects together with two id lists, one for members and one for admins. ChatUser adds two
 * strings built from the first and last names.
 */
package com.garlero.riseliving.ui.common.messages.groupInfo.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A chat with its members. chatType 1 is a one-to-one chat, 2 a group. A non-empty
 * neighborChatDisallowedText means the user may no longer write in it.
 */
class ChatDetail {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("chat_type")
    @Expose
    var chatType: Int = 0

    @SerializedName("chat_group_name")
    @Expose
    var chatGroupName: String? = null

    @SerializedName("chat_group_image")
    @Expose
    var chatGroupImage: ArrayList<GroupImage>? = null

    @SerializedName("chat_users")
    @Expose
    var chatUsersList: ArrayList<ChatUser>? = null

    /**
     * Ids only. The activity copies this list into the add-members and add-admins screens as the
     * current participants, and sends an empty list when it is null.
     */
    @SerializedName("chat_users_arr")
    @Expose
    var chatUserIdsList: ArrayList<String>? = null

    /**
     * The activity grants admin controls only when the signed-in user's id is in this list, so a
     * null list means no admin controls for anyone.
     */
    @SerializedName("chat_admins_arr")
    @Expose
    var chatUserAdminIdsList: ArrayList<String>? = null

    @SerializedName("neighbor_chat_disallowed_text")
    @Expose
    var neighborChatDisallowedText: String? = null

    class GroupImage {

        @SerializedName("url")
        @Expose
        var imageUrl: String? = null
    }

    class ChatUser {

        @SerializedName("_id")
        @Expose
        var id: String? = null

        /**
         * Both name parts feed userDisplayName and symbolName below. Null and empty parts are
         * skipped, so with neither part set both give an empty string.
         */
        @SerializedName("firstname")
        @Expose
        var firstname: String? = null

        @SerializedName("lastname")
        @Expose
        var lastname: String? = null

        @SerializedName("profile_img")
        @Expose
        var profileImg: String? = null

        @SerializedName("user_type_id")
        @Expose
        var userTypeId: Int? = null

        // "Ann Lee", or "Ann" when there is no last name
        val userDisplayName: String
            get() = listOfNotNull(firstname, lastname).filter { it.isNotEmpty() }.joinToString(" ")

        // The initials shown when there is no avatar, e.g. "AL"
        val symbolName: String
            get() = listOfNotNull(firstname, lastname).filter { it.isNotEmpty() }
                .joinToString("") { it.take(1).uppercase() }
    }
}
