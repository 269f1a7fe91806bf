/*
 * Holds everything shown for one vendor: contact details and social links, an address split into
 * parts, a logo and carousel pictures, weekly hours and residents' reviews. Gson fills the fields
 * from the JSON keys, and the nested collections are RealmLists held with the vendor. Review is a
 * RealmObject of its own, while ProfileCarouselImage and BusinessHour are plain classes.
 * showLoading has no JSON key and carries no Gson annotations.
 */
package com.garlero.riseliving.models.resident.concierge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/* A concierge vendor with its contact details, address, hours and reviews, cached in Realm */
open class Vendor : RealmObject() {

    /**
     * This is the Realm primary key, so Realm keeps at most one stored Vendor per id.
     */
    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("about_default")
    @Expose
    var aboutDefault: String? = null

    @SerializedName("logo_url")
    @Expose
    var logoUrl: String? = null

    @SerializedName("profile_carousel_images")
    @Expose
    var profileCarouselImages: RealmList<ProfileCarouselImage>? = null

    @SerializedName("phone_number")
    @Expose
    var phoneNumber: String? = null

    @SerializedName("emergency_contact")
    @Expose
    var emergencyContact: String? = null

    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("website")
    @Expose
    var website: String? = null

    @SerializedName("facebook_link")
    @Expose
    var facebookLink: String? = null

    @SerializedName("twitter_link")
    @Expose
    var twitterLink: String? = null

    @SerializedName("insta_link")
    @Expose
    var instaLink: String? = null

    /* The vendor's deal: the link it opens and the label of its button */
    @SerializedName("advertisement_url_default")
    @Expose
    var advertisementUrlDefault: String? = null

    @SerializedName("show_deal_text")
    @Expose
    var showDealText: String? = null

    @SerializedName("street")
    @Expose
    var street: String? = null

    @SerializedName("city")
    @Expose
    var city: String? = null

    @SerializedName("state")
    @Expose
    var state: String? = null

    @SerializedName("pin")
    @Expose
    var pin: String? = null

    /**
     * This flag is nullable, so a response without the key leaves it null rather than false.
     */
    @SerializedName("display_business_hours")
    @Expose
    var displayBusinessHours: Boolean? = null

    /* Seven entries, Sunday first */
    @SerializedName("business_hours")
    @Expose
    var businessHours: RealmList<BusinessHour>? = null

    @SerializedName("reviews")
    @Expose
    var reviews: RealmList<Review>? = null

    /* Placeholder tile shown while the next page loads */
    var showLoading: Boolean = false

    /* A resident's rating of the vendor */
    open class Review : RealmObject() {

        @SerializedName("users_id")
        @Expose
        var usersId: String? = null

        /**
         * The rating is a nullable Double, so a review with no rating reads as null, not 0.
         */
        @SerializedName("rating")
        @Expose
        var rating: Double? = null

        @SerializedName("rating_title")
        @Expose
        var ratingTitle: String? = null

        @SerializedName("rating_text")
        @Expose
        var ratingText: String? = null
    }
}
