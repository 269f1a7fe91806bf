package com.garlero.riseliving.models.resident.discover

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

/**
 * One row of the discover list: a category, or a link whose linkType is 1 (dynamic link or URL),
 * 2 (image) or 3 (PDF). profileImage, pdfUrl and pdfTitle are filled from images and pdfs by
 * setDiscoverProfileImage and setDiscoverPdfTitle.
 */
open class DiscoverLinkResult : RealmObject() {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("is_category")
    @Expose
    var isDiscoverCategory: Boolean = false

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("subtitle")
    @Expose
    var subtitle: String? = null

    @SerializedName("description")
    @Expose
    var categoryDescription: String? = null

    @SerializedName("link_title")
    @Expose
    var linkTitle: String? = null

    @SerializedName("link_subtitle")
    @Expose
    var linkSubtitle: String? = null

    @SerializedName("link_type")
    @Expose
    var linkType: Int? = null

    @SerializedName("images")
    @Expose
    var images: RealmList<DiscoverFile>? = null

    @SerializedName("pdfs")
    @Expose
    var pdfs: RealmList<DiscoverFile>? = null

    var profileImage: String? = null

    var pdfUrl: String? = null

    var pdfTitle: String? = null

    /* Placeholder row shown while the next page loads */
    var showLoading: Boolean = false

    val discoverTitle: String?
        get() = if (isDiscoverCategory) title else linkTitle

    val discoverSubTitle: String?
        get() = if (isDiscoverCategory) subtitle else linkSubtitle

    fun setDiscoverProfileImage() {
        profileImage = images?.firstOrNull()?.url
    }

    fun setDiscoverPdfTitle() {
        val pdf = pdfs?.firstOrNull()
        pdfUrl = pdf?.url
        pdfTitle = pdf?.name ?: linkTitle
    }

    open class DiscoverFile : RealmObject() {

        @SerializedName("url")
        @Expose
        var url: String? = null

        @SerializedName("name")
        @Expose
        var name: String? = null
    }
}
