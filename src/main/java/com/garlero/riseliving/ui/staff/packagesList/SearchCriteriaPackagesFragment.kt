/*
 * Customises SearchCriteriaFragment for packages. It hides the generic rows, shows the package
 * section, and fills the carrier and pickup-room chips. The criteria themselves (dates, unit,
 * resident, carrier, room and created-by) are fields of the base class; this subclass sets them
 * through the range calendar, the chips, and pickers borrowed from the host PackagesListActivity.
 * Apply closes the sheet and reports to searchFragmentListener whether any criterion is set and
 * which kinds are empty.
 */
package com.garlero.riseliving.ui.staff.packagesList

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.CreatedBy
import com.garlero.riseliving.network.constants.Constants
import com.garlero.riseliving.ui.resident.events.filterDate.FilterDateAdapter
import com.garlero.riseliving.ui.resident.events.filterDate.FilterDateItem
import com.garlero.riseliving.ui.staff.packagesList.viewmodel.PackageLocationViewModel
import com.garlero.riseliving.ui.staff.searchFilter.SearchCriteriaFragment
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.visible
import androidx.fragment.app.activityViewModels
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import com.garlero.riseliving.utils.LocaleHelper

/**
 * Package search: date range, unit, resident, carrier, pick-up room and who logged the package.
 */
class SearchCriteriaPackagesFragment : SearchCriteriaFragment() {

    /**
     * Both lists live as long as the fragment, so reopening the search shows the earlier chip
     * choices.
     */
    private val carrierList = ArrayList<FilterDateItem>()
    private val locationList = ArrayList<FilterDateItem>()
    /**
     * Scoped to the activity, so it is the same instance for every fragment of that activity that
     * uses activityViewModels.
     */
    private val packageLocationViewModel: PackageLocationViewModel by activityViewModels()

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.staffPackageFilter)
    }

    override fun initDefaultPackageUI(view: View) {
        // The package section replaces the generic unit, date and checkbox rows hidden below.
        view.findViewById<ConstraintLayout>(R.id.clPackageSearch).visible()
        view.findViewById<ConstraintLayout>(R.id.clUnitNumber).gone()
        view.findViewById<ConstraintLayout>(R.id.clStartDate).gone()
        view.findViewById<ConstraintLayout>(R.id.clEndDate).gone()
        view.findViewById<View>(R.id.ivDateSeparator).gone()
        view.findViewById<ConstraintLayout>(R.id.checkAllLayout).gone()
        view.findViewById<RecyclerView>(R.id.rvCheckbox).gone()
        view.findViewById<ConstraintLayout>(R.id.rlCreatedBy).visible()
        initCarriers(view)
        initLocations(view)
        view.findViewById<TextView>(R.id.tvSelectUnit).setOnClickListener { showUnitPicker() }
        view.findViewById<TextView>(R.id.tvSelectResident).setOnClickListener { showResidentPicker() }
        view.findViewById<ConstraintLayout>(R.id.rlCreatedBy).setOnClickListener { showCreatedByPicker() }
    }

    override fun initRangeCalendar(v: View) {
        val calendar = v.findViewById<MaterialCalendarView>(R.id.mcvPackageDateCalendar)
        calendar.setOnRangeSelectedListener { _, dates ->
            if (dates.isNotEmpty()) {
                // The start becomes midnight UTC of the first day and the end the last millisecond
                // of the last day.
                startDate = dayToServer(dates.first().year, dates.first().month, dates.first().day, false)
                endDate = dayToServer(dates.last().year, dates.last().month, dates.last().day, true)
                v.findViewById<TextView>(R.id.tvSelectedDate).text = "${getConvertedDate(startDate)} - ${getConvertedDate(endDate)}"
                changeTextColor(v.findViewById(R.id.tvSelectedDate), R.color.textColorSecondary)
            }
        }
        v.findViewById<Button>(R.id.btnApply).setOnClickListener {
            // The sheet is dismissed before the listener is told, so the listener acts with the
            // sheet already closing.
            dismiss()
            // causeUnchecked means no carrier and no room chip is selected; causeEmptyField means
            // every text criterion is empty. For example, choosing only a carrier makes
            // causeUnchecked false, so the second argument becomes true.
            val causeUnchecked = carrierList.none { it.isSelected } && locationList.none { it.isSelected }
            val causeEmptyField = startDate.isEmpty() && endDate.isEmpty() && unitId.isEmpty() &&
                residentId.isEmpty() && serviceId.isEmpty() && createdBy.isEmpty()
            searchFragmentListener?.onApplySearchPreferenceApply(true, !causeUnchecked || !causeEmptyField, causeUnchecked, causeEmptyField)
        }
    }

    override fun clearAll() {
        // The base class clears its own values first; the package values and chips are cleared
        // after it.
        super.clearAll()
        packageLocationId = ""
        tempPackageLocationId = ""
        createdBy.clear()
        carrierList.forEach { it.isSelected = false }
        locationList.forEach { it.isSelected = false }
        // view?. leaves the adapters alone when there is no view.
        view?.findViewById<RecyclerView>(R.id.rvCarrier)?.adapter?.notifyDataSetChanged()
        view?.findViewById<RecyclerView>(R.id.rvPickupLocation)?.adapter?.notifyDataSetChanged()
        (activity as? PackagesListActivity)?.let { host ->
            host.createdByFragment.staffList.forEach { it.isSelected = false }
        }
    }

    /**
     * Forgets the search when the list switches between not picked and picked packages.
     */
    fun removeSearchOnTypeChange() {
        // The values and chip flags are reset here directly, because clearAll, which also redraws
        // the chips and clears the created-by picker, runs only while a view exists.
        clearSearchValue()
        packageLocationId = ""
        tempPackageLocationId = ""
        carrierList.forEach { it.isSelected = false }
        locationList.forEach { it.isSelected = false }
        if (view != null) clearAll()
    }

    private fun initCarriers(view: View) {
        // Carriers are added only once. Index i pairs a carrier name with the colour at the same
        // index, so CARRIER_COLOR needs at least as many entries as AVAILABLE_CARRIERS.
        if (carrierList.isEmpty()) {
            for (i in Constants.AVAILABLE_CARRIERS.indices) {
                carrierList.add(FilterDateItem(Constants.AVAILABLE_CARRIERS[i], "", false, "DEFAULT", Constants.CARRIER_COLOR[i]))
            }
        }
        val rvCarrier = view.findViewById<RecyclerView>(R.id.rvCarrier)
        rvCarrier.layoutManager = FlexboxLayoutManager(view.context)
        rvCarrier.adapter = FilterDateAdapter(carrierList, view.context, "PACKAGE_CARRIER")
        // Works as single choice: tapping a chip clears all the others, and tapping the selected
        // chip again leaves none selected and carrier empty.
        RvItemClickSupport.addTo(rvCarrier).setOnItemClickListener { _, position, _ ->
            carrierList.getOrNull(position)?.let { item ->
                val isSelected = !item.isSelected
                carrierList.forEach { it.isSelected = false }
                item.isSelected = isSelected
                carrier = if (isSelected) item.name else ""
                rvCarrier.adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun initLocations(view: View) {
        val rvLocation = view.findViewById<RecyclerView>(R.id.rvPickupLocation)
        rvLocation.layoutManager = FlexboxLayoutManager(view.context)
        rvLocation.adapter = FilterDateAdapter(locationList, view.context, "PACKAGE_LOCATION")
        RvItemClickSupport.addTo(rvLocation).setOnItemClickListener { _, position, _ ->
            locationList.getOrNull(position)?.let { item ->
                val isSelected = !item.isSelected
                locationList.forEach { it.isSelected = false }
                item.isSelected = isSelected
                packageLocationId = if (isSelected) item.id else ""
                // The temporary room id follows the chosen room, so both hold the same value after
                // a tap.
                tempPackageLocationId = packageLocationId
                rvLocation.adapter?.notifyDataSetChanged()
            }
        }
        // With no property id, no rooms are requested and the room chips stay empty.
        dataManager.propertyId?.let { propertyId ->
            packageLocationViewModel.getPackageLocations(propertyId).observe(viewLifecycleOwner) { response ->
                if (locationList.isEmpty()) {
                    response.result?.forEach { room ->
                        val id = room.id ?: return@forEach
                        locationList.add(FilterDateItem(room.name ?: "", id, id == packageLocationId, "DEFAULT"))
                    }
                    rvLocation.adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    private fun showUnitPicker() {
        val host = activity as? PackagesListActivity ?: return
        val picker = host.propertyUnitByFragment
        // isAdded stops the same picker instance from being shown twice, which would throw.
        if (picker.isAdded) return
        // The callback takes the first flagged unit. With none flagged, the unit values become
        // empty and the text falls back to the default unit label.
        picker.setListener(analyticsNames, object : PropertyUnitByFragment.Listener {
            override fun onUnitSelect() {
                val unit = picker.unitList.firstOrNull { it.isSelected }
                unitId = unit?.id ?: ""
                tempUnitId = unitId
                unitNumber = unit?.unitNumber ?: ""
                view?.findViewById<TextView>(R.id.tvSelectUnit)?.text =
                    unitNumber.takeIf { it.isNotEmpty() } ?: BaseUtil.getUnitString(context)
            }
        }, unitId)
        picker.show(childFragmentManager, "UNIT_PACKAGE_SEARCH")
    }

    private fun showResidentPicker() {
        val host = activity as? PackagesListActivity ?: return
        val picker = host.residentByFragment
        if (picker.isAdded) return
        // The current unitId is passed along with the listener; the chosen resident is read from
        // the picker's residentList flags.
        picker.setListener(object : ResidentByFragment.Listener {
            override fun onResidentSelect() {
                val resident = picker.residentList.firstOrNull { it.isSelected }
                residentId = resident?.id ?: ""
                residentName = resident?.userDisplayName ?: ""
                view?.findViewById<TextView>(R.id.tvSelectResident)?.text =
                    residentName.takeIf { it.isNotEmpty() } ?: BaseUtil.getResidentString(context)
            }
        }, unitId)
        picker.show(childFragmentManager, "RESIDENT_PACKAGE_SEARCH")
    }

    private fun showCreatedByPicker() {
        val host = activity as? PackagesListActivity ?: return
        val picker = host.createdByFragment
        if (picker.isAdded) return
        // createdBy is rebuilt from the checked staff on every callback, and the names are joined
        // with ", " for display.
        picker.listener = {
            createdBy.clear()
            picker.staffList.filter { it.isSelected }.forEach { staff ->
                createdBy.add(CreatedBy().apply { id = staff.id })
            }
            staffNameList = picker.staffList.filter { it.isSelected }.joinToString(", ") { it.name }
            view?.findViewById<TextView>(R.id.tvCreatedBy)?.text = staffNameList
        }
        picker.show(childFragmentManager, "CreatedByFragment")
    }

    private fun dayToServer(year: Int, month: Int, day: Int, isEndOfDay: Boolean): String {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // clear() zeroes every field, so only the date set below remains, at 00:00:00.000 UTC.
        calendar.clear()
        calendar.set(year, month, day)
        // 24*60*60*1000-1 is 86,399,999 ms. Adding it moves midnight to 23:59:59.999 of the same
        // day, so the end time is "T23:59:59.999Z" and the start time is "T00:00:00.000Z".
        if (isEndOfDay) calendar.add(Calendar.MILLISECOND, 24 * 60 * 60 * 1000 - 1)
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", LocaleHelper.getAppLocale())
        // Formatter and calendar both use UTC, so the trailing 'Z' matches the time that is
        // printed.
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(calendar.time)
    }
}
