/*
 * Serves as both the parsed detail reply and the cached Realm row of one work order. Gson fills
 * each field from the key in its @SerializedName, and Realm stores the same instance keyed by id.
 * Realm needs the class open and with a no-argument constructor so that it can subclass it. Most
 * links come in two forms under different keys, a plain id string and a record, and nothing here
 * keeps the two in step. The one method formats a date string chosen by the caller and reads no
 * field.
 */
package com.garlero.riseliving.models.common.workorders.workOrderDetail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.AssignmentCategoryId
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.models.common.NotifyId
import com.garlero.riseliving.models.common.PropertyReservationId
import com.garlero.riseliving.models.common.ResidentId
import com.garlero.riseliving.models.common.ServicesCategoryId
import com.garlero.riseliving.models.common.UnitsId
import com.garlero.riseliving.models.common.UsersId
import com.garlero.riseliving.models.common.assignments.AssignmentCustomField
import com.garlero.riseliving.models.common.newsfeed.Document
import com.garlero.riseliving.models.common.tasks.ClosedBy
import com.garlero.riseliving.models.common.tasks.EquipmentCategoryId
import com.garlero.riseliving.models.common.tasks.EquipmentId
import com.garlero.riseliving.models.common.tasks.Estimation
import com.garlero.riseliving.models.common.tasks.ReOpenedBy
import com.garlero.riseliving.models.common.tasks.StartedBy
import com.garlero.riseliving.models.common.user.AssignedTo
import com.garlero.riseliving.models.common.workorders.Labor
import com.garlero.riseliving.models.common.workorders.Material
import com.garlero.riseliving.models.common.workorders.Questions
import com.garlero.riseliving.models.resident.common.ToEmail
import com.garlero.riseliving.models.resident.workorder.ApproveActionBy
import com.garlero.riseliving.models.staff.details.CategoryIdDetail
import com.garlero.riseliving.models.staff.details.IssueDetail
import com.garlero.riseliving.models.staff.details.ProblemIdDetail
import com.garlero.riseliving.models.staff.details.Suite
import com.garlero.riseliving.models.staff.workorder.WorkOrderPropertyData
import com.garlero.riseliving.utils.TimeUtil
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable

/**
 * A work order as returned by the work order detail call and cached in Realm. Linked records come
 * as objects (author, unit, assignedUser, ...) next to the plain ids they were resolved from
 * (usersId, unitsId, assignedTo, ...).
 */
open class WorkOrderItemData : RealmObject(), Serializable {

    @SerializedName("work_order_status")
    @Expose
    var workOrderStatus: Int? = null

    @SerializedName("last_updated")
    @Expose
    var lastUpdated: String? = null

    @SerializedName("amount_due")
    @Expose
    var amountDue: Float? = null

    /**
     * As with every list here, null means the key was absent and an empty list means the server
     * sent []. Gson can build a RealmList because RealmList has a no-argument constructor.
     */
    @SerializedName("estimation")
    @Expose
    var estimation: RealmList<Estimation>? = null

    @SerializedName("units_id")
    @Expose
    var unitsId: String? = null

    @SerializedName("guest_id")
    @Expose
    var guestId: String? = null

    @SerializedName("kios_id")
    @Expose
    var kioskId: String? = null

    @SerializedName("wo_decline_reason")
    @Expose
    var woDeclineReason: String? = null

    @SerializedName("problem")
    @Expose
    var problem: String? = null

    @SerializedName("expiration_date")
    @Expose
    var expirationDate: String? = null

    /**
     * Boxed flags such as this one stay null when the key is missing, so null and false mean
     * different things and must be checked apart.
     */
    @SerializedName("have_pet")
    @Expose
    var havePet: Boolean? = null

    @SerializedName("cat_slug")
    @Expose
    var catSlug: String? = null

    @SerializedName("custom_work_orders_questions")
    @Expose
    var customWorkOrdersQuestions: RealmList<Questions>? = null

    @SerializedName("approve_action_by")
    @Expose
    var approveActionBy: ApproveActionBy? = null

    /**
     * This is the approver's plain id, sent beside the approveActionBy record, and either one can
     * arrive without the other.
     */
    @SerializedName("approve_action_by_id")
    @Expose
    var approveActionById: String? = null

    @SerializedName("approve_action_date")
    @Expose
    var approveActionDate: String? = null

    @SerializedName("approval_status")
    @Expose
    var approvalStatus: Int? = null

    @SerializedName("toEmails")
    @Expose
    var toEmails: RealmList<ToEmail>? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    /**
     * Despite the Detail suffix, this is the plain problem_id text; the problem record itself
     * comes under problem_model into problemModel.
     */
    @SerializedName("problem_id")
    @Expose
    var problemIdDetail: String? = null

    @SerializedName("services_category_id")
    @Expose
    var servicesCategoryId: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    /**
     * This is a number, not a Boolean like the other flags. Gson does not turn JSON true or false
     * into an Int, so a reply with a boolean here fails to parse.
     */
    @SerializedName("is_booked")
    @Expose
    var isBooked: Int? = null

    @SerializedName("suite")
    @Expose
    var suite: Suite? = null

    @SerializedName("amount_paid")
    @Expose
    var amountPaid: Float? = null

    /**
     * Unlike the other text fields, this one is non-null with an empty default, so a reply without
     * the key leaves it empty rather than null.
     */
    @SerializedName("service_close_date")
    @Expose
    var serviceCloseDate: String = ""

    /**
     * This is the assignee's plain id; the records come under assigned_user and assigned_group.
     */
    @SerializedName("assigned_to")
    @Expose
    var assignedTo: String? = null

    @SerializedName("notify_users")
    @Expose
    var notifyUsers: RealmList<NotifyId>? = null

    @SerializedName("equipment")
    @Expose
    var equipment: EquipmentId? = null

    @SerializedName("timefrom")
    @Expose
    var timefrom: String? = null

    /**
     * This is a Realm list of plain id strings from notify_id, while the user records come under
     * notify_users into notifyUsers.
     */
    @SerializedName("notify_id")
    @Expose
    var notifyIdDetail: RealmList<String>? = null

    /**
     * This plain flag is kept apart from the numeric workOrderStatus and from isClosed. Nothing
     * here keeps the three consistent, so each is read as the server sent it.
     */
    @SerializedName("status")
    @Expose
    var status: Boolean? = null

    @SerializedName("estimate_needed")
    @Expose
    var estimateNeeded: Boolean? = null

    /**
     * This is the text id from category_id, while the category record arrives under
     * workorder_category.
     */
    @SerializedName("category_id")
    @Expose
    var categoryIdDetail: String? = null

    @SerializedName("unit")
    @Expose
    var unit: UnitsId? = null

    /**
     * This is plain id text, as is equipmentCategoryIdDetail; the equipment and its category
     * arrive as records under equipment and equipment_category.
     */
    @SerializedName("equipment_id")
    @Expose
    var equipmentIdDetail: String? = null

    @SerializedName("service_category")
    @Expose
    var serviceCategory: ServicesCategoryId? = null

    @SerializedName("author")
    @Expose
    var author: UsersId? = null

    @SerializedName("carrier")
    @Expose
    var carrier: String? = null

    @SerializedName("timeto")
    @Expose
    var timeto: String? = null

    @SerializedName("assigned_group")
    @Expose
    var assignedGroup: AssignedTo? = null

    @SerializedName("assigned_user")
    @Expose
    var assignedUser: AssignedTo? = null

    @SerializedName("suite_id")
    @Expose
    var suiteId: String? = null

    @SerializedName("created")
    @Expose
    var created: String? = null

    @SerializedName("reject_reason")
    @Expose
    var rejectReason: String? = null

    @SerializedName("addition_notify")
    @Expose
    var additionNotify: Boolean? = null

    /**
     * Realm keeps one row per id. A newer reply for the same work order replaces the cached row
     * only when it is written with an insert-or-update call, and a plain insert of an id already
     * stored fails.
     */
    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var id: String = ""

    /**
     * The keys Re_Opened_By, Re_Opened_Date, Started_By, Started_Date and Closed_By are
     * capitalised. Gson matches names exactly, so a lowercase key from the server leaves these
     * fields null.
     */
    @SerializedName("Re_Opened_By")
    @Expose
    var reOpenedBy: ReOpenedBy? = null

    @SerializedName("re_opened_by_id")
    @Expose
    var reOpenedById: String? = null

    @SerializedName("Re_Opened_Date")
    @Expose
    var reOpenedDate: String? = null

    @SerializedName("is_addedby_kios")
    @Expose
    var isAddedbyKios: Boolean? = null

    @SerializedName("Started_By")
    @Expose
    var startedBy: StartedBy? = null

    @SerializedName("started_by_id")
    @Expose
    var startedById: String? = null

    @SerializedName("Started_Date")
    @Expose
    var startedDate: String? = null

    @SerializedName("location")
    @Expose
    var location: String? = null

    @SerializedName("is_deleted")
    @Expose
    var isDeleted: Boolean? = null

    /**
     * This is text, unlike the Float amounts above. Gson also accepts a bare JSON number here and
     * keeps its digits, so 12.5 arrives as "12.5".
     */
    @SerializedName("total_price")
    @Expose
    var totalPrice: String? = null

    @SerializedName("is_closed")
    @Expose
    var isClosed: Boolean? = null

    @SerializedName("entry_note")
    @Expose
    var entryNote: String? = null

    @SerializedName("problem_model")
    @Expose
    var problemModel: ProblemIdDetail? = null

    /**
     * Despite the Id suffix, this holds the ResidentId record, not an id string.
     */
    @SerializedName("resident_id")
    @Expose
    var residentId: ResidentId? = null

    @SerializedName("rating")
    @Expose
    var rating: Int? = null

    @SerializedName("equipment_category")
    @Expose
    var equipmentCategory: EquipmentCategoryId? = null

    @SerializedName("confirm_date")
    @Expose
    var confirmDate: String? = null

    @SerializedName("service_number")
    @Expose
    var serviceNumber: String? = null

    @SerializedName("is_signed")
    @Expose
    var isSigned: Boolean? = null

    @SerializedName("reservation_note")
    @Expose
    var reservationNote: String? = null

    @SerializedName("assignment_custom_fields")
    @Expose
    var assignmentCustomFields: RealmList<AssignmentCustomField>? = null

    @SerializedName("enable_tasks")
    @Expose
    var enableTasks: Boolean? = null

    @SerializedName("users_id")
    @Expose
    var usersId: String? = null

    @SerializedName("closed_by_id")
    @Expose
    var closedById: String? = null

    @SerializedName("labors")
    @Expose
    var labors: RealmList<Labor>? = null

    @SerializedName("equipment_category_id")
    @Expose
    var equipmentCategoryIdDetail: String? = null

    @SerializedName("materials")
    @Expose
    var materials: RealmList<Material>? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("property_reservation_id")
    @Expose
    var propertyReservationId: PropertyReservationId? = null

    /**
     * This is the property record from the property key; its plain id comes separately in
     * propertyId.
     */
    @SerializedName("property")
    @Expose
    var propertyData: WorkOrderPropertyData? = null

    @SerializedName("issue_id")
    @Expose
    var issueId: String? = null

    @SerializedName("documents")
    @Expose
    var documents: RealmList<Document>? = null

    @SerializedName("issue")
    @Expose
    var issue: IssueDetail? = null

    @SerializedName("resident_facing")
    @Expose
    var residentFacing: Boolean? = null

    @SerializedName("workorder_category")
    @Expose
    var workorderCategory: CategoryIdDetail? = null

    @SerializedName("permission_to_enter")
    @Expose
    var permissionToEnter: Boolean? = null

    @SerializedName("Closed_By")
    @Expose
    var closedBy: ClosedBy? = null

    @SerializedName("closure_note")
    @Expose
    var closureNote: String? = null

    @SerializedName("rejected_date")
    @Expose
    var rejectedDate: String? = null

    @SerializedName("images")
    @Expose
    var images: RealmList<Image>? = null

    @SerializedName("assignment_category_id")
    @Expose
    var assignmentCategoryId: AssignmentCategoryId? = null

    @SerializedName("valid_pass")
    @Expose
    var validPass: Boolean? = null

    /**
     * This is a single string, not a list like images above, so Gson expects a JSON string under
     * package_images.
     */
    @SerializedName("package_images")
    @Expose
    var packageImages: String? = null

    @SerializedName("cancelled_date")
    @Expose
    var cancelledDate: String? = null

    @SerializedName("is_confirm_by_resident")
    @Expose
    var isConfirmByResident: Boolean? = null

    @SerializedName("property_id")
    @Expose
    var propertyId: String? = null

    /**
     * Passes the given string, never a field of this object, to TimeUtil with only the output
     * format named, so any other parameters of that call take their defaults. The result,
     * including for null or unparsable input, is whatever TimeUtil returns.
     */
    fun getDateInMMDDYYYSlashFormat(date: String?): String {
        return TimeUtil.convertFormatToFormatWithTimezone(
            formatOut = TimeUtil.MONTH_DAY_YEAR_DATE_SLASH_FORMAT,
            date = date
        )
    }
}
