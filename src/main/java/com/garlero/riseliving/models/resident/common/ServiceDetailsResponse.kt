/*
 * Gson maps the details reply into three top-level parts and nested classes that mirror its shape.
 * Nothing here is a Realm object, so the RealmList fields are unmanaged lists held in memory.
 * Several keys shared with WorkOrderItemData arrive here in another shape: records instead of id
 * strings, lowercase instead of capitalised, and Double instead of Float.
 */
package com.garlero.riseliving.models.resident.common

import com.garlero.riseliving.models.common.Comment
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.models.common.NotifyId
import com.garlero.riseliving.models.common.ServicesCategoryId
import com.garlero.riseliving.models.common.UnitsId
import com.garlero.riseliving.models.common.UsersId
import com.garlero.riseliving.models.common.newsfeed.Document
import com.garlero.riseliving.models.common.tasks.ClosedBy
import com.garlero.riseliving.models.common.tasks.EquipmentCategoryId
import com.garlero.riseliving.models.common.tasks.EquipmentId
import com.garlero.riseliving.models.common.tasks.ReOpenedBy
import com.garlero.riseliving.models.common.tasks.StartedBy
import com.garlero.riseliving.models.common.user.AssignedTo
import com.garlero.riseliving.models.common.workorders.IssueId
import com.garlero.riseliving.models.common.workorders.Questions
import com.garlero.riseliving.models.resident.workorder.ApproveActionBy
import com.garlero.riseliving.models.staff.details.Suite
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList

/**
 * Details of one service (a work order or a visitor pass) as the resident screens show them: the
 * service itself, its comment thread and, for work orders, its tasks.
 */
class ServiceDetailsResponse {

    @SerializedName("service_data")
    @Expose
    var serviceData: ServiceData? = null

    /**
     * This is the comment thread as a list in the order the server sends it, and it is null when
     * the key is absent.
     */
    @SerializedName("thread_data")
    @Expose
    var threadData: ArrayList<Comment>? = null

    @SerializedName("task_data")
    @Expose
    var taskData: ArrayList<TaskData>? = null

    /**
     * Every field is nullable, and Gson leaves a field null when its key is absent, so a reply for
     * one kind of service can leave the other kind's group empty.
     */
    class ServiceData {

        /**
         * users_id, units_id and services_category_id arrive here as records, whereas
         * WorkOrderItemData reads the same keys as plain id strings.
         */
        @SerializedName("users_id")
        @Expose
        var usersId: UsersId? = null

        @SerializedName("units_id")
        @Expose
        var unitsId: UnitsId? = null

        @SerializedName("services_category_id")
        @Expose
        var servicesCategoryId: ServicesCategoryId? = null

        @SerializedName("service_number")
        @Expose
        var serviceNumber: String? = null

        @SerializedName("message")
        @Expose
        var message: String? = null

        @SerializedName("created")
        @Expose
        var created: String? = null

        /**
         * Gson builds this unmanaged RealmList through its no-argument constructor, and it behaves
         * as an ordinary list; documents below is a plain ArrayList.
         */
        @SerializedName("images")
        @Expose
        var images: RealmList<Image>? = null

        @SerializedName("documents")
        @Expose
        var documents: ArrayList<Document>? = null

        /* Visitor passes */
        @SerializedName("guest_id")
        @Expose
        var guestId: String? = null

        /**
         * Guest names keep the server's order; the list is null when the key is missing and empty
         * for [].
         */
        @SerializedName("guest_names")
        @Expose
        var guestNames: ArrayList<String>? = null

        /**
         * This flag, validPass and isVisitorApproved are separate boxed values. Nothing here
         * combines them, and each may be null as well as false.
         */
        @SerializedName("is_confirm_by_resident")
        @Expose
        var isConfirmByResident: Boolean? = null

        @SerializedName("valid_pass")
        @Expose
        var validPass: Boolean? = null

        @SerializedName("is_visitor_approved")
        @Expose
        var isVisitorApproved: Boolean? = null

        /* Work orders */
        @SerializedName("problem")
        @Expose
        var problem: String? = null

        @SerializedName("description")
        @Expose
        var description: String? = null

        @SerializedName("location")
        @Expose
        var location: String? = null

        @SerializedName("suite")
        @Expose
        var suite: Suite? = null

        @SerializedName("have_pet")
        @Expose
        var havePet: Boolean? = null

        @SerializedName("permission_to_enter")
        @Expose
        var permissionToEnter: Boolean? = null

        @SerializedName("estimate_needed")
        @Expose
        var estimateNeeded: Boolean? = null

        @SerializedName("entry_note")
        @Expose
        var entryNote: String? = null

        @SerializedName("closure_note")
        @Expose
        var closureNote: String? = null

        /* 0 pending approval, 1 open, then in progress, closed... */
        @SerializedName("work_order_status")
        @Expose
        var workOrderStatus: Int? = null

        /* 1 pending */
        @SerializedName("approval_status")
        @Expose
        var approvalStatus: Int? = null

        @SerializedName("approve_action_by")
        @Expose
        var approveActionBy: ApproveActionBy? = null

        @SerializedName("approve_action_date")
        @Expose
        var approveActionDate: String? = null

        /**
         * This is a Double here, while WorkOrderItemData reads amount_due and amount_paid into
         * Float, and any JSON number fits either.
         */
        @SerializedName("amount_due")
        @Expose
        var amountDue: Double? = null

        @SerializedName("amount_paid")
        @Expose
        var amountPaid: Double? = null

        @SerializedName("rating")
        @Expose
        var rating: Int? = null

        /**
         * The keys started_by, closed_by and re_opened_by are lowercase here, unlike the
         * capitalised keys of WorkOrderItemData. Gson matches names exactly, so each class reads
         * only its own spelling.
         */
        @SerializedName("started_by")
        @Expose
        var startedBy: StartedBy? = null

        @SerializedName("started_date")
        @Expose
        var startedDate: String? = null

        @SerializedName("closed_by")
        @Expose
        var closedBy: ClosedBy? = null

        @SerializedName("service_close_date")
        @Expose
        var serviceCloseDate: String? = null

        @SerializedName("re_opened_by")
        @Expose
        var reOpenedBy: ReOpenedBy? = null

        @SerializedName("re_opened_date")
        @Expose
        var reOpenedDate: String? = null

        /**
         * This is a record here, where WorkOrderItemData keeps assigned_to as plain id text, and
         * the group comes from assigned_to_group, not assigned_group.
         */
        @SerializedName("assigned_to")
        @Expose
        var assignedTo: AssignedTo? = null

        @SerializedName("assigned_to_group")
        @Expose
        var assignedToGroup: AssignedTo? = null

        /**
         * equipment_category_id, equipment_id and issue_id arrive here as records, not as the id
         * strings WorkOrderItemData reads.
         */
        @SerializedName("equipment_category_id")
        @Expose
        var equipmentCategoryId: EquipmentCategoryId? = null

        @SerializedName("equipment_id")
        @Expose
        var equipmentId: EquipmentId? = null

        @SerializedName("issue_id")
        @Expose
        var issueId: IssueId? = null

        @SerializedName("custom_work_orders_questions")
        @Expose
        var customWorkOrdersQuestions: RealmList<Questions>? = null

        /**
         * notify_id holds records here, while WorkOrderItemData reads the same key as a list of id
         * strings.
         */
        @SerializedName("notify_id")
        @Expose
        var notifyId: ArrayList<NotifyId>? = null

        /**
         * This resolves to the nested Estimation below, not the tasks Estimation that
         * WorkOrderItemData uses, because this file imports no other Estimation.
         */
        @SerializedName("estimation")
        @Expose
        var estimation: ArrayList<Estimation>? = null
    }

    class Estimation {

        /* 0 not asked, 1 accepted, 2 rejected */
        @SerializedName("accepted")
        @Expose
        var accepted: Int? = null

        /**
         * hours, parts, notes and cost are all text. Gson keeps a JSON number's digits, so a cost
         * of 12.5 arrives as "12.5" and must be parsed before any arithmetic.
         */
        @SerializedName("hours")
        @Expose
        var hours: String? = null

        @SerializedName("parts")
        @Expose
        var parts: String? = null

        @SerializedName("notes")
        @Expose
        var notes: String? = null

        @SerializedName("cost")
        @Expose
        var cost: String? = null
    }

    /**
     * Only id, title, assigner and status are read, and Gson skips any other task keys.
     */
    class TaskData {

        @SerializedName("_id")
        @Expose
        var id: String? = null

        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("assigned_by")
        @Expose
        var assignedBy: AssignedBy? = null

        /* 1 open, anything else closed */
        @SerializedName("task_status")
        @Expose
        var taskStatus: Int? = null
    }

    /**
     * The name comes in two parts, either of which may be null, so a full name must be joined with
     * null checks.
     */
    class AssignedBy {

        @SerializedName("firstname")
        @Expose
        var firstname: String? = null

        @SerializedName("lastname")
        @Expose
        var lastname: String? = null
    }
}
