/*
 * Rebuilds the host picker each time a unit-residents result arrives. The residents fill
 * hostResidentList, and their display names, in the same order, fill hostNameList, which feeds the
 * drop-down of actHost. A picked name is matched back to its resident, which becomes
 * hostResidentItem. A host id already set on the activity is selected only after the lists are
 * refilled.
 */
package com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule

import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView

import androidx.lifecycle.Observer

import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.user.UnitResidentResponse

/**
 * Fills the host field of the guest pass with the residents of the unit; picking one makes it
 * the host.
 */
class UnitResidentObserver(private val activity: GuestDetailsScheduleActivity) : Observer<UnitResidentResponse> {

    override fun onChanged(response: UnitResidentResponse?) {
        // A null response, or one without data, changes nothing: the lists and the current adapter
        // stay as they were.
        val unitData = response?.data ?: return
        activity.unitData = unitData
        activity.hostResidentList.clear()
        unitData.getResidents()?.let { activity.hostResidentList.addAll(it) }
        activity.hostNameList.clear()
        activity.hostNameList.addAll(activity.hostResidentList.map { it.getUserDisplayName() })
        val actHost = activity.findViewById<AutoCompleteTextView>(R.id.actHost)
        actHost.setAdapter(ArrayAdapter(activity, R.layout.simple_list_item_1_black, activity.hostNameList))
        actHost.setOnItemClickListener { parent, _, position, _ ->
            val name = parent.getItemAtPosition(position) as? String
            // The match is by name rather than by position, because the drop-down lists only names
            // that match the typed text, so a position need not be an index into hostResidentList.
            // Two residents with the same display name resolve to the first, and a name with no
            // match sets null.
            activity.hostResidentItem = activity.hostResidentList.firstOrNull { it.getUserDisplayName() == name }
        }
        actHost.setOnFocusChangeListener { _, hasFocus -> activity.displayHostDropDown(hasFocus) }
        activity.hostResidentId?.let { activity.setSelectedHost(it) }
    }
}
