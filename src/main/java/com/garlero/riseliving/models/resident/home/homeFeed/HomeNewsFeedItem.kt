/*
 * Maps a home feed card from the news JSON through Gson and keeps it in Realm, which needs the
 * class open so it can subclass it; the fields without Gson annotations hold values the client
 * sets.
 */
package com.garlero.riseliving.models.resident.home.homeFeed

import com.garlero.riseliving.models.resident.home.weather.WeatherResult
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * One card of the home feed, cached in Realm: a news post from the server, a social post
 * (isSocialFeed) or the weather card (isWeatherFeedItem). The last two are built on the client.
 */
open class HomeNewsFeedItem : RealmObject() {

    /**
     * Realm keeps one row per id, so a second card with the same id is the same stored row, and
     * only one stored card may have a null id.
     */
    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("content")
    @Expose
    var content: String? = null

    /* Server path of the post's image */
    @SerializedName("feed_image_url")
    @Expose
    var feedImageUrl: String? = null

    /* Type of the author; 1 is a Rise update */
    @SerializedName("user_type_id")
    @Expose
    var user_type_id: Int? = null

    /* Set on the weather card only */
    @SerializedName("origin_address")
    @Expose
    var originAddress: String? = null

    /**
     * Both flags default to false, so a card read from the server counts as a news post until the
     * client sets one.
     */
    var isSocialFeed: Boolean = false

    var isWeatherFeedItem: Boolean = false

    /* Social posts: full image URL, link, network and whether the image is the default one */
    var feedImage: String? = null

    var contentUrl: String? = null

    var type: String? = null

    var isDefaultThumbnail: Boolean? = null

    var weatherResult: WeatherResult? = null
}
