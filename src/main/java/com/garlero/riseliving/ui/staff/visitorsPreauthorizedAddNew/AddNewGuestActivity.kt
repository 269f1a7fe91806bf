/*
 * Hosts AddGuestFragment in flContainer, marked as opened by staff.
 */
package com.garlero.riseliving.ui.staff.visitorsPreauthorizedAddNew

import android.os.Bundle
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.visitors.guestList.AddGuestFragment

/**
 * Adds a visitor pass for the resident chosen on the previous screen; the resident's own add
 * guest form does the work, with the resident and unit as its arguments.
 */
class AddNewGuestActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_guest)
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and replacing it would throw away its state.
        if (savedInstanceState == null) {
            val fragment = AddGuestFragment()
            // Copies every intent extra into the fragment's arguments and adds is_staff as true;
            // with no extras, the fragment gets just that flag.
            fragment.arguments = Bundle(intent.extras ?: Bundle()).apply { putBoolean("is_staff", true) }
            supportFragmentManager.beginTransaction().replace(R.id.flContainer, fragment).commit()
        }
    }
}
