/*
 * Opens the picker on the stored end date, stores the chosen day as its UTC end-of-day stamp and
 * shows it; the range check runs only once a start date is also set.
 */
package com.garlero.riseliving.ui.staff.searchFilter

import android.view.View
import android.widget.TextView
import com.garlero.riseliving.R

/**
 * Opens a date picker for the end of the search range; the chosen day is kept to its last moment,
 * so the whole day is searched.
 */
class EndDatePickerClickListener(private val fragment: SearchCriteriaFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        showSearchDatePicker(fragment, fragment.endDate) { year, month, day ->
            fragment.endDate = searchDateToServer(year, month, day, true)
            fragment.view?.findViewById<TextView>(R.id.tvEndDate)?.text = fragment.getConvertedDate(fragment.endDate)
            if (fragment.startDate.isNotEmpty()) fragment.checkTimeLowerMaximum()
        }
    }
}
