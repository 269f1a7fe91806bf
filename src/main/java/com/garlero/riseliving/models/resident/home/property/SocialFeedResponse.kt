/*
 * Gson-read social feed of the property, with one list of posts per network under result. Each
 * post carries text, a thumbnail, a link, a type and a default-thumbnail flag. These match the
 * social card fields of HomeNewsFeedItem.
 */
package com.garlero.riseliving.models.resident.home.property

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* The property's latest social network posts */
class SocialFeedResponse {

    @SerializedName("result")
    @Expose
    var result: SocialFeedResult? = null

    var errorMessage: String? = null

    /**
     * Each network list is null when its key is absent, so a caller has to check every list on its
     * own before reading it.
     */
    class SocialFeedResult {

        @SerializedName("facebook")
        @Expose
        var fbList: ArrayList<SocialFeedItem>? = null

        @SerializedName("twitter")
        @Expose
        var twitterList: ArrayList<SocialFeedItem>? = null

        @SerializedName("linkedin")
        @Expose
        var linkedinList: ArrayList<SocialFeedItem>? = null

        @SerializedName("instagram")
        @Expose
        var instagramList: ArrayList<SocialFeedItem>? = null
    }

    class SocialFeedItem {

        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("description")
        @Expose
        var description: String? = null

        @SerializedName("thumbnail_image")
        @Expose
        var thumbnailImage: String? = null

        @SerializedName("content_url")
        @Expose
        var contentUrl: String? = null

        @SerializedName("type")
        @Expose
        var type: String? = null

        /**
         * Nullable, so an absent key gives null, which a check for true reads as not default.
         */
        @SerializedName("is_default_thumbnail")
        @Expose
        var isDefaultThumbnail: Boolean? = null
    }
}
