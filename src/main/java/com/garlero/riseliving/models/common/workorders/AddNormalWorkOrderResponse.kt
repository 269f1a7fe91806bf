/*
 * Models the server's reply to a work order submission: Gson fills data with the stored work order
 * record and message with the msg text. Every property is nullable, so any key missing from the
 * reply stays null and readers must check each one. Lists whose element shape is not modeled are
 * typed List<Any>, which Gson fills with its generic values such as maps, strings and Doubles. The
 * images list uses the nested Image class.
 */
package com.garlero.riseliving.models.common.workorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddNormalWorkOrderResponse {
    @SerializedName("data")
    @Expose
    var data: Details? = null

    @SerializedName("msg")
    @Expose
    var message : String? = null

    /**
     * Declared inner, so an instance is tied to an outer response. It mirrors the saved work
     * order, including fields the request never sends, such as _id, created and last_updated.
     */
    inner class Details {
        @SerializedName("_id")
        @Expose
        var id: String? = null

        @SerializedName("created")
        @Expose
        var created: String? = null

        @SerializedName("last_updated")
        @Expose
        var lastUpdated: String? = null

        @SerializedName("cat_slug")
        @Expose
        var catSlug: String? = null

        @SerializedName("is_closed")
        @Expose
        var isClosed: Boolean? = null

        /**
         * Status codes arrive as integers. Gson fails the parse if this key holds a fractional or
         * non-numeric value rather than rounding it.
         */
        @SerializedName("approval_status")
        @Expose
        var approvalStatus: Int? = null

        @SerializedName("have_pet")
        @Expose
        var havePet: Boolean? = null

        @SerializedName("is_deleted")
        @Expose
        var isDeleted: Boolean? = null

        @SerializedName("property_id")
        @Expose
        var propertyId: String? = null

        @SerializedName("units_id")
        @Expose
        var unitsId: String? = null

        @SerializedName("users_id")
        @Expose
        var usersId: String? = null

        @SerializedName("problem_id")
        @Expose
        var problemId: String? = null

        @SerializedName("services_category_id")
        @Expose
        var servicesCategoryId: String? = null

        @SerializedName("work_order_status")
        @Expose
        var workOrderStatus: Int? = null

        @SerializedName("is_confirm_by_resident")
        @Expose
        var isConfirmByResident: Boolean? = null

        @SerializedName("problem")
        @Expose
        var problem: String? = null

        @SerializedName("entry_note")
        @Expose
        var entryNote: String? = null

        @SerializedName("description")
        @Expose
        var description: String? = null

        @SerializedName("permission_to_enter")
        @Expose
        var permissionToEnter: Boolean? = null

        @SerializedName("is_signed")
        @Expose
        var isSigned: Boolean? = null

        /**
         * The request sends notify_id as strings, but here the elements are typed Any, so reading
         * them needs a cast. For JSON strings Gson yields String elements.
         */
        @SerializedName("notify_id")
        @Expose
        var notifyId: List<Any>? = null

        @SerializedName("estimate_needed")
        @Expose
        var estimateNeeded: Boolean? = null

        @SerializedName("guest_names")
        @Expose
        var guestNames: List<Any>? = null

        @SerializedName("is_addedby_kios")
        @Expose
        var isAddedbyKios: Boolean? = null

        @SerializedName("message")
        @Expose
        var message: String? = null

        @SerializedName("allowed_residents")
        @Expose
        var allowedResidents: List<Any>? = null

        /**
         * This resolves to the nested Image below, not the common Image used by the request,
         * because this file imports no other Image. The two are separate types.
         */
        @SerializedName("images")
        @Expose
        var images: List<Image>? = null

        @SerializedName("videos")
        @Expose
        var videos: List<Any>? = null

        @SerializedName("documents")
        @Expose
        var documents: List<Any>? = null

        @SerializedName("estimation")
        @Expose
        var estimation: List<Any>? = null

        @SerializedName("labors")
        @Expose
        var labors: List<Any>? = null

        @SerializedName("status")
        @Expose
        var status: Boolean? = null

        @SerializedName("assignment_custom_fields")
        @Expose
        var assignmentCustomFields: List<Any>? = null

        @SerializedName("materials")
        @Expose
        var materials: List<Any>? = null

        @SerializedName("valid_pass")
        @Expose
        var validPass: Boolean? = null

        @SerializedName("chat_users_arr")
        @Expose
        var chatUsersArr: List<Any>? = null

        @SerializedName("chat_group_image")
        @Expose
        var chatGroupImage: List<Any>? = null

        @SerializedName("package_names")
        @Expose
        var packageNames: List<Any>? = null
    }

    /**
     * Each entry carries an _id, a url and a status flag. Each of the three stays null when the
     * server omits it.
     */
    inner class Image {
        @SerializedName("_id")
        @Expose
        var id: String? = null

        @SerializedName("url")
        @Expose
        var url: String? = null

        @SerializedName("status")
        @Expose
        var status: Boolean? = null
    }
}
