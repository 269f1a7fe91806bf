/*
 * Gathers a work order form's selections into public fields that the view sets, loads the pick
 * lists through AddWorkorderRepository, and turns the selections into multipart requests that
 * create a normal work order, create an emergency one, or edit an existing one. Once the view is
 * ready, categories always load, while equipment and locations load only under account and setting
 * checks. Picking a problem on a real-page property fetches that problem's issues and drops
 * responses that arrive after the problem has changed. The submit methods read the fields and view
 * getters at call time, so every selection must be stored before a submit. Each result or failure
 * goes to an AddWorkorderPresenterListener.
 */
package com.garlero.riseliving.ui.resident.workorders.addWorkorder

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap

import com.garlero.riseliving.App
import com.garlero.riseliving.createPdfFile
import com.garlero.riseliving.models.common.workorders.AddNormalWorkOrderRequest
import com.garlero.riseliving.models.common.workorders.AddNormalWorkOrderResponse
import com.garlero.riseliving.models.common.workorders.EquipmentCategory
import com.garlero.riseliving.models.common.workorders.IssueId
import com.garlero.riseliving.models.common.workorders.Location
import com.garlero.riseliving.models.common.workorders.Questions
import com.garlero.riseliving.models.common.workorders.WorkOrderProblemCategory
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.workorder.AddEmergencyWorkorderRequest
import com.garlero.riseliving.models.resident.workorder.AddNormalWorkorderResponse
import com.garlero.riseliving.models.staff.details.WorkorderNormalDetailsResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.base.mvp.PresenterBase
import com.garlero.riseliving.ui.staff.searchFilter.Staff
import com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.ToEmailModel
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.utils.BaseUtil

import io.realm.Realm
import io.realm.RealmList

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import retrofit2.Call

/**
 * The presenter for the add or edit work order screen. context is needed to turn document URIs
 * into files, and mRealm is used to look up stored details when editing.
 */
class AddWorkorderPresenter(val context: Context, val activity: BaseActivity, val dbHelper: DBHelper, val mRealm: Realm): PresenterBase<AddWorkorderContract.View>(),
    AddWorkorderContract.Presenter {

    /**
     * The source of categories, equipment, locations and issues. Each load returns its result
     * through a listener object rather than a return value.
     */
    private val mRepository = AddWorkorderRepository(dbHelper)

    /**
     * Used by the list loads, addEmergency and editWorkorder. addNormal ignores this field and
     * sends its own propertyId parameter, which defaults to null.
     */
    var propertyId: String? = null
    var problemsName = ArrayList<String>()
    var problemsIds = ArrayList<String>()
    var locationsName = ArrayList<String>()
    var locationsIds = ArrayList<String>()
    var categorysName = ArrayList<String>()
    var suitesName = ArrayList<String>()
    var suitsIds = ArrayList<String>()
    var equipmentCategoryNames = ArrayList<String>()
    var equipmentNames = ArrayList<String>()
    var categorysIds = ArrayList<String>()
    /**
     * For the String selections an empty string means nothing is chosen. issueId, suiteId and
     * locationId are left out of the normal request, or sent as null, when they are empty.
     */
    var categoryId = ""
    var categoryName = ""
    /**
     * Null means no equipment is chosen. It is sent as null in that case.
     */
    var equipmentId : String? = null
    var equipmentCategoryId : String? = null
    var suiteName = ""
    var suiteId = ""
    var problem = ""
    var problemId = ""
    var location = ""
    var locationId = ""
    var issueId = ""
    var unitId = ""
    var unitNumber = ""
    /**
     * The issues most recently loaded for issueProblemId. They serve as a cache, so picking the
     * same problem again skips a reload.
     */
    var listIssueIds: RealmList<IssueId>? = null
    /**
     * The problem whose issues are held in listIssueIds. It stays empty until a load succeeds.
     */
    var issueProblemId = ""
    var loadPreviousLocation = true
    /**
     * When this is false, problemSelected does nothing, so no issue list is ever loaded.
     */
    var isRealPageProperty = false

    /**
     * Decides the assignee field. A staff entry fills assignedTo; a group entry or null fills
     * assignedToGroup, with null if nothing is selected.
     */
    var selectedStaffAndGroup: Staff? = null
    var categories: RealmList<WorkOrderProblemCategory>? = null
    var equipments: RealmList<EquipmentCategory>? = null
    /**
     * True while an issue load for the current problem is outstanding. Only a response or error
     * for that problem clears it.
     */
    var isIssuesLoading = false


    /**
     * Call this after problemId has been updated, because the method reads the new value. A stored
     * issueId is cleared on every call, even when the cached issues are reused.
     */
    override fun problemSelected() {
        if (isRealPageProperty) {
            issueId = ""
            // Issues for the selected problem are already loaded
            if (issueProblemId.isNotEmpty() && issueProblemId == problemId && !listIssueIds.isNullOrEmpty()) {
                return
            }
            // The old list is dropped, and the view is reset before the request goes out, so the
            // previous problem's issues can't be chosen while the load runs.
            isIssuesLoading = true
            listIssueIds = null
            view?.resetIssuesList()
            // Captured so each callback can tell whether its problem is still selected. For
            // example, the user picks A and then B, and A's issues arrive last: "A" != "B", so
            // they are ignored and the flag stays set until B's response arrives.
            val requestedProblemId = problemId
            mRepository.geIssuesWorkorders(problemId, propertyId, object : AddWorkorderRepository.IssuesListener {
                override fun onIssuesListLoaded(issues: RealmList<IssueId>) {
                    if (requestedProblemId != problemId) return
                    isIssuesLoading = false
                    // issueProblemId is recorded only on success, and only when the response
                    // belongs to the problem that is still selected.
                    issueProblemId = requestedProblemId
                    listIssueIds = issues
                    view?.initIssuesList(issues)
                }
                override fun onIssuesError() {
                    // A failure for a problem that is no longer selected leaves the flag alone,
                    // because the newer request still owns it.
                    if (requestedProblemId == problemId) isIssuesLoading = false
                }

            })
        }
    }

    /**
     * Starts separate loads, each of which fills its own view list through its listener. Nothing
     * in this method orders them.
     */
    override fun viewIsReady() {
        mRepository.getCategories(object : AddWorkorderRepository.CategoriesListener {
            override fun onCategoryListLoaded(Categories: RealmList<WorkOrderProblemCategory>?) {
                categories = Categories
                view?.initCategoriesList(Categories)
            }
        }, propertyId)

        // Equipment is loaded only for accounts that are not residents and only if at least one of
        // the three feature slugs is stored.
        if (!App.dataManager.isResident()) {
            if (dbHelper.getFeatureBySlugFromDB("wom") != null ||
                dbHelper.getFeatureBySlugFromDB("nwo") != null ||
                dbHelper.getFeatureBySlugFromDB("ewo") != null) {

                mRepository.getEquipments(object : AddWorkorderRepository.EquipmentsListener {
                    override fun onEquipmentsListLoaded(equipments: RealmList<EquipmentCategory>?) {
                        this@AddWorkorderPresenter.equipments = equipments
                        view?.initEquipmentsList(equipments)
                    }
                }, propertyId)
            }
        }

        // No locations are loaded when Entrata is enabled, so the view's location list stays
        // uninitialised.
        if (!dbHelper.isEntrataEnabled) {
            mRepository.getLocations(object : AddWorkorderRepository.LocationsListener {
                override fun onLocationsListLoaded(locations: RealmList<Location>?) {
                    view?.initLocationList(locations)
                }
            }, propertyId)
        }
    }

    /**
     * Builds a new normal work order from the fields and the view's getters. notifyId, if given,
     * replaces the current user as the notified id.
     */
    fun addNormal(notifyId: String?,
                  isResidentFacing: Boolean,
                  questionsModelsForSubmit: ArrayList<Questions>,
                  listener: AddWorkorderPresenterListener,
                  propertyId: String? = null) {
        val request = AddNormalWorkOrderRequest()
        request.addNormalWorkOrderData.usersId = App.dataManager.userId
        request.addNormalWorkOrderData.propertyId = propertyId
        request.addNormalWorkOrderData.token = App.dataManager.token
        request.addNormalWorkOrderData.firstname = App.dataManager.firstName
        request.addNormalWorkOrderData.lastname = App.dataManager.lastName
        request.addNormalWorkOrderData.description = view?.getDescription()
        request.addNormalWorkOrderData.problem = problem
        request.addNormalWorkOrderData.problemId = problemId

        if (issueId.isNotEmpty()) {
            request.addNormalWorkOrderData.issueId = issueId
        }

        request.addNormalWorkOrderData.location = location
        request.addNormalWorkOrderData.locationId = if (locationId.isNotEmpty()) locationId else null
        request.addNormalWorkOrderData.havePet = view?.getStatusHavePet()
        request.addNormalWorkOrderData.estimateNeeded = view?.getStatusEstimateNeeded()
        request.addNormalWorkOrderData.permissionToEnter = view?.getStatusPermissionEnter()
        request.addNormalWorkOrderData.entryNote = view?.getEntryNote()
        request.addNormalWorkOrderData.unitsId = unitId
        request.addNormalWorkOrderData.customForms = questionsModelsForSubmit

        // If no assignee is selected, the else branch runs and sets assignedToGroup to null.
        if (selectedStaffAndGroup?.isStaff == true) {
            request.addNormalWorkOrderData.assignedTo = selectedStaffAndGroup?.id
        } else {
            request.addNormalWorkOrderData.assignedToGroup = selectedStaffAndGroup?.id
        }

        request.addNormalWorkOrderData.category = categoryName
        request.addNormalWorkOrderData.categoryId = categoryId

        if (suiteId.isNotEmpty()) {
            request.addNormalWorkOrderData.suiteId = suiteId
        }

        request.addNormalWorkOrderData.equipmentId = equipmentId
        request.addNormalWorkOrderData.equipmentCategoryId = equipmentCategoryId

        request.addNormalWorkOrderData.residentFacing = isResidentFacing
        request.addNormalWorkOrderData.additionNotify = view?.getStatusAdditionalNotify()

        // Approval is needed only when the property setting enables it and the "woapprove" feature
        // is absent from the database. Any exception while reading these falls back to false, so a
        // read error never blocks submission.
        try {
            val propertyData = dbHelper.getValidateSettingPropertyData()
            if (propertyData?.approveWorkorderEnable == true) {
                request.addNormalWorkOrderData.approvalNeeded = dbHelper.getFeatureBySlugFromDB("woapprove") == null
            } else {
                request.addNormalWorkOrderData.approvalNeeded = false
            }
        } catch (e: Exception) {
            request.addNormalWorkOrderData.approvalNeeded = false
        }

        // Blank addresses are skipped. toEmails is created only if at least one address is left,
        // otherwise it keeps the request's default.
        val emails = ArrayList<ToEmailModel>()
        view?.getAdditionalNotifyList()?.let { emailsNotify ->
            for (email in emailsNotify) {
                if (email.isNotEmpty()) {
                    val emailModel = ToEmailModel()
                    emailModel.email = email
                    emails.add(emailModel)
                }
            }
        }
        if (emails.isNotEmpty()) {
            request.addNormalWorkOrderData.toEmails = ArrayList()
            request.addNormalWorkOrderData.toEmails?.addAll(emails)
        }

        if (notifyId != null) {
            request.addNormalWorkOrderData.notifyId.add(notifyId)
        } else {
            App.dataManager.userId?.let { request.addNormalWorkOrderData.notifyId.add(it) }
        }

        // Attachments are copied from the view only to drive the loop below. They are not part of
        // the JSON data part.
        request.attachmentList.clear()
        view?.getAttachmentList()?.let { request.attachmentList.addAll(it) }

        // The first part, "data", carries the JSON form of addNormalWorkOrderData. Every
        // attachment goes in its own part after it.
        val parts = ArrayList<MultipartBody.Part>()
        val requestFile = BaseUtil.toJson(request.addNormalWorkOrderData)
        parts.add(MultipartBody.Part.createFormData("data", requestFile))

        for (image in request.attachmentList) {
            val path = image.filePath
            // Attachments that have no file path are skipped without an error.
            if (path.isNullOrEmpty()) continue

            val part: MultipartBody.Part
            val bodyFile: RequestBody
            val mimeType: String

            if (image.isImage()) {
                val file = File(path)
                // The text after the last dot. For "/x/photo.png" that gives "png" and
                // "image/png". A path with no dot gives lastIndexOf of -1, so the whole path is
                // used and the lookup usually falls back to "image/jpeg".
                val extension = path.substring(path.lastIndexOf(".") + 1)
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "image/jpeg"

                bodyFile = file.asRequestBody(mimeType.toMediaTypeOrNull())
                part = MultipartBody.Part.createFormData("images", file.name, bodyFile)
            } else {
                // A path that is not an image is treated as a URI and turned into a File by
                // createPdfFile. The extension still comes from the original path string, falling
                // back to "application/pdf".
                val uri = Uri.parse(path)
                val file = createPdfFile(uri, context)
                val extension = path.substring(path.lastIndexOf(".") + 1)
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "application/pdf"

                bodyFile = file.asRequestBody(mimeType.toMediaTypeOrNull())
                // Documents go under the "documents" field and images under "images". The server
                // tells the two kinds apart by field name.
                part = MultipartBody.Part.createFormData("documents", file.name, bodyFile)
            }

            parts.add(part)
        }

        val call = App.serverResidentAPI.addNormalWorkOrder(parts)

        // The callback hands the response on even if it is null. Any failure, retryable or not,
        // reaches the listener only as onError.
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<AddNormalWorkOrderResponse> {
            override fun onResponse(response: AddNormalWorkOrderResponse?) {
                listener.addNormalWorkOrder(response)
            }

            override fun onFailure(call: Call<AddNormalWorkOrderResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                listener.onError()
            }
        })

    }

    /**
     * Sends only the identity data, the property, the suite and the description. Unlike the normal
     * request, suiteId is sent even when it is empty.
     */
    fun addEmergency(listener: AddWorkorderPresenterListener) {
        val request = AddEmergencyWorkorderRequest()
        request.usersId = App.dataManager.userId
        request.propertyId = propertyId
        request.token = App.dataManager.token
        request.firstname = App.dataManager.firstName
        request.lastname = App.dataManager.lastName

        request.suiteId = suiteId
        request.message = view?.getDescription()
        val call = App.serverResidentAPI.addEmergencyWorkOrder(request)

        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<AddNormalWorkorderResponse> {
            override fun onResponse(response: AddNormalWorkorderResponse?) {
                // A null response is passed on to neither addWorkorderFinished nor onError.
                response?.let {
                    listener.addWorkorderFinished(it)
                }
            }

            override fun onFailure(call: Call<AddNormalWorkorderResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                listener.onError()
            }
        })
    }


    /**
     * Shared by the create and edit flows. addNormalWorkOrder has an empty default body, so
     * implementers only need to override it if they use the normal create or edit paths.
     */
    interface AddWorkorderPresenterListener {
        fun addNormalWorkOrder(response: AddNormalWorkOrderResponse?) {}
        fun addWorkorderFinished(response: AddNormalWorkorderResponse?)
        fun editWorkorderFinished(response: AddNormalWorkorderResponse)
        fun onError()
    }

    /**
     * Rebuilds the whole form as a request for the work order serviceId. It must run on mRealm's
     * thread, because Realm instances are confined to the thread that opened them.
     */
    fun editWorkorder(serviceId: String, questionsModelsForSubmit: ArrayList<Questions>, listener: AddWorkorderPresenterListener) {
        // The stored details supply the values the form does not edit. If no record matches
        // serviceId, residentFacing is sent as null and no notify ids are sent.
        val res = mRealm.where(WorkorderNormalDetailsResponse::class.java)
            .equalTo("id", serviceId).findFirst()

        val request = AddNormalWorkOrderRequest()
        request.addNormalWorkOrderData.usersId = App.dataManager.userId
        request.addNormalWorkOrderData.propertyId = propertyId
        request.addNormalWorkOrderData.token = App.dataManager.token
        request.addNormalWorkOrderData.firstname = App.dataManager.firstName
        request.addNormalWorkOrderData.lastname = App.dataManager.lastName
        request.addNormalWorkOrderData.description = view?.getDescription()
        request.addNormalWorkOrderData.problem = problem
        request.addNormalWorkOrderData.problemId = problemId

        if (issueId.isNotEmpty()) {
            request.addNormalWorkOrderData.issueId = issueId
        }

        request.addNormalWorkOrderData.location = location
        request.addNormalWorkOrderData.locationId = if (locationId.isNotEmpty()) locationId else null
        request.addNormalWorkOrderData.havePet = view?.getStatusHavePet()
        request.addNormalWorkOrderData.estimateNeeded = view?.getStatusEstimateNeeded()
        request.addNormalWorkOrderData.permissionToEnter = view?.getStatusPermissionEnter()
        request.addNormalWorkOrderData.entryNote = view?.getEntryNote()
        request.addNormalWorkOrderData.unitsId = unitId
        request.addNormalWorkOrderData.customForms = questionsModelsForSubmit
        if (selectedStaffAndGroup?.isStaff == true) {
            request.addNormalWorkOrderData.assignedTo = selectedStaffAndGroup?.id
        } else {
            request.addNormalWorkOrderData.assignedToGroup = selectedStaffAndGroup?.id
        }
        request.addNormalWorkOrderData.category = categoryName
        request.addNormalWorkOrderData.categoryId = categoryId

        if (suiteId.isNotEmpty()) {
            request.addNormalWorkOrderData.suiteId = suiteId
        }
        request.addNormalWorkOrderData.equipmentId = equipmentId
        request.addNormalWorkOrderData.equipmentCategoryId = equipmentCategoryId
        request.addNormalWorkOrderData.residentFacing = res?.serviceData?.residentFacing
        request.addNormalWorkOrderData.additionNotify = view?.getStatusAdditionalNotify()

        try {
            val propertyData = dbHelper.getValidateSettingPropertyData()
            if (propertyData?.approveWorkorderEnable == true) {
                request.addNormalWorkOrderData.approvalNeeded = dbHelper.getFeatureBySlugFromDB("woapprove") == null
            } else {
                request.addNormalWorkOrderData.approvalNeeded = false
            }
        } catch (e: Exception) {
            request.addNormalWorkOrderData.approvalNeeded = false
        }

        val emails = ArrayList<ToEmailModel>()
        view?.getAdditionalNotifyList()?.let { emailsNotify ->
            for (email in emailsNotify) {
                if (email.isNotEmpty()) {
                    val emailModel2 = ToEmailModel()
                    emailModel2.email = email
                    emails.add(emailModel2)
                }
            }
        }
        if (emails.isNotEmpty()) {
            request.addNormalWorkOrderData.toEmails = ArrayList()
            request.addNormalWorkOrderData.toEmails?.addAll(emails)
        }

        // The notify list comes from the stored work order, not from the current user. Entries
        // that are null, or that have a null id, are skipped.
        val notifyIds: ArrayList<String> = ArrayList()
        res?.serviceData?.notifyIdDetail?.let { notifyIdsList ->
            for (notifyId in notifyIdsList) {
                notifyId?.id?.let {
                    notifyIds.add(it) }
            }
        }
        request.addNormalWorkOrderData.notifyId.addAll(notifyIds)

        // The cleared lists are then filled from the view, so attachments already on the server
        // can be removed by id while new files are uploaded.
        request.attachmentList.clear()
        request.addNormalWorkOrderData.removeDocIds.clear()
        request.addNormalWorkOrderData.removeImageIds.clear()
        view?.getAttachmentList()?.let { request.attachmentList.addAll(it) }
        view?.getDeletedDocId()?.let { request.addNormalWorkOrderData.removeDocIds.addAll(it) }
        view?.getDeletedImageId()?.let { request.addNormalWorkOrderData.removeImageIds.addAll(it) }

        val parts = ArrayList<MultipartBody.Part>()
        val requestFile = BaseUtil.toJson(request.addNormalWorkOrderData)
        parts.add(MultipartBody.Part.createFormData("data", requestFile))

        for (image in request.attachmentList) {
            val path = image.filePath
            if (path.isNullOrEmpty()) continue

            val part: MultipartBody.Part
            val bodyFile: RequestBody
            val mimeType: String

            if (image.isImage()) {
                val file = File(path)
                val extension = path.substring(path.lastIndexOf(".") + 1)
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "image/jpeg"

                bodyFile = file.asRequestBody(mimeType.toMediaTypeOrNull())
                part = MultipartBody.Part.createFormData("images", file.name, bodyFile)
            } else {
                val uri = Uri.parse(path)
                val file = createPdfFile(uri, context)
                val extension = path.substring(path.lastIndexOf(".") + 1)
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "application/pdf"

                bodyFile = file.asRequestBody(mimeType.toMediaTypeOrNull())
                part = MultipartBody.Part.createFormData("documents", file.name, bodyFile)
            }

            parts.add(part)
        }

        // Unlike the create methods, this call goes through appComponent's server API, with
        // serviceId passed separately from the parts.
        val call = App.appComponent.getServerAPI().editNormalWorkOrder(serviceId, parts)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<AddNormalWorkOrderResponse> {
            override fun onResponse(response: AddNormalWorkOrderResponse?) {
                // A non-null edit result is passed to addNormalWorkOrder, the same callback the
                // create flow uses. A null result is dropped.
                response?.let {
                    listener.addNormalWorkOrder(it)
                }
            }

            override fun onFailure(call: Call<AddNormalWorkOrderResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                listener.onError()
            }
        })
    }

}
