/*
 * Holds one staff-side work order record that Gson fills from JSON and Realm stores locally, keyed
 * by its _id. Each property maps to one JSON key through @SerializedName, and nested objects and
 * RealmLists carry linked records such as users, units, images, labor and materials. The copy
 * method builds a fresh instance from a WorkOrderDetailsResponse by moving each value from the
 * response's data across, several under different names, so a detail response can be handled as
 * this type. The class stays open with a no-argument constructor because Realm generates
 * subclasses of RealmObject models, and Serializable lets instances go through Java serialization.
 */
package com.garlero.riseliving.models.staff.details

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
import com.garlero.riseliving.models.common.workorders.workOrderDetail.WorkOrderDetailsResponse
import com.garlero.riseliving.models.resident.common.ToEmail
import com.garlero.riseliving.models.resident.workorder.ApproveActionBy
import com.garlero.riseliving.models.staff.workorder.WorkOrderPropertyData

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.io.Serializable

/**
 * An instance made with the constructor is unmanaged until Realm copies it in, for example with
 * copyToRealmOrUpdate. After that, reads and writes go to the database, and the managed object
 * must stay on its Realm's thread. Java serialization succeeds only if every non-null field's
 * runtime type is itself Serializable; otherwise it throws NotSerializableException.
 */
open class ServiceDataWorkorderStaff: RealmObject(), Serializable {

    /**
     * Realm primary key. copyToRealmOrUpdate replaces the stored object that has the same _id,
     * while a plain insert with a key already stored fails. Realm rejects changing this value on a
     * managed object.
     */
    @Expose
    @SerializedName("_id")
    @PrimaryKey
    var id  : String = ""

    @Expose
    @SerializedName("toEmails")
    var toEmails  : RealmList<ToEmail>? = null

    @Expose
    @SerializedName("notify_id")
    var notifyIdDetail  : RealmList<NotifyId>? = null

    @Expose
    @SerializedName("assigned_to")
    var assignedTo  : AssignedTo? = null

    /**
     * Same type as assignedTo but a separate JSON key; copy never sets it, so copies keep null
     * here.
     */
    @Expose
    @SerializedName("assigned_to_group")
    var assignedToGroup  : AssignedTo? = null

    @Expose
    @SerializedName("category_id")
    var categoryIdDetail  : CategoryIdDetail? = null

    @Expose
    @SerializedName("entry_note")
    var entryNote  : String? = null

    @Expose
    @SerializedName("rejected_date")
    var rejectedDate  : String? = null

    @Expose
    @SerializedName("reject_reason")
    var rejectReason  : String? = null

    @Expose
    @SerializedName("cancelled_date")
    var cancelledDate  : String? = null

    @Expose
    @SerializedName("property_reservation_id")
    var propertyReservationId  : PropertyReservationId? = null

    @Expose
    @SerializedName("users_id")
    var usersId  : UsersId? = null

    @Expose
    @SerializedName("units_id")
    var unitsId  : UnitsId? = null

    @Expose
    @SerializedName("services_category_id")
    var servicesCategoryId  : ServicesCategoryId? = null

    @Expose
    @SerializedName("cat_slug")
    var catSlug  : String? = null

    @Expose
    @SerializedName("property_id")
    var propertyId  : String? = null

    @Expose
    @SerializedName("timefrom")
    var timefrom  : String? = null

    @Expose
    @SerializedName("timeto")
    var timeto  : String? = null

    /**
     * Typed Int while the other flags are Boolean, so the JSON value must be a number; Gson throws
     * JsonSyntaxException if this key arrives as true or false.
     */
    @Expose
    @SerializedName("is_booked")
    var isBooked  : Int? = null

    @Expose
    @SerializedName("total_price")
    var totalPrice  : String? = null

    @Expose
    @SerializedName("reservation_note")
    var reservationNote  : String? = null

    @Expose
    @SerializedName("message")
    var message  : String? = null

    /**
     * Maps the "__v" key; copy never sets it, so it is null on any copy.
     */
    @Expose
    @SerializedName("__v")
    var v  : Int? = null

    @Expose
    @SerializedName("service_number")
    var serviceNumber  : String? = null

    @Expose
    @SerializedName("last_updated")
    var lastUpdated  : String? = null

    @Expose
    @SerializedName("created")
    var created  : String? = null

    @Expose
    @SerializedName("closure_note")
    var closureNote  : String? = null

    @Expose
    @SerializedName("confirm_date")
    var confirmDate  : String? = null

    /**
     * A key absent from the JSON leaves these Boolean? flags null rather than false, so callers
     * must treat null separately from false.
     */
    @Expose
    @SerializedName("is_closed")
    var isClosed  : Boolean? = null

    @Expose
    @SerializedName("is_deleted")
    var isDeleted  : Boolean? = null

    /**
     * A Boolean, distinct from workOrderStatus below, which is an Int code; the two are read from
     * different keys and are not kept in step here.
     */
    @Expose
    @SerializedName("status")
    var status  : Boolean? = null

    @Expose
    @SerializedName("is_signed")
    var isSigned  : Boolean? = null

    @Expose
    @SerializedName("is_confirm_by_resident")
    var isConfirmByResident  : Boolean? = null

    @Expose
    @SerializedName("resident_facing")
    var residentFacing  : Boolean? = null

    @Expose
    @SerializedName("addition_notify")
    var additionNotify  : Boolean? = null

    @Expose
    @SerializedName("valid_pass")
    var validPass  : Boolean? = null

    @Expose
    @SerializedName("is_addedby_kios")
    var isAddedbyKios  : Boolean? = null

    @Expose
    @SerializedName("images")
    var images  : RealmList<Image>? = null

    @Expose
    @SerializedName("location")
    var location  : String? = null

    @Expose
    @SerializedName("problem_id")
    var problemIdDetail  : ProblemIdDetail? = null

    @Expose
    @SerializedName("have_pet")
    var havePet  : Boolean? = null

    @Expose
    @SerializedName("estimate_needed")
    var estimateNeeded  : Boolean? = null

    @Expose
    @SerializedName("permission_to_enter")
    var permissionToEnter  : Boolean? = null

    @Expose
    @SerializedName("description")
    var description  : String? = null

    @Expose
    @SerializedName("work_order_status")
    var workOrderStatus  : Int? = null

    /**
     * Gson matches keys case-sensitively, so the capitalised keys in this group must stay exactly
     * as written to keep matching the JSON.
     */
    @Expose
    @SerializedName("Started_By")
    var startedBy  : StartedBy? = null

    @Expose
    @SerializedName("Started_Date")
    var startedDate  : String? = null

    @Expose
    @SerializedName("Closed_By")
    var closedBy  : ClosedBy? = null

    /**
     * Unlike its neighbours this property is non-nullable with an empty default, so the value copy
     * assigns from the response must also be a non-null String.
     */
    @Expose
    @SerializedName("service_close_date")
    var serviceCloseDate  : String = ""

    @Expose
    @SerializedName("Re_Opened_By")
    var reOpenedBy  : ReOpenedBy? = null

    @Expose
    @SerializedName("Re_Opened_Date")
    var reOpenedDate  : String? = null

    /**
     * Float keeps about seven significant digits, so for example 1234567.89 is stored as
     * 1234567.875; totalPrice above avoids rounding by staying a String.
     */
    @Expose
    @SerializedName("amount_paid")
    var amountPaid  : Float? = null

    @Expose
    @SerializedName("amount_due")
    var amountDue  : Float? = null

    @Expose
    @SerializedName("estimation")
    var estimation  : RealmList<Estimation>? = null

    @Expose
    @SerializedName("labors")
    var labors  : RealmList<Labor>? = null

    @Expose
    @SerializedName("materials")
    var materials  : RealmList<Material>? = null

    @Expose
    @SerializedName("equipment_category_id")
    var equipmentCategoryIdDetail  : EquipmentCategoryId? = null


    @Expose
    @SerializedName("equipment_id")
    var equipmentIdDetail  : EquipmentId? = null


    @Expose
    @SerializedName("issue_id")
    var issueDetail  : IssueDetail? = null

    @Expose
    @SerializedName("approval_status")
    var approvalStatus  : Int? = null

    @Expose
    @SerializedName("rating")
    var rating  : Int? = null

    @Expose
    @SerializedName("suite")
    var suite  : Suite? = null

    @Expose
    @SerializedName("suite_id")
    var suiteId  : String? = null

    /**
     * Realm stores this as a list of primitive strings; copy never sets it, so copies keep null.
     */
    @Expose
    @SerializedName("guest_names")
    var guestNames : RealmList<String>? = null

    /**
     * The JSON key is "kios_id" while the property is kioskId; the key must keep its spelling to
     * keep matching the JSON.
     */
    @Expose
    @SerializedName("kios_id")
    var kioskId  : String? = null

    @Expose
    @SerializedName("guest_id")
    var guestId  : String? = null

    @Expose
    @SerializedName("carrier")
    var carrier  : String? = null

    /**
     * A single String, unlike images, which is a list of Image objects.
     */
    @Expose
    @SerializedName("package_images")
    var packageImages  : String? = null

    @Expose
    @SerializedName("resident_id")
    var residentId  : ResidentId? = null

    @Expose
    @SerializedName("expiration_date")
    var expirationDate  : String? = null

    @Expose
    @SerializedName("assignment_category_id")
    var assignmentCategoryId  : AssignmentCategoryId? = null

    @Expose
    @SerializedName("name")
    var name  : String? = null

    @Expose
    @SerializedName("assignment_custom_fields")
    var assignmentCustomFields  : RealmList<AssignmentCustomField>? = null

    @Expose
    @SerializedName("documents")
    var documents  : RealmList<Document>? = null

    /**
     * copy sets approveActionDate but not this property, so a copy carries the date with a null
     * approver.
     */
    @Expose
    @SerializedName("approve_action_by")
    var approveActionBy  : ApproveActionBy? = null

    @Expose
    @SerializedName("approve_action_date")
    var approveActionDate  : String? = null

    @Expose
    @SerializedName("wo_decline_reason")
    var woDeclineReason  : String? = null

    @Expose
    @SerializedName("property")
    var propertyData  : WorkOrderPropertyData? = null

    @Expose
    @SerializedName("custom_work_orders_questions")
    var customWorkOrdersQuestions  : RealmList<Questions>? = null

    /**
     * Reads nothing from the receiver; the result depends only on the argument, so it can be
     * called on any instance, including a fresh one. assignedToGroup, v, guestNames and
     * approveActionBy are never assigned, so the result holds null for them even when the response
     * has data.
     */
    fun copy(workOrderDetailResponse: WorkOrderDetailsResponse?) : ServiceDataWorkorderStaff {
        // Built with the plain constructor, so the result is unmanaged and must be copied into
        // Realm before it is stored.
        val serviceData = ServiceDataWorkorderStaff()
        // Without response data the copy keeps its default values
        val data = workOrderDetailResponse?.data
        if (data != null) {
            // Each assignment is independent of the others, so their order does not matter; adding
            // a property means adding both the declaration above and a line here.
            with(serviceData) {
                this.id = data.id
                this.toEmails = data.toEmails
                // The response names differ from this class's in several places: notifyUsers feeds
                // notifyIdDetail and assignedUser feeds assignedTo.
                this.notifyIdDetail = data.notifyUsers
                this.assignedTo = data.assignedUser
                this.entryNote = data.entryNote
                this.rejectedDate = data.rejectedDate
                this.rejectReason = data.rejectReason
                this.cancelledDate = data.cancelledDate
                this.propertyReservationId = data.propertyReservationId
                // The response's author becomes usersId, and unit becomes unitsId on the next
                // line.
                this.usersId = data.author
                this.unitsId = data.unit
                this.catSlug = data.catSlug
                this.propertyId = data.propertyId
                this.timefrom = data.timefrom
                this.timeto = data.timeto
                this.isBooked = data.isBooked
                this.totalPrice = data.totalPrice
                this.reservationNote = data.reservationNote
                this.message = data.message
                this.serviceNumber = data.serviceNumber
                this.lastUpdated = data.lastUpdated
                this.created = data.created
                this.closureNote = data.closureNote
                this.confirmDate = data.confirmDate
                this.isClosed = data.isClosed
                this.isDeleted = data.isDeleted
                this.status = data.status
                this.isSigned = data.isSigned
                this.isConfirmByResident = data.isConfirmByResident
                this.residentFacing = data.residentFacing
                this.additionNotify = data.additionNotify
                this.validPass = data.validPass
                this.isAddedbyKios = data.isAddedbyKios
                this.images = data.images
                this.location = data.location
                // problemModel in the response fills problemIdDetail.
                this.problemIdDetail = data.problemModel
                this.havePet = data.havePet
                this.estimateNeeded = data.estimateNeeded
                this.permissionToEnter = data.permissionToEnter
                this.description = data.description
                this.workOrderStatus = data.workOrderStatus
                this.startedBy = data.startedBy
                this.startedDate = data.startedDate
                this.closedBy = data.closedBy
                this.serviceCloseDate = data.serviceCloseDate
                this.reOpenedBy = data.reOpenedBy
                this.reOpenedDate = data.reOpenedDate
                this.amountPaid = data.amountPaid
                this.amountDue = data.amountDue
                this.estimation = data.estimation
                this.labors = data.labors
                this.materials = data.materials
                // equipment and equipmentCategory fill the two equipment properties, which are
                // declared in the opposite order above.
                this.equipmentIdDetail = data.equipment
                this.equipmentCategoryIdDetail = data.equipmentCategory
                // issue in the response fills issueDetail.
                this.issueDetail = data.issue
                this.approvalStatus = data.approvalStatus
                this.rating = data.rating
                this.kioskId = data.kioskId
                this.guestId = data.guestId
                this.carrier = data.carrier
                this.packageImages = data.packageImages
                this.residentId = data.residentId
                this.expirationDate = data.expirationDate
                this.assignmentCategoryId = data.assignmentCategoryId
                this.name = data.name
                this.assignmentCustomFields = data.assignmentCustomFields
                this.documents = data.documents
                this.approveActionDate = data.approveActionDate
                this.woDeclineReason = data.woDeclineReason
                this.propertyData = data.propertyData
                this.customWorkOrdersQuestions = data.customWorkOrdersQuestions
                this.suite = data.suite
                this.suiteId = data.suiteId
                // serviceCategory and workorderCategory fill the two category properties, so these
                // two response names map to servicesCategoryId and categoryIdDetail.
                this.servicesCategoryId = data.serviceCategory
                this.categoryIdDetail = data.workorderCategory
            }
        }
        // When the response or its data is null, this is a new instance with id and
        // serviceCloseDate empty and every other property null.
        return serviceData
    }
}
