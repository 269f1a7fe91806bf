package com.garlero.riseliving.ui.resident.workorders.addWorkorder

import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.resident.helper.GettingImagesWithSelectActivity
import com.garlero.riseliving.utils.TextInputAutoCompleteTextView
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.views.KArrayAdapter

open class AddWorkorderActivity: GettingImagesWithSelectActivity(), AddWorkorderContract.View {

    // Sets up the permission-to-enter dropdown: its adapter, its click and focus listeners,
    // and its text tracking.
    private fun initPermissionToEnter() {
        val edRequiredPermissionToEnterAdapter =
            KArrayAdapter(
                context = this,
                layoutId = R.layout.simple_list_item_1_black,
                data = arrayListOf("").also {
                    it.add("Yes")
                    it.add("No")
                }
            )

        findViewById<TextInputAutoCompleteTextView>(R.id.edRequiredPermissionToEnter).setAdapter(edRequiredPermissionToEnterAdapter)
        findViewById<ImageView>(R.id.ivRequiredPermissionToEnter).setOnClickListener {
            // Checking isPopupShowing keeps a second tap from reopening a popup that is already
            // open.
            if (!findViewById<TextInputAutoCompleteTextView>(R.id.edRequiredPermissionToEnter).isPopupShowing) {
                findViewById<TextInputAutoCompleteTextView>(R.id.edRequiredPermissionToEnter).showDropDown()
                // The keyboard is hidden after the popup opens, so the list is not covered.
                hideKeyboard()
            }
        }
        findViewById<TextInputAutoCompleteTextView>(R.id.edRequiredPermissionToEnter).setOnClickListener {
            displayPermissionToEnterDropDown(true)
        }

        // Focus gained by any path, not just a tap, opens the list; losing focus does nothing.
        findViewById<TextInputAutoCompleteTextView>(R.id.edRequiredPermissionToEnter).setOnFocusChangeListener { _, hasFocus ->
            displayPermissionToEnterDropDown(hasFocus)
        }

        // Filtering on the empty string fills the adapter's filtered list up front, so the first
        // showDropDown() shows every entry rather than an empty popup.
        edRequiredPermissionToEnterAdapter.filter.filter("", null)
        RxTextView.textChanges(findViewById<TextInputAutoCompleteTextView>(R.id.edRequiredPermissionToEnter)).subscribe {
            // Every text change is copied here, including typed text, so this can hold a value
            // other than "", "Yes" or "No".
            permissionToEnterEnter = it.toString()
        }
        findViewById<TextView>(R.id.tvPermission).text = Utils.getStringWithQuestionMark(this, R.string.common_permission_to_enter)

    }

    private var permissionToEnterEnter: String = ""

    /**
     * Does nothing when hasFocus is false.
     */
    private fun displayPermissionToEnterDropDown(hasFocus: Boolean) {
        if (hasFocus) {
            if (!findViewById<TextInputAutoCompleteTextView>(R.id.edRequiredPermissionToEnter).isPopupShowing) {
                findViewById<TextInputAutoCompleteTextView>(R.id.edRequiredPermissionToEnter).showDropDown()
            }
        }
    }
}
