/*
 * Multi-choice picker whose selections stay in staffList; Done only calls the listener, and the
 * caller reads which entries are selected.
 */
package com.garlero.riseliving.ui.staff.searchFilter

import com.garlero.riseliving.R

/**
 * Picks the staff whose entries a search should show; any number can be chosen.
 */
class CreatedByFragment : StaffPickerFragment() {

    val staffList = ArrayList<Staff>()
    var listener: (() -> Unit)? = null

    override val allStaff: ArrayList<Staff>
        get() = staffList
    override val titleRes: Int
        get() = R.string.common_created_by

    override fun onDone() {
        listener?.invoke()
    }
}
