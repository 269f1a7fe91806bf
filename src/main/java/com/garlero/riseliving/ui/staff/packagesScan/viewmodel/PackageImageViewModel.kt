/*
 * Holds the count of package photos as LiveData; the screen posts to the mutable field and
 * observers read it through the read-only view.
 */
package com.garlero.riseliving.ui.staff.packagesScan.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Number of package photos picked on the create package screen; posted when the photos change.
 */
class PackageImageViewModel : ViewModel() {
    val mutablePackageImage = MutableLiveData<Int>()

    fun observeOnPackageImage(): LiveData<Int> = mutablePackageImage
}
