/*
 * Gives the package details screen two repository calls, each returned as LiveData: loading one
 * package's details by id, and moving a package to another room.
 */
package com.garlero.riseliving.ui.staff.packageDetails.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlero.riseliving.models.common.packages.PackageDetailsResponse
import com.garlero.riseliving.models.staff.visitors.PackageLocationUpdateRequest
import com.garlero.riseliving.ui.staff.packagesList.repository.PackageRepository

/**
 * One package: its details and its room.
 */
class PackageDetailViewModel(private val packageRepository: PackageRepository) : ViewModel() {

    /**
     * Each call returns the repository's LiveData for that package id; the ViewModel keeps nothing
     * between calls.
     */
    fun getPackageDetail(packageId: String): MutableLiveData<PackageDetailsResponse> {
        return packageRepository.getPackageDetail(packageId)
    }

    /**
     * Sends the room change for packageId. The repository decides what the returned string holds.
     */
    fun changePackageLocation(packageId: String, request: PackageLocationUpdateRequest): MutableLiveData<String?> {
        return packageRepository.changePackageLocation(packageId, request)
    }
}
