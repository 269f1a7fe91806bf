/*
 * Opens the picker on the stored end date, or on today if none is set, and stores the picked day
 * as its last millisecond in UTC in the server format. It also shows the date in short form and,
 * if a start date is set too, runs the range check.
 */
package com.garlero.riseliving.ui.staff.activitiesList

import android.view.View
import android.widget.TextView
import com.garlero.riseliving.R
import com.garlero.riseliving.utils.TimeUtil

/**
 * Picks the last day of the activity search; the day counts to its last moment.
 */
class EndDateClickListener(private val fragment: SearchCriteriaActivitiesFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        showActivityDatePicker(fragment, fragment.endDate) { date ->
            fragment.endDate = dayToServerTime(date, true)
            fragment.view?.findViewById<TextView>(R.id.tvEndDate)?.text =
                TimeUtil.convertFormatToFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM d, yyyy", fragment.endDate)
            if (fragment.startDate.isNotEmpty()) fragment.checkTimeLowerMaximum()
        }
    }
}
