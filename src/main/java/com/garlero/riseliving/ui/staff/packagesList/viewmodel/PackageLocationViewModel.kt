/*
 * Thin view model over PackageRepository for the create package flow: it loads the rooms a
 * property's packages can be kept in and submits a new package, returning the repository's
 * LiveData unchanged so each call is its own observable.
 */
package com.garlero.riseliving.ui.staff.packagesList.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlero.riseliving.models.common.property.PackageRoomResponse
import com.garlero.riseliving.models.staff.newpackage.NewPackageRequest
import com.garlero.riseliving.ui.staff.packagesList.repository.PackageRepository

/**
 * Package rooms of a property, and new packages.
 */
class PackageLocationViewModel(private val packageRepository: PackageRepository) : ViewModel() {

    fun getPackageLocations(propertyId: String): MutableLiveData<PackageRoomResponse> {
        return packageRepository.getPackageLocations(propertyId)
    }

    /**
     * The LiveData receives a value only when the submit fails; success is sent on the EventBus
     * instead.
     */
    fun createNewPackage(newPackageRequest: NewPackageRequest): MutableLiveData<NewPackageRequest> {
        return packageRepository.createNewPackage(newPackageRequest)
    }
}
