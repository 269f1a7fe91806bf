/*
 * Gson model of a chat message. The nested Author builds its display name and initials from
 * firstname and lastname, skipping null or empty parts. A user with neither part gets an empty
 * string for both.
 */
package com.garlero.riseliving.ui.common.messages.chatConversation.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One message of a chat thread, with its author populated.
 */
class ChatResults {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("users_id")
    @Expose
    var usersId: String? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("created")
    @Expose
    var created: String? = null

    /**
     * Null when the JSON has no "images" key; each entry carries just one url.
     */
    @SerializedName("images")
    @Expose
    var images: ArrayList<ChatImage>? = null

    @SerializedName("author")
    @Expose
    var author: Author? = null

    class ChatImage {

        @SerializedName("url")
        @Expose
        var url: String? = null
    }

    /**
     * Initials take the first character of each non-empty name part, upper-cased: "ann" and "lee"
     * give "AL", and "ann" alone gives "A".
     */
    class Author {

        @SerializedName("_id")
        @Expose
        var id: String? = null

        @SerializedName("firstname")
        @Expose
        var firstname: String? = null

        @SerializedName("lastname")
        @Expose
        var lastname: String? = null

        @SerializedName("profile_img")
        @Expose
        var profileImg: String? = null

        // "Ann Lee", or "Ann" when there is no last name
        val userDisplayName: String
            get() = listOfNotNull(firstname, lastname).filter { it.isNotEmpty() }.joinToString(" ")

        // The initials shown when there is no avatar, e.g. "AL"
        val symbolName: String
            get() = listOfNotNull(firstname, lastname).filter { it.isNotEmpty() }
                .joinToString("") { it.take(1).uppercase() }
    }
}
