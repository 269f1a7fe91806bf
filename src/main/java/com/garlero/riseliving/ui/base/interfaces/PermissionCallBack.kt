/*
 * BaseStaffListsPresenter is not involved; BeaconHelper uses these callbacks to start the beacon
 * scan on a grant and to record a denial.
 */
package com.garlero.riseliving.ui.base.interfaces

/**
 * Result of a runtime permission request made through BaseActivity. isPermanentlyDenied is true
 * when the system will no longer show the request (no rationale can be shown).
 */
interface PermissionCallBack {
    fun onPermissionGranted()
    fun onPermissionDenied(isPermanentlyDenied: Boolean)
}
