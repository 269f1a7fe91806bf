/*
 * Supplies the unit list as LiveData, filled either from the local Realm cache or from the server.
 * Each call creates a new MutableLiveData and returns it at once; its value is set later, when the
 * cache read finishes or the network callback arrives. The DataManager's unit-list-loaded flag
 * picks the source, and a failed or result-less server reply becomes a response holding only an
 * error message.
 */
package com.garlero.riseliving.ui.staff.common.selectUnit.repository

import androidx.lifecycle.MutableLiveData
import com.garlero.riseliving.R
import com.garlero.riseliving.ResourceProvider
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.staff.UnitModel
import com.garlero.riseliving.models.staff.UnitsListResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults
import retrofit2.Call
import timber.log.Timber
import javax.inject.Inject

open class UnitListRepository @Inject constructor(
    private val serverAPI: ServerAPI,
    private val dbHelper: DBHelper,
    private val dataManager: DataManager,
    private val realm: Realm
) {

    open fun getUnitList(propertyId: String?): MutableLiveData<UnitsListResponse> {
        Timber.d("UnitListRepository: getUnitList, propertyId: $propertyId, dataManager.isUnitListLoaded: ${dataManager.isUnitListLoaded()}")
        val unitsListResponseMutableLiveData = MutableLiveData<UnitsListResponse>()
        // With no cached units and a null or empty propertyId, neither branch runs and the
        // returned LiveData never gets a value.
        if (dataManager.isUnitListLoaded()) {
            getUnitListFromDB(propertyId, unitsListResponseMutableLiveData)
        } else if (!propertyId.isNullOrEmpty()) {
            val params: HashMap<String, Any> = HashMap()
            // Pagination is skipped so one response carries the whole unit list for the property.
            params.put("skip_pagination", true)
            val queryParams: ArrayList<String> = ArrayList()
            queryParams.add(propertyId)
            val call = serverAPI.getUnitList(params, queryParams)
            ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<UnitsListResponse?> {
                override fun onResponse(response: UnitsListResponse?) {
                    // A reply without a result list is handled like a failure and gets the generic
                    // error text.
                    if (response?.result != null) {
                        unitsListResponseMutableLiveData.value = response
                    } else {
                        setErrorDataValue(unitsListResponseMutableLiveData)
                    }
                }

                override fun onFailure(
                    call: Call<UnitsListResponse?>,
                    errorModel: ErrorModel?,
                    isRetryOption: Boolean
                ) {
                    setErrorDataValue(unitsListResponseMutableLiveData, errorModel?.msg)
                }
            })
        }
        return unitsListResponseMutableLiveData
    }

    open fun getUnitListCache(): MutableLiveData<UnitsListResponse> {
        val unitsListResponseMutableLiveData = MutableLiveData<UnitsListResponse>()
        // Passing null makes the read return all cached units, even for super staff.
        getUnitListFromDB(null, unitsListResponseMutableLiveData)
        return unitsListResponseMutableLiveData
    }

    private fun getUnitListFromDB(
        propertyId: String?, unitsListResponseMutableLiveData: MutableLiveData<UnitsListResponse>
    ) {
        var unitRealmResultList: List<UnitModel>?
        val realmResults: RealmResults<RealmObject>? =
            if (dataManager.isSuperStaff == true && propertyId != null) {
                dbHelper.getObjectListByClassAndField(
                    "propertyId", propertyId, UnitModel()
                )
            } else {
                dbHelper.getObjectListByClass(UnitModel())
            }
        // For example, 10 cached rows of which 9 are UnitModel give sizes 9 and 10, so nothing is
        // posted; if realmResults is null both sizes are null, the list stays null and again
        // nothing is posted.
        unitRealmResultList = realmResults?.filterIsInstance<UnitModel>()
        // Ignore the cached result unless every entry is a UnitModel
        if (unitRealmResultList?.size != realmResults?.size) {
            unitRealmResultList = null
        }
        if (unitRealmResultList != null) {
            // copyFromRealm gives unmanaged copies usable apart from the Realm instance; if the
            // cast to ArrayList fails, result and count are both null but the response is still
            // posted.
            val unitRealmList = realm.copyFromRealm(unitRealmResultList) as? ArrayList<UnitModel>
            val unitsListResponse = UnitsListResponse()
            unitsListResponse.result = unitRealmList
            unitsListResponse.count = unitRealmList?.size
            unitsListResponseMutableLiveData.value = unitsListResponse
        }
    }

    fun setErrorDataValue(
        unitsListResponseMutableLiveData: MutableLiveData<UnitsListResponse>,
        message: String? = null
    ) {
        val unitsListResponse = UnitsListResponse()
        // The server's message wins; without one the generic unexpected-error string is used.
        unitsListResponse.errorMessage = message ?: ResourceProvider.getString(R.string.common_unexpected_error)
        unitsListResponseMutableLiveData.value = unitsListResponse
    }
}
