/*
 * Wraps the staff package endpoints of ServerAPI and the package rooms stored locally, turning
 * each call into a new MutableLiveData that the caller observes. Each method builds its request,
 * hands the Retrofit call to ApiHelper.enqueueWithRetry and returns the LiveData at once; the
 * value arrives later from the success or failure callback. Failures become the response object's
 * errorMessage, using the ErrorModel's message when there is one and a generic string otherwise,
 * so observers read one value and never handle exceptions. Calls are independent; the class keeps
 * no state beyond the injected services.
 */
package com.garlero.riseliving.ui.staff.packagesList.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.common.packages.PackageDetailsResponse
import com.garlero.riseliving.models.common.packages.PackagePickedUnPickedResponse
import com.garlero.riseliving.models.common.property.PackageRoom
import com.garlero.riseliving.models.common.property.PackageRoomResponse
import com.garlero.riseliving.models.staff.AddSignatureRequest
import com.garlero.riseliving.models.staff.AddSignatureResponse
import com.garlero.riseliving.models.staff.newpackage.NewPackageRequest
import com.garlero.riseliving.models.staff.packages.AdditionalPackageResponse
import com.garlero.riseliving.models.staff.visitors.PackageLocationUpdateRequest
import com.garlero.riseliving.models.staff.visitors.PackageLocationUpdateResponse
import com.garlero.riseliving.models.staff.visitors.RegisterServiceResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.common.rxBus.Event
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.ui.staff.workordersManager.workorderList.RequestHelper
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.BaseUtil
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import dagger.hilt.android.qualifiers.ApplicationContext
import io.realm.RealmObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import java.io.File
import javax.inject.Inject

/**
 * Server calls of the staff package screens: lists, details, pick up and sign-off, rooms and new
 * packages.
 */
class PackageRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val serverAPI: ServerAPI,
    private val dataManager: DataManager,
    private val dbHelper: DBHelper
) {

    /**
     * Rebuilt on every read, so a token saved to DataManager after this repository was created is
     * still used; with no stored token the header carries the prefix alone.
     */
    private val authToken: String
        get() = "Bearer " + (dataManager.authToken ?: "")

    /**
     * Loads one page of packages from a URL the caller has already built with its filters and
     * paging. A null body is treated like an error, so observers always get a non-null response
     * and need only check errorMessage.
     */
    fun getPackageList(url: String): MutableLiveData<AdditionalPackageResponse> {
        val data = MutableLiveData<AdditionalPackageResponse>()
        ApiHelper.enqueueWithRetry(serverAPI.getAdditionalPackage(authToken, url), object : OnCallbackListener<AdditionalPackageResponse> {
            override fun onResponse(response: AdditionalPackageResponse?) {
                data.value = response ?: AdditionalPackageResponse().apply { errorMessage = unexpectedError() }
            }

            override fun onFailure(call: Call<AdditionalPackageResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                data.value = AdditionalPackageResponse().apply { errorMessage = errorModel?.msg ?: unexpectedError() }
            }
        })
        return data
    }

    /**
     * Signs the packages off as picked up (signed 1, with the signature image when there is one) or
     * takes them back (signed 0).
     */
    fun changePackageStatus(request: AddSignatureRequest): MutableLiveData<PackagePickedUnPickedResponse> {
        val data = MutableLiveData<PackagePickedUnPickedResponse>()
        val parts = ArrayList<MultipartBody.Part>()
        // The request fields go as one JSON text part named "data", and each package id as its own
        // repeated "package_id[]" part, so three ids give three parts.
        parts.add(MultipartBody.Part.createFormData("data", BaseUtil.toJson(request.addSignatureData)))
        request.packageId.forEach { parts.add(MultipartBody.Part.createFormData("package_id[]", it)) }
        // The signature is attached only when the path is set and the file is on disk; otherwise
        // the sign-off is still sent, without an image.
        request.signatureImage?.let { path ->
            val file = File(path)
            if (file.exists()) {
                parts.add(MultipartBody.Part.createFormData("signature_image", file.name, file.asRequestBody("image/png".toMediaTypeOrNull())))
            }
        }
        ApiHelper.enqueueWithRetry(serverAPI.addSignatureForMultiSignOff(parts), object : OnCallbackListener<ArrayList<AddSignatureResponse>> {
            // The returned list is not read; the message depends only on the flag that was sent,
            // so signed 1 gives the picked text and 0 or any other value the unpicked one.
            override fun onResponse(response: ArrayList<AddSignatureResponse>?) {
                data.value = PackagePickedUnPickedResponse().apply {
                    message = context.getString(
                        if (request.addSignatureData.signed == 1) R.string.package_marked_picked else R.string.package_marked_unpicked
                    )
                }
            }

            override fun onFailure(call: Call<ArrayList<AddSignatureResponse>>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                data.value = PackagePickedUnPickedResponse().apply { errorMessage = errorModel?.msg ?: unexpectedError() }
            }
        })
        return data
    }

    fun getPackageDetail(packageId: String): MutableLiveData<PackageDetailsResponse> {
        val data = MutableLiveData<PackageDetailsResponse>()
        // Details go through the generic POST endpoint with a body such as {"service_id": "42"},
        // so raw JSON comes back and is mapped to PackageDetailsResponse here.
        val body = JsonObject()
        body.addProperty("service_id", packageId)
        ApiHelper.enqueueWithRetry(serverAPI.makePostRequest(SERVICE_DETAILS_URL, body), object : OnCallbackListener<JsonElement> {
            override fun onResponse(response: JsonElement?) {
                // A body that does not fit the model, or a null body, ends as the generic error
                // below rather than as an exception in the callback.
                val details = try {
                    Gson().fromJson(response, PackageDetailsResponse::class.java)
                } catch (e: Exception) {
                    null
                }
                data.value = details ?: PackageDetailsResponse().apply { errorMessage = unexpectedError() }
            }

            override fun onFailure(call: Call<JsonElement>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                data.value = PackageDetailsResponse().apply { errorMessage = errorModel?.msg ?: unexpectedError() }
            }
        })
        return data
    }

    /** The message to show once the room is changed; null when the change failed. */
    fun changePackageLocation(packageId: String, request: PackageLocationUpdateRequest): MutableLiveData<String?> {
        val data = MutableLiveData<String?>()
        ApiHelper.enqueueWithRetry(serverAPI.updatePackageLocation(authToken, packageId, request), object : OnCallbackListener<PackageLocationUpdateResponse> {
            // Success is reported whatever the body holds.
            override fun onResponse(response: PackageLocationUpdateResponse?) {
                data.value = context.getString(R.string.package_location_updated)
            }

            // The server's error message is dropped; observers see only null and must word the
            // failure themselves.
            override fun onFailure(call: Call<PackageLocationUpdateResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                data.value = null
            }
        })
        return data
    }

    /**
     * The rooms stored for the property, then the rooms its packages are kept in, as the server
     * lists them.
     */
    fun getPackageLocations(propertyId: String): MutableLiveData<PackageRoomResponse> {
        val data = MutableLiveData<PackageRoomResponse>()
        // Starts from the rooms stored in Realm; copyFromRealm gives unmanaged copies, so the list
        // can be read and extended later inside the network callback.
        val rooms = ArrayList<PackageRoom>()
        dbHelper.getObjectListByClass(PackageRoom())?.filterIsInstance<PackageRoom>()?.let {
            rooms.addAll(dbHelper.mRealm.copyFromRealm(it))
        }
        val helper = RequestHelper("api/packages?")
        // The filter key is written percent-encoded; only the first 100 packages of the property
        // are fetched, so only their rooms are added.
        helper.setParam("filters%5Bproperty_id%5D%5B%5D", propertyId)
        helper.setParam("per_page", 100)
        ApiHelper.enqueueWithRetry(serverAPI.getAdditionalPackage(authToken, helper.url), object : OnCallbackListener<AdditionalPackageResponse> {
            override fun onResponse(response: AdditionalPackageResponse?) {
                // Adds each room of the fetched packages once, skipping rooms without an id or
                // whose id is already listed; stored rooms keep their place first. Stored A, B and
                // packages in rooms B, C, C give A, B, C.
                response?.getResults()?.mapNotNull { it.pacakgeRoom }?.forEach { room ->
                    if (room.id != null && rooms.none { it.id == room.id }) rooms.add(room)
                }
                data.value = PackageRoomResponse().apply { result = rooms }
            }

            override fun onFailure(call: Call<AdditionalPackageResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                // The stored rooms are still posted; the error is set only when there is nothing
                // at all to show, so a stored list hides a network failure.
                data.value = PackageRoomResponse().apply {
                    result = rooms
                    if (rooms.isEmpty()) errorMessage = errorModel?.msg ?: unexpectedError()
                }
            }
        })
        return data
    }

    /**
     * Registers a package: the request as "data" and the label photo. The returned LiveData gets
     * the request back only when the submit fails, so it can be shown or retried.
     */
    fun createNewPackage(request: NewPackageRequest): MutableLiveData<NewPackageRequest> {
        val data = MutableLiveData<NewPackageRequest>()
        val parts = ArrayList<MultipartBody.Part>()
        parts.add(MultipartBody.Part.createFormData("data", BaseUtil.toJson(request.data)))
        // The photo path is read from the request's serialized "package_images" field, and only
        // when it is a single string; absent, null or array values add no photo part.
        val imagePath = Gson().toJsonTree(request).asJsonObject.get("package_images")?.takeIf { it.isJsonPrimitive }?.asString
        imagePath?.let { path ->
            val file = File(path)
            // A path whose file is gone is skipped and the package is registered without a photo.
            if (file.exists()) {
                parts.add(MultipartBody.Part.createFormData("package_images", file.name, file.asRequestBody("image/jpeg".toMediaTypeOrNull())))
            }
        }
        ApiHelper.enqueueWithRetry(serverAPI.registerPackageNative(parts), object : OnCallbackListener<RegisterServiceResponse> {
            // Success goes out on the EventBus instead of the LiveData, which stays empty in that
            // case.
            override fun onResponse(response: RegisterServiceResponse?) {
                EventBus.passEvent(Event().getPackageSubmittedEvent())
            }

            override fun onFailure(call: Call<RegisterServiceResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                data.value = request
            }
        })
        return data
    }

    private fun unexpectedError() = context.getString(R.string.common_unexpected_error)

    companion object {
        private const val SERVICE_DETAILS_URL = "/rise_api/service_details"
    }
}
