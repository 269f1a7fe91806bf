package com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule

import android.content.Context
import android.widget.TextView
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.interfaces.OnDBDataLoadedListener
import com.garlero.riseliving.models.resident.common.HomeCheckResponse
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class GuestDetailsScheduleActivityTest : BackendTest() {

    // A new guest's schedule starts at the property's default visiting hours, shown in property time.
    @Test
    fun newScheduleStartsAtThePropertysDefaultTimes() {
        signIn()
        app.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit().putString("property_timezone", "America/Chicago").commit()
        var saved = false
        BaseServerDataHelper.getHomeCheckAndSave(app, onDBDataLoadedListener = object : OnDBDataLoadedListener {
            override fun onPropertyDBDataSaved(homeCheckResponse: HomeCheckResponse) { saved = true }
        })
        await { saved.takeIf { it } }
        val screen = Robolectric.buildActivity(GuestDetailsScheduleActivity::class.java).setup().get()
        assertEquals(listOf("09:00 AM", "06:00 PM"), listOf(R.id.tvStartTime, R.id.tvEndTime).map { screen.findViewById<TextView>(it).text.toString() })
    }
}
