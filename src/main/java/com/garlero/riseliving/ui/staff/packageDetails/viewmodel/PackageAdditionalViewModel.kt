/*
 * Holds no state of its own and passes a complete request URL to the repository. The caller builds
 * the URL, including paging and filters, as PackageListFragment.getRequestUrl does.
 */
package com.garlero.riseliving.ui.staff.packageDetails.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlero.riseliving.models.staff.packages.AdditionalPackageResponse
import com.garlero.riseliving.ui.staff.packagesList.repository.PackageRepository

/**
 * The other packages waiting for the same resident, shown under a package's details.
 */
class PackageAdditionalViewModel(private val packageRepository: PackageRepository) : ViewModel() {

    /**
     * Each call goes straight to the repository and returns the LiveData the repository gives
     * back.
     */
    fun getAdditionalPackageList(url: String): MutableLiveData<AdditionalPackageResponse> {
        return packageRepository.getPackageList(url)
    }
}
