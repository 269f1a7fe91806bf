/*
 * Holds the pick up and take back calls and two flags, select-all state and whether select-all
 * shows, which the list and details screens read and write to keep in step. Both status calls go
 * to the same repository request; the signed value inside the request decides which way a package
 * goes.
 */
package com.garlero.riseliving.ui.staff.packagesList.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlero.riseliving.models.common.packages.PackagePickedUnPickedResponse
import com.garlero.riseliving.models.staff.AddSignatureRequest
import com.garlero.riseliving.ui.staff.packagesList.repository.PackageRepository

/**
 * Shared by the package list and details screens: picks packages up, takes them back, and tells
 * the host about the select-all state of the current list.
 */
class PackageViewModel(private val packageRepository: PackageRepository) : ViewModel() {

    val mutableChangeSelectAllState = MutableLiveData<Boolean>()
    val mutableShowHideSelectAll = MutableLiveData<Boolean>()

    /**
     * Expects the request's signed value to be 1; the method itself does not set it.
     */
    fun changePackageStatusPicked(addSignatureRequest: AddSignatureRequest): LiveData<PackagePickedUnPickedResponse> {
        return packageRepository.changePackageStatus(addSignatureRequest)
    }

    /**
     * Same call as for picking; the caller's signed value of 0 is what makes it a take back.
     */
    fun changePackageStatusUnPicked(addSignatureRequest: AddSignatureRequest): LiveData<PackagePickedUnPickedResponse> {
        return packageRepository.changePackageStatus(addSignatureRequest)
    }
}
