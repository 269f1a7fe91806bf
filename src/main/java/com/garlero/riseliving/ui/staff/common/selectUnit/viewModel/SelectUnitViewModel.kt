/*
 * Holds the unit list LiveData for unit selection, passing both the live and the cache-only load
 * straight to UnitListRepository.
 */
package com.garlero.riseliving.ui.staff.common.selectUnit.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlero.riseliving.models.staff.UnitsListResponse
import com.garlero.riseliving.ui.staff.common.selectUnit.repository.UnitListRepository

class SelectUnitViewModel(
    private val unitListRepository: UnitListRepository
) : ViewModel() {

    /**
     * Replaced on every load, so observers of an earlier instance see no later results; observe
     * the LiveData each call returns.
     */
    var unitListMutableLiveData: MutableLiveData<UnitsListResponse>? = null

    fun getUnitsList(propertyId: String?): MutableLiveData<UnitsListResponse>? {
        unitListMutableLiveData = unitListRepository.getUnitList(propertyId)
        return unitListMutableLiveData
    }

    fun getUnitListCache(): MutableLiveData<UnitsListResponse>? {
        unitListMutableLiveData = unitListRepository.getUnitListCache()
        return unitListMutableLiveData
    }

}
