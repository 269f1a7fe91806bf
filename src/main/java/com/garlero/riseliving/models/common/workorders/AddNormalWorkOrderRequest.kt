/*
 * Holds the body of a normal work order submission. The outer object wraps every form field in one
 * AddNormalWorkOrderData under the JSON key "data", and keeps the picked attachments beside it in
 * attachmentList. The caller fills the nested object and Gson turns the annotated properties into
 * JSON. With Gson's default settings, properties that are still null are left out of the output,
 * so an unset Boolean? sends no key at all rather than false.
 */
package com.garlero.riseliving.models.common.workorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.ToEmailModel

class AddNormalWorkOrderRequest {
    @SerializedName("data")
    @Expose
    var addNormalWorkOrderData : AddNormalWorkOrderData = AddNormalWorkOrderData()
    var attachmentList : ArrayList<Image> = ArrayList()

    /**
     * Declared inner, so each instance belongs to an AddNormalWorkOrderRequest. The outer property
     * creates one eagerly, so addNormalWorkOrderData is never null on a new request.
     */
    inner class AddNormalWorkOrderData
    {
        @SerializedName("token")
        @Expose
        var token: String? = null

        @SerializedName("users_id")
        @Expose
        var usersId: String? = null

        @SerializedName("category")
        @Expose
        var category: String? = null

        @SerializedName("problem")
        @Expose
        var problem: String? = null

        @SerializedName("custom_work_orders_questions")
        @Expose
        var customForms: ArrayList<Questions>? = null

        @SerializedName("equipment_id")
        @Expose
        var equipmentId: String? = null

        @SerializedName("description")
        @Expose
        var description: String? = null

        @SerializedName("entry_note")
        @Expose
        var entryNote: String? = null

        // This key is camelCase, unlike the snake_case keys around it. The string must stay
        // exactly as the server expects.
        @SerializedName("isApprovalNeeded")
        @Expose
        var approvalNeeded: Boolean? = null

        @SerializedName("resident_facing")
        @Expose
        var residentFacing: Boolean? = null

        @SerializedName("have_pet")
        @Expose
        var havePet: Boolean? = null

        @SerializedName("problem_id")
        @Expose
        var problemId: String? = null

        @SerializedName("issue_id")
        @Expose
        var issueId: String? = null

        @SerializedName("property_id")
        @Expose
        var propertyId: String? = null

        @SerializedName("permission_to_enter")
        @Expose
        var permissionToEnter: Boolean? = null

        @SerializedName("estimate_needed")
        @Expose
        var estimateNeeded: Boolean? = null

        @SerializedName("category_id")
        @Expose
        var categoryId: String? = null

        @SerializedName("location_id")
        @Expose
        var locationId: String? = null

        @SerializedName("equipment_category_id")
        @Expose
        var equipmentCategoryId: String? = null

        @SerializedName("units_id")
        @Expose
        var unitsId: String? = null

        @SerializedName("suite_id")
        @Expose
        var suiteId: String? = null

        @SerializedName("assigned_to_group")
        @Expose
        var assignedToGroup: String? = null

        @SerializedName("assigned_to")
        @Expose
        var assignedTo: String? = null

        @SerializedName("addition_notify")
        @Expose
        var additionNotify: Boolean? = null

        @SerializedName("firstname")
        @Expose
        var firstname: String? = null

        @SerializedName("lastname")
        @Expose
        var lastname: String? = null

        @SerializedName("location")
        @Expose
        var location: String? = null

        // While null, toEmails is dropped from the JSON, as customForms is.
        @SerializedName("toEmails")
        @Expose
        var toEmails: ArrayList<ToEmailModel>? = null

        // This list and the two id lists below start empty rather than null, so they are always
        // written, as [] when nothing was added.
        @SerializedName("notify_id")
        @Expose
        var notifyId = arrayListOf<String>()

        @SerializedName("remove_image_ids")
        @Expose
        var removeImageIds = arrayListOf<String>()

        @SerializedName("remove_doc_ids")
        @Expose
        var removeDocIds = arrayListOf<String>()
    }
}
