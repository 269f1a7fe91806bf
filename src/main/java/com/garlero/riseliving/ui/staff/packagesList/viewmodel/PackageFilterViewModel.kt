/*
 * Holds the list screen's current package filter and three flags about applying, resetting and
 * searching, as LiveData both pages observe; the class itself runs no logic.
 */
package com.garlero.riseliving.ui.staff.packagesList.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlero.riseliving.models.staff.packages.PackageFilter

/**
 * The package search of the list screen, shared by its two pages.
 */
class PackageFilterViewModel : ViewModel() {
    val mutablePackageFilter = MutableLiveData<PackageFilter>()
    val mutableIsSearchApply = MutableLiveData<Boolean>()
    val mutableIsPackageFilterReset = MutableLiveData<Boolean>()
    val mutableIsPackageSearchOnApply = MutableLiveData<Boolean>()
}
