/*
 * Each loader builds one server call, passes it with a callback to ApiHelper.enqueueWithRetry and
 * returns at once; the answer arrives later through the given listener. The loaders keep no state
 * between calls, so several can be in flight together, and all of them resolve the property
 * through property(). Categories, equipment and locations pass their list on as received, so a
 * null list can mean either a failure or an answer that had no list.
 */
package com.garlero.riseliving.ui.resident.workorders.addWorkorder

import com.garlero.riseliving.App
import com.garlero.riseliving.models.common.WorkordersCategoriesResponse
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.common.workorders.EquipmentCategory
import com.garlero.riseliving.models.common.workorders.GetEquipmentsResponse
import com.garlero.riseliving.models.common.workorders.GetIssuesListResponse
import com.garlero.riseliving.models.common.workorders.IssueId
import com.garlero.riseliving.models.common.workorders.Location
import com.garlero.riseliving.models.common.workorders.WorkOrderProblemCategory
import com.garlero.riseliving.models.resident.workorder.GetRiseLocationsRequest
import com.garlero.riseliving.models.resident.workorder.GetRiseLocationsRespose
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.util.data.DBHelper
import io.realm.RealmList
import retrofit2.Call

/**
 * Loads the lists the add work order form picks from: categories with their problems, equipment,
 * locations and the issues of a problem. A failed load hands back null (issues: onIssuesError).
 */
class AddWorkorderRepository(private val dbHelper: DBHelper) {

    interface CategoriesListener {
        fun onCategoryListLoaded(Categories: RealmList<WorkOrderProblemCategory>?)
    }

    interface EquipmentsListener {
        fun onEquipmentsListLoaded(equipments: RealmList<EquipmentCategory>?)
    }

    interface LocationsListener {
        fun onLocationsListLoaded(locations: RealmList<Location>?)
    }

    /**
     * Unlike the other listeners, this one splits into a non-null list or a separate error call,
     * so onIssuesListLoaded never receives null.
     */
    interface IssuesListener {
        fun onIssuesListLoaded(issues: RealmList<IssueId>)
        fun onIssuesError()
    }

    // The given property, else the signed-in user's
    private fun property(propertyId: String?): String = propertyId ?: App.dataManager.propertyId ?: ""

    fun getCategories(listener: CategoriesListener, propertyId: String?) {
        // Categories are asked for by user id, which goes out as an empty string when none is
        // stored. Example: property(null) with stored property p1 gives p1, and property("p2")
        // gives p2 whatever is stored.
        val call = App.appComponent.getServerAPI().getCategories(App.dataManager.userId ?: "", property(propertyId))
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<WorkordersCategoriesResponse> {
            override fun onResponse(response: WorkordersCategoriesResponse?) {
                listener.onCategoryListLoaded(response?.data)
            }

            override fun onFailure(call: Call<WorkordersCategoriesResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                listener.onCategoryListLoaded(null)
            }
        })
    }

    fun getEquipments(listener: EquipmentsListener, propertyId: String?) {
        // Equipment is keyed by user type rather than user id, also falling back to an empty
        // string.
        val call = App.appComponent.getServerAPI().getEquipments(App.dataManager.userType ?: "", property(propertyId))
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<GetEquipmentsResponse> {
            override fun onResponse(response: GetEquipmentsResponse?) {
                listener.onEquipmentsListLoaded(response?.data)
            }

            override fun onFailure(call: Call<GetEquipmentsResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                listener.onEquipmentsListLoaded(null)
            }
        })
    }

    fun getLocations(listener: LocationsListener, propertyId: String?) {
        // Locations use a different API object and carry the property in a request body instead of
        // call arguments, and the list comes back in result rather than data.
        val request = GetRiseLocationsRequest()
        request.propertyId = property(propertyId)
        val call = App.serverResidentAPI.getRiseLocations(request)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<GetRiseLocationsRespose> {
            override fun onResponse(response: GetRiseLocationsRespose?) {
                listener.onLocationsListLoaded(response?.result)
            }

            override fun onFailure(call: Call<GetRiseLocationsRespose>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                listener.onLocationsListLoaded(null)
            }
        })
    }

    /**
     * The listener comes last here, unlike in the other loaders.
     */
    fun geIssuesWorkorders(problemId: String, propertyId: String?, listener: IssuesListener) {
        val call = App.appComponent.getServerAPI().getIssues(problemId, property(propertyId))
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<GetIssuesListResponse> {
            override fun onResponse(response: GetIssuesListResponse?) {
                val issues = response?.data
                // An answer without data counts as an error, but an empty list is still delivered
                // as loaded.
                if (issues != null) listener.onIssuesListLoaded(issues) else listener.onIssuesError()
            }

            override fun onFailure(call: Call<GetIssuesListResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                // Every failure, whatever errorModel holds, reaches the listener as the same
                // onIssuesError.
                listener.onIssuesError()
            }
        })
    }
}
