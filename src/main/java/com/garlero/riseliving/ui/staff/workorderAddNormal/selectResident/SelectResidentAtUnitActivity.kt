/*
 * Replaces how SelectResidentActivity loads its residents. One getAllResidents request refills the
 * shared residentList and searchResult, and showProgress and hideProgress bracket the request.
 */
package com.garlero.riseliving.ui.staff.workorderAddNormal.selectResident

import com.garlero.riseliving.models.common.UserContact
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import kotlinx.android.synthetic.main.activity_select_resident.*

/**
 * Residents of every unit of the property, shown as "unit - name", for picking a resident when no
 * unit was chosen first.
 */
open class SelectResidentAtUnitActivity : SelectResidentActivity() {

    override fun getUsers() {
        showProgress()
        dbHelper.getAllResidents(
            "userTypeId", 4.toString(), "", "", "unit.unitNumber", UserContact(),
            object : BaseServerDataHelper.UsersDataListener {
                override fun onUsersLoaded(result: ArrayList<UserContact>?) {
                    hideProgress()
                    // Both lists are cleared and refilled with the same items, so any earlier
                    // search filtering is dropped. A null result leaves both empty and shows the
                    // no results text.
                    residentList.clear()
                    searchResult.clear()
                    result?.let {
                        residentList.addAll(it)
                        searchResult.addAll(it)
                    }
                    tvNoResults.setVisible(residentList.isEmpty())
                    adapter?.notifyDataSetChanged()
                }

                // On failure the lists keep what they held before, and only the progress indicator
                // goes.
                override fun onUserDataFailed() {
                    hideProgress()
                }
            })
    }
}
