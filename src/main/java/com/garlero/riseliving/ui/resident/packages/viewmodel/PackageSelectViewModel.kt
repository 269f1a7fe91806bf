/*
 * Holds selection state with no logic of its own. The three lists are mutable and shared by
 * reference, so the code using them adds and removes ids directly and posts to the matching
 * LiveData itself. Each LiveData holds no value until it is first set, and a list can hold the
 * same id twice unless callers check.
 */
package com.garlero.riseliving.ui.resident.packages.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The package ids ticked in the package lists, shared by the list pages and the screen around
 * them: not picked up, picked up, and the additional packages on a package's details. The live
 * data tell the screen whether every row is ticked and which action button to show (mark picked
 * up for picked ones, sign off for the rest).
 */
class PackageSelectViewModel : ViewModel() {

    val selectedUnpickedPackages: ArrayList<String> = ArrayList()
    val selectedPickedPackages: ArrayList<String> = ArrayList()
    val selectedUnpickedDetailPackages: ArrayList<String> = ArrayList()

    val mutableIsAllPackageSelected = MutableLiveData<Boolean>()
    val mutableButtonMarkedSignOffVisible = MutableLiveData<Boolean>()
    val mutableIsAllPackageSelectedOnDetail = MutableLiveData<Boolean>()
    val mutableButtonMarkedSignOffVisibleOnDetail = MutableLiveData<Boolean>()
}
