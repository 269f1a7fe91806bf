/*
 * The nearby-doors fragment is added into the row's FrameLayout only when this holder is built and
 * that fragment is not yet added, so a second holder for it keeps its container empty. The
 * container's id is replaced before the transaction so the add targets this row's view. The tag
 * carries doorType, for example SchlageStaffNearbyDoorFragment2 for unit doors.
 * commitAllowingStateLoss lets the add go through even after state has been saved.
 */
package com.garlero.riseliving.ui.resident.automation.schlage.staff

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R

/**
 * The first row of a staff door list: it holds the fragment with the locks found nearby. The
 * container gets an id of its own, so the common and units tabs can each hold one.
 */
class NearbyDoorViewHolder(
    val context: Context,
    itemView: View,
    val doorType: Int,
    schlageStaffNearbyDoorFragment: SchlageStaffNearbyDoorFragment?,
    childFragmentManager: FragmentManager
) : RecyclerView.ViewHolder(itemView) {

    init {
        val flContainer = itemView.findViewById<FrameLayout>(R.id.flFragmentContainer)
        if (flContainer != null && schlageStaffNearbyDoorFragment != null && !schlageStaffNearbyDoorFragment.isAdded) {
            flContainer.id = View.generateViewId()
            childFragmentManager.beginTransaction()
                .add(flContainer.id, schlageStaffNearbyDoorFragment, "SchlageStaffNearbyDoorFragment$doorType")
                .commitAllowingStateLoss()
        }
    }
}
