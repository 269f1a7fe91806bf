/*
 * Maps an incoming Bundle to the detail Fragment named by its "category" string, or returns null
 * when the bundle, the category or its value is unknown. A fresh bundle is built with bottom tabs
 * hidden, then each case copies the ids its fragment needs from the incoming data and passes that
 * bundle to the fragment's newInstance. Matching is exact string comparison, so a category that
 * differs in case or spacing returns null.
 */
package com.garlero.riseliving.ui.common

import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.garlero.riseliving.R
import com.garlero.riseliving.ResourceProvider
import com.garlero.riseliving.ui.common.events.detail.view.EventDetailsFragment
import com.garlero.riseliving.ui.common.workOrderDetails.view.WorkOrderDetailFragment
import com.garlero.riseliving.ui.resident.assignments.assignmentsDetails.AssignmentsDetailsFragment
import com.garlero.riseliving.ui.resident.valet.view.ValetDetailsFragment
import com.garlero.riseliving.ui.staff.taskManager.tasksDetails.view.fragments.TaskDetailFragment

class GetFragmentIntentHelper {
    companion object {
        fun getFragment(data: Bundle?): Fragment? {
            // Built before the category check, so every returned fragment starts with
            // isVisibleBottomTabs set to false.
            val bundle = bundleOf("isVisibleBottomTabs" to false)
            val category = data?.getString("category")
            // A non-null category already implies non-null data, but the explicit check lets the
            // compiler treat data as non-null in the branches below.
            if (category != null && data != null) {
                when (category) {
                    "Normal Work Order", "Emergency Work Order" -> {
                        bundle.putBoolean("isDefaultToolbarVisible", false)
                        bundle.putString("service_id", data.getString("service_id"))
                        bundle.putString("property_id", data.getString("property_id"))
                        return WorkOrderDetailFragment.newInstance(bundle)
                    }

                    "Assignments" -> {
                        bundle.putBoolean("isDefaultToolbarVisible", false)
                        bundle.putString("service_id", data.getString("service_id"))
                        return AssignmentsDetailsFragment.newInstance(bundle)
                    }


                    "Tasks" -> {
                        bundle.putBoolean("isDefaultToolbarVisible", false)
                        bundle.putString("service_id", data.getString("service_id"))
                        bundle.putString("property_id", data.getString("property_id"))
                        return TaskDetailFragment.newInstance(bundle)
                    }

                    "Valet" -> {
                        // Valet shows a titled toolbar with a back icon instead of hiding the
                        // default one; the title is null when ResourceProvider.context is null.
                        bundle.putString(
                            "title",
                            ResourceProvider.context?.resources?.getString(R.string.valet_request)
                        )
                        bundle.putString("toolbarType", "toolbarWithBackIcon")
                        bundle.putString("service_id", data.getString("service_id"))
                        return ValetDetailsFragment.newInstance(bundle)
                    }


                    "Events" -> {
                        bundle.putBoolean("isDefaultToolbarVisible", false)
                        // Events receive the same service_id value, stored under the key
                        // CONTENT_ID.
                        bundle.putString("CONTENT_ID", data.getString("service_id"))
                        return EventDetailsFragment.newInstance(bundle)
                    }
                    else -> {
                        // An unknown category yields null, the same result as a missing bundle or
                        // category.
                        return null
                    }
                }

            } else {
                return null
            }
        }
    }
}
