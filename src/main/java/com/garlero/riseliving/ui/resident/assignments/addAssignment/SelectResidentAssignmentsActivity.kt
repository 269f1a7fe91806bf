/*
 * Lets the user pick a resident for a new assignment by reusing a resident picker and replacing
 * what its Next button does. On Next, the unit and category extras from the launching intent are
 * copied into a bundle, along with the id and display name of the first selected resident. The
 * bundle goes back to the caller as the activity result and the activity finishes. A
 * resident-facing assignment with no resident selected shows an alert instead.
 */
package com.garlero.riseliving.ui.resident.assignments.addAssignment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.UserContact
import com.garlero.riseliving.ui.staff.workorderAddNormal.selectResident.SelectResidentActivity
import com.garlero.riseliving.utils.BaseUtil

class SelectResidentAssignmentsActivity : SelectResidentActivity() {

    override fun setOnNextButtonListener() {
        findViewById<TextView>(R.id.btnNext).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("unit_id_extra", intent.getStringExtra("unit_id_extra"))
            bundle.putString("unit_number_extra", intent.getStringExtra("unit_number_extra"))
            // Only the first selected entry is used. If several are selected, the rest are
            // ignored. If none is selected, both resident values are null.
            bundle.putString("resident_id", searchResult.firstOrNull { it.isSelected }?.id)
            bundle.putString("resident_name", searchResult.firstOrNull { it.isSelected }?.userDisplayName)
            bundle.putString("category_name", intent.getStringExtra("category_name"))
            bundle.putString("category_id", intent.getStringExtra("category_id"))

            // A resident-facing assignment needs a selected resident
            if (searchResult.none { it.isSelected } && intent.getBooleanExtra("is_resident_facing", true)) {
                // Reached only when nothing is selected and the flag is true. The flag is also
                // true when the caller omits it, because the default is true.
                showDialogAlert(String.format(getString(R.string.common_user_facing_message), BaseUtil.getResidentString(this), BaseUtil.getResidentString(this)), "Alert")
            } else {
                // Also reached with no selection when the assignment is not resident-facing, so
                // resident_id and resident_name can be null here.
                openAddAssignmentFragment(bundle)
            }
        }
    }

    private fun openAddAssignmentFragment(bundle: Bundle) {
        bundle.putString("toolbarType", "toolbarWithBackIcon")
        bundle.putBoolean("isDefaultToolbarVisible", false)
        bundle.putBoolean("isVisibleBottomTabs", false)
        bundle.putBoolean("isDisplaySearchIcon", false)
        // The bundle, including these display flags, goes back to the caller as RESULT_OK extras
        // rather than being shown here.
        val intent = Intent()
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
