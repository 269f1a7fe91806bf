/*
 * Carries the home page setup of a property as Gson reads it from the server and Realm caches it:
 * the cover and header settings in PropertySettings and the list of quick action buttons. The home
 * screen reads both from one Results object, and either member stays null when the server sends no
 * value for it.
 */
package com.garlero.riseliving.models.resident.home.property

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class Results : RealmObject() {

    @SerializedName("property_settings")
    @Expose
    var propertySettings: PropertySettings? = null

    @SerializedName("quick_actions")
    @Expose
    var quickActions: RealmList<QuickActions>? = null

    /**
     * The cover and header of the home page. headerType "text" shows headerText, any other type
     * the headerLogo image; alignPropertyLogo is topLeft, topRight, center, bottomLeft or
     * bottomRight.
     */
    open class PropertySettings : RealmObject() {

        @SerializedName("property_cover")
        @Expose
        var propertyCover: String? = null

        /**
         * Kept beside propertyCover as a separate value; both are stored as the strings the server
         * sends.
         */
        @SerializedName("new_property_cover")
        @Expose
        var newPropertyCover: String? = null

        @SerializedName("property_cover_logo")
        @Expose
        var propertyCoverLogo: String? = null

        @SerializedName("align_property_logo")
        @Expose
        var alignPropertyLogo: String? = null

        /**
         * Compared with "text" to choose between headerText and the headerLogo image.
         */
        @SerializedName("header_type")
        @Expose
        var headerType: String? = null

        @SerializedName("header_logo")
        @Expose
        var headerLogo: String? = null

        @SerializedName("header_text")
        @Expose
        var headerText: String? = null
    }
}
