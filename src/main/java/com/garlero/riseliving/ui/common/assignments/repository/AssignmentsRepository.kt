/*
 * Loads, caches and changes assignments for the current property, using a server API, a local
 * database helper and a Realm instance. The list, category and delete calls return a new
 * MutableLiveData right away and fill it later from ApiHelper callbacks, so callers must observe
 * it. Their failures arrive as an empty response object that carries only an errorMessage, not as
 * an exception. Each fetched list result is flattened into an Assignments row with the same
 * "resident" or "staff" type value that the cache reader filters on. Add, edit and detail are
 * suspend calls that wrap every outcome in Result.Success or Result.Failure.
 */
package com.garlero.riseliving.ui.common.assignments.repository

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.garlero.riseliving.R
import com.garlero.riseliving.interfaces.OnDBDataLoadedListener
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.assignments.AddAssignmentResponse
import com.garlero.riseliving.models.common.assignments.AddAssignmentsRequest
import com.garlero.riseliving.models.common.assignments.AssignmentDetailResponse
import com.garlero.riseliving.models.common.assignments.AssignmentsListRequest
import com.garlero.riseliving.models.common.assignments.CategoriesResponse
import com.garlero.riseliving.models.common.assignments.DeleteAssignmentResponse
import com.garlero.riseliving.models.common.assignments.EditAssignmentsRequest
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.common.assignments.model.AssignmentListResponse
import com.garlero.riseliving.ui.common.assignments.model.Assignments
import com.garlero.riseliving.ui.resident.assignments.addAssignment.CategoryAssignments
import com.garlero.riseliving.ui.util.processNetworkCall
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager

import dagger.hilt.android.qualifiers.ApplicationContext

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call

/**
 * The context is used for fallback error strings and is passed to processNetworkCall. The realm
 * instance is used only to make unmanaged copies of cached rows.
 */
class AssignmentsRepository @Inject constructor(@ApplicationContext private val context: Context,
                                                private val serverAPI: ServerAPI,
                                                private val dataManager: DataManager,
                                                private val dbHelper: DBHelper,
                                                private val realm: Realm) {


    fun getAssignmentsList(assignmentListRequest: AssignmentsListRequest?): MutableLiveData<AssignmentListResponse> {

        // A resident's request is always narrowed to their own unit and user id, replacing any
        // values the caller set; staff filters pass through unchanged. If the request is null, the
        // safe calls do nothing and every filter is sent as null.
        if (dataManager.isResident()) {
            assignmentListRequest?.unitsId = dataManager.unitsId
            assignmentListRequest?.notifyId = dataManager.userId
        }
        val assignmentsListData = MutableLiveData<AssignmentListResponse>()
        // The page size is fixed at 10, so the caller pages only through pageNumber.
        val call = serverAPI.getAssignmentList(dataManager.propertyId,
            assignmentListRequest?.pageNumber,
            10,
            assignmentListRequest?.assignmentCategoryId,
            assignmentListRequest?.unitsId,
            assignmentListRequest?.notifyId,
            assignmentListRequest?.assignmentId,
            assignmentListRequest?.serviceNumber,
            assignmentListRequest?.startdate,
            assignmentListRequest?.enddate,
            assignmentListRequest?.assignmentStatus)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<AssignmentListResponse>{
            override fun onResponse(response: AssignmentListResponse?) {
                // A response with null results is reported as an error even though the call
                // succeeded, while an empty results list passes. Filtering runs before the value
                // is set, so observers receive assignmentsList already filled.
                if (response?.results != null){
                    filterAssignmentsList(response)
                    assignmentsListData.value = response
                }else{
                    setErrorValueInData(assignmentsListData)
                }
            }

            override fun onFailure(
                call: Call<AssignmentListResponse>, errorModel: ErrorModel?, isRetryOption: Boolean,
            ) {
                // The server's msg is used when present; otherwise the helper's default falls back
                // to the generic unexpected-error string.
                setErrorValueInData(assignmentsListData,errorModel?.msg)
            }
        })
        return assignmentsListData
    }

    fun getAssignmentCategories(): MutableLiveData<CategoriesResponse> {
        val assignmentCategoriesData = MutableLiveData<CategoriesResponse>()
        val call = serverAPI.getAssignmentCategories(dataManager.propertyId)
        ApiHelper.enqueueWithRetry(call, object :OnCallbackListener<CategoriesResponse>{
            override fun onResponse(response: CategoriesResponse?) {
                // Categories count as loaded only when data is non-null; anything else becomes an
                // error response.
                if (response?.data != null)
                {
                    assignmentCategoriesData.value = response
                }
                else
                {
                    setErrorCategories(assignmentCategoriesData)
                }
            }

            override fun onFailure(
                call: Call<CategoriesResponse>, errorModel: ErrorModel?, isRetryOption: Boolean,
            ) {
                setErrorCategories(assignmentCategoriesData,errorModel?.msg)
            }

        })
        return assignmentCategoriesData
    }

    /**
     * Builds an empty CategoriesResponse whose only content is the error text, so observers tell
     * failure from success by errorMessage.
     */
    private fun setErrorCategories(
        data: MutableLiveData<CategoriesResponse>,
        errorMessage: String?=null
    ) {
        val response = CategoriesResponse()
        response.errorMessage =   errorMessage ?: context.resources.getString(R.string.common_unexpected_error)
        data.value = response
    }

    /**
     * This error builder falls back to the something-went-wrong string, not the unexpected-error
     * one used for lists and categories.
     */
    private fun setErrorAssignmentDetail(data: MutableLiveData<AssignmentDetailResponse>, errorMessage: String? = null) {
        val assignmentDetailResponse =  AssignmentDetailResponse()
        assignmentDetailResponse.errorMessage = errorMessage ?: context.resources.getString(R.string.common_something_went_wrong)
        data.value = assignmentDetailResponse
    }
    private fun setErrorValueInData(assignmentsListData: MutableLiveData<AssignmentListResponse>, errorMessage: String? = null) {
        val assignmentListResponse =  AssignmentListResponse()
        assignmentListResponse.errorMessage = errorMessage ?: context.resources.getString(R.string.common_unexpected_error)
        assignmentsListData.value = assignmentListResponse
    }

    fun deleteAssignment(assignmentId: String): MutableLiveData<DeleteAssignmentResponse> {
        val data = MutableLiveData<DeleteAssignmentResponse>()
        val call = serverAPI.deleteAssignment(assignmentId)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<DeleteAssignmentResponse>{
            override fun onResponse(response: DeleteAssignmentResponse?) {
                // Any non-null body counts as a successful delete, whatever it contains. The
                // cached row is removed before observers are notified, so a cache reload they
                // start no longer includes it.
                if (response != null) {
                    // Remove the cached item
                    dbHelper.removeObjectById(assignmentId, Assignments())
                    data.value = response
                } else {
                    setErrorAssignmentDelete(data)
                }
            }

            override fun onFailure(
                call: Call<DeleteAssignmentResponse>, errorModel: ErrorModel?, isRetryOption: Boolean,
            ) {
                setErrorAssignmentDelete(data,errorModel?.msg)
            }
        })

        return data
    }




    private fun setErrorAssignmentDelete(data: MutableLiveData<DeleteAssignmentResponse>,errorMessage: String?=null) {
        val deleteAssignmentResponse = DeleteAssignmentResponse()
        deleteAssignmentResponse.errorMessage = errorMessage?: context.resources.getString(R.string.common_something_went_wrong)
        data.value = deleteAssignmentResponse
    }

    /**
     * Loads cached Assignments asynchronously where the type field equals the given value, for
     * example "resident" or "staff". If nothing qualifies for posting, the returned LiveData is
     * never set.
     */
    fun getAssignmentsListCache(type: String): MutableLiveData<List<Assignments>> {
        val data = MutableLiveData<List<Assignments>>()
        dbHelper.getObjectListByClassAndFieldAsync("type", type, Assignments(), object :
            OnDBDataLoadedListener {
            override fun onDBDataLoaded(realmObject: RealmResults<RealmObject>) {
                postAssignmentCacheLiveData(realmObject, data)
            }
        })
        return data
    }

    private fun postAssignmentCacheLiveData(realmObject: RealmResults<RealmObject>,
                                            data: MutableLiveData<List<Assignments>>
    ) {

        val announcementsList = realmObject.filterIsInstance<Assignments>()
        // Only post when every cached object is an assignment
        announcementsList.takeIf { announcementsList.size == realmObject.size }?.let {
            // copyFromRealm makes unmanaged copies that stay readable apart from the Realm. If the
            // copy is not an ArrayList, the safe cast gives null and nothing is posted.
            val unmanagedAnnouncementsList = realm.copyFromRealm(announcementsList) as? ArrayList<Assignments>
            // Rows are sorted newest first by created. An empty list is never posted, so observers
            // keep their previous value.
            unmanagedAnnouncementsList?.sortedByDescending { it.created }?.let { it ->
                if (it.isNotEmpty())
                    data.value =it
            }
        }
    }
    /**
     * Maps each API result to a new Assignments model. A field is copied only when its source is
     * non-null, so missing values keep the model's defaults. The mapped list replaces
     * assignmentsList on the response.
     */
    private fun filterAssignmentsList(assignmentsListResponse: AssignmentListResponse) {
        val counts = ArrayList<Assignments>()
        assignmentsListResponse.results?.forEach {
            val assignmentsModel = Assignments()
            assignmentsModel.id = it.id

            it.author?.firstname?.let { assignmentsModel.firstname = it }
            it.author?.lastname?.let { assignmentsModel.lastname = it }

            // Filter image
            if (it.images?.isNotEmpty() == true){
                it.images?.get(0)?.let { image -> assignmentsModel.assignmentImage = image.url }
            }

            it.message?.let { assignmentsModel.message = it }
            it.expirationDate?.let { assignmentsModel.expirationDate = it }
            it.created?.let { assignmentsModel.created = it }

            it.assignmentCategory?.name?.let { assignmentsModel.assignmentCategory = it }
            it.units?.unitNumber?.let { assignmentsModel.unitNumber = it }

            // Both the resident flag and the type come from the current user's role, not from the
            // assignment data.
            assignmentsModel.resident = dataManager.isResident()
            assignmentsModel.type = if (dataManager.isResident()) "resident" else "staff"


            // Only the first three custom fields are kept, each formatted as "name: value". For
            // example, fields Floor=2 and Pet=Yes give customField1 "Floor: 2" and customField2
            // "Pet: Yes", leave customField3 unset, and a fourth field would be dropped.
            it.assignmentCustomFields?.forEachIndexed { index, assignmentCustomFields ->
                when(index){
                    0->{
                        assignmentsModel.customField1 = "${assignmentCustomFields.name}: ${assignmentCustomFields.value}"
                    }
                    1->{
                        assignmentsModel.customField2 =  "${assignmentCustomFields.name}: ${assignmentCustomFields.value}"
                    }
                    2->{
                        assignmentsModel.customField3 =  "${assignmentCustomFields.name}: ${assignmentCustomFields.value}"
                    }
                }
            }


            counts.add(assignmentsModel)
        }
        // When results is null, assignmentsList is left untouched.
        if (assignmentsListResponse.results != null) {
            assignmentsListResponse.assignmentsList = counts
        }

    }


    suspend fun addAssignment(addAssignmentsRequest: AddAssignmentsRequest): Result<AddAssignmentResponse> {
        try {
            // If processNetworkCall returns anything other than AddAssignmentResponse, the cast
            // throws and the catch below turns it into a Failure.
            val apiResponse = serverAPI.addAssignment(addAssignmentsRequest)
            val addAssignmentResponse = processNetworkCall(context, apiResponse) as AddAssignmentResponse
            // A parsed response with status false becomes a Failure carrying the server message,
            // or the generic string when that message is null.
            if (addAssignmentResponse.status) {
                return Result.Success(addAssignmentResponse)
            }
            return Result.Failure(Exception(addAssignmentResponse.message ?: context.resources.getString(R.string.common_something_went_wrong)))
        }
        catch (ex: Exception){
            // Every exception, including network errors, is turned into a Failure, so callers
            // never need their own try block.
            return Result.Failure(Exception(ex.message ?: context.resources.getString(R.string.common_something_went_wrong)))
        }
    }

    suspend fun editAssignment(editAssignmentsRequest: EditAssignmentsRequest): Result<AddAssignmentResponse> {
        try {
            // The whole request, including assignmentId, is serialized with Gson into a JSON body.
            // The id is also passed separately as the first API argument.
            val jsonStr = Gson().toJson(editAssignmentsRequest, EditAssignmentsRequest::class.java)
            val body: RequestBody = jsonStr.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

            val apiResponse = serverAPI.editAssignment(editAssignmentsRequest.assignmentId,body)
            val addAssignmentResponse = processNetworkCall(context, apiResponse) as AddAssignmentResponse
            if (addAssignmentResponse.status) {
                return Result.Success(addAssignmentResponse)
            }
            return Result.Failure(Exception(addAssignmentResponse.message ?: context.resources.getString(R.string.common_something_went_wrong)))
        }
        catch (ex: Exception){
            return Result.Failure(Exception(ex.message ?: context.resources.getString(R.string.common_something_went_wrong)))
        }
    }

    suspend fun getAssignmentData(assignmentId: String): Result<AssignmentDetailResponse> {
        try {
            val apiResponse = serverAPI.getAssignmentDetail(assignmentId)
            val assignmentDetailResponse = processNetworkCall(context , apiResponse) as AssignmentDetailResponse

            // status is nullable here, so a null status counts as failure. This failure uses the
            // response's errorMessage, not message as in add and edit.
            if (assignmentDetailResponse.status == true) {
                return Result.Success(assignmentDetailResponse)
            }
            return Result.Failure(Exception(assignmentDetailResponse.errorMessage ?: context.resources.getString(R.string.common_something_went_wrong)))
        }
        catch(ex: Exception){
            // Only this method prints the stack trace before wrapping the exception.
            ex.printStackTrace()
            return Result.Failure(Exception(ex.message ?: context.resources.getString(R.string.common_something_went_wrong)))
        }
    }
    suspend fun getCategoryAssignmentFromCache(): RealmResults<CategoryAssignments>? {
        // Returns every cached CategoryAssignments. If the helper's result is not a RealmResults,
        // the safe cast returns null.
        return  dbHelper.getObjectListByClass(CategoryAssignments()) as? RealmResults<CategoryAssignments>
    }

}
