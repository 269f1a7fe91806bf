/*
 * Runs a seven-column grid of weekday toggles and keeps daysWeek, a list of the selected days'
 * names, in step with it. initWeakly builds one unselected Day per localized abbreviation, binds
 * them to a DayOnCalendarAdapter and installs a click handler. setDayInWeek then marks the days
 * named by the server. Position i in dayListWeek is matched to position i of the R.array.weekdays
 * resource in both directions, so the two must list days in the same order.
 */
package com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule.uiControllers

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.GridView

import com.garlero.riseliving.R
import com.garlero.riseliving.ui.base.BaseActivity

import io.realm.RealmList

class WeeklyPickerController constructor(baseActivity: BaseActivity,context: Context) {

    private var weekDaysAdapter: DayOnCalendarAdapter? = null
    var dayListWeek = ArrayList<Day>()
    var activity: BaseActivity = baseActivity
    var context: Context = context
    var daysWeek = RealmList<String>()

    /**
     * Must run after initWeakly, because dayListWeek[i] is indexed for every weekdays entry and
     * the list is empty before then. It only sets days to true and never clears them. After the
     * assignment, daysWeek is the caller's own list, so later taps clear and refill that same
     * RealmList.
     */
    fun setDayInWeek(daysServer:RealmList<String>){
        daysWeek = daysServer
        val daysEnglish = context.resources.getStringArray(R.array.weekdays)
        for (i in daysEnglish.indices) {
            for (y in daysServer) {
                if(y == daysEnglish[i]){
                    dayListWeek[i].state = true
                }
            }
        }
        weekDaysAdapter?.notifyDataSetChanged()
    }
    fun initWeakly(){
        val arr = listOf(context.resources.getString(R.string.common_weekday_abbreviation_monday) ,
            context.resources.getString(R.string.common_weekday_abbreviation_tuesday) ,
            context.resources.getString(R.string.common_weekday_abbreviation_wednesday) ,
            context.resources.getString(R.string.common_weekday_abbreviation_thursday),
            context.resources.getString(R.string.common_weekday_abbreviation_friday) ,
            context.resources.getString(R.string.common_weekday_abbreviation_saturday) ,
            context.resources.getString(R.string.common_weekday_abbreviation_sunday))
        // Each call appends seven entries, so a second call to initWeakly would leave fourteen.
        for (i in arr) {
            dayListWeek.add(Day(i, false))
        }
        weekDaysAdapter = DayOnCalendarAdapter(context,dayListWeek)
        activity.findViewById<GridView>(R.id.daySelectorWeakly).adapter = weekDaysAdapter
        activity.findViewById<GridView>(R.id.daySelectorWeakly).numColumns = 7
        activity.findViewById<GridView>(R.id.daySelectorWeakly).onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, i: Int, id: Long) {
                    dayListWeek[i].state = !dayListWeek[i].state
                    weekDaysAdapter?.notifyDataSetChanged()
                    val daysEnglish = context.resources.getStringArray(R.array.weekdays)
                    // Rebuilt from scratch in grid order: with positions 0 and 2 selected,
                    // daysWeek becomes weekdays[0], weekdays[2].
                    daysWeek.clear()
                    for(y in 0 until dayListWeek.size){
                        if(dayListWeek[y].state){
                            daysWeek.add(daysEnglish[y])
                        }
                    }
                }
            }
    }
}
