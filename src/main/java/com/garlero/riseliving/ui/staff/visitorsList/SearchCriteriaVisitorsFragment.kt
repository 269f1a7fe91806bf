/*
 * Reuses the shared SearchCriteriaFragment form and changes only what this search needs. It hides
 * the select-all row and the checkbox list, relabels the service id field as the visitor pass id,
 * and sends its own analytics screen name on each resume.
 */
package com.garlero.riseliving.ui.staff.visitorsList

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.ui.staff.searchFilter.SearchCriteriaFragment

/**
 * Visitors log search: unit, pass id and date range.
 */
class SearchCriteriaVisitorsFragment : SearchCriteriaFragment() {

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.staffVisitorFilter)
    }

    override fun initDefaultPackageUI(view: View) {
        view.findViewById<ConstraintLayout>(R.id.checkAllLayout).gone()
        view.findViewById<RecyclerView>(R.id.rvCheckbox).gone()
        view.findViewById<TextInputLayout>(R.id.tiServiceId).hint = getString(R.string.visitor_pass_id)
    }
}
