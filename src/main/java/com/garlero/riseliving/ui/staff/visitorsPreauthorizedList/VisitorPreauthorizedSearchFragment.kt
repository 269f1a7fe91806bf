/*
 * Shows a dialog for entering visitor search criteria: guest name, email and phone fields, a unit
 * chosen from an autocomplete list, and a single date chosen with a date picker. The host calls
 * setListener to get Apply and Clear All callbacks and to pass the analytics names. The chosen
 * date, unit number and unit id are kept in public fields. Units are loaded from local storage
 * when the view is created. Subclasses add behaviour through the initCheckboxes and
 * initAddtionalFunc hooks, which do nothing by default.
 */
package com.garlero.riseliving.ui.staff.visitorsPreauthorizedList

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.garlero.riseliving.R
import com.garlero.riseliving.models.staff.UnitModel
import com.garlero.riseliving.network.constants.AnalyticsNames
import com.garlero.riseliving.ui.base.BaseDialogFragment
import com.garlero.riseliving.ui.staff.searchFilter.CheckBoxItem
import com.garlero.riseliving.ui.staff.searchFilter.SearchCheckboxAdapter
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.DateUtils
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.TimeUtil
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import org.jetbrains.anko.alert

open class VisitorPreauthorizedSearchFragment : BaseDialogFragment() {

    private var analyticsNames: AnalyticsNames? = null

    companion object {
        const val TAG = "search_criteria_search"
    }

    /**
     * Held in yyyy-MM-dd form and starts as today; Clear All sets it to empty, which makes the
     * date picker open on the current day.
     */
    var selectedDate = TimeUtil.getTodayByFormat("yyyy-MM-dd")

    var checkBoxList: ArrayList<CheckBoxItem> = arrayListOf()

    var adapter: SearchCheckboxAdapter? = null

    private var searchFragmentListener: SearchFragmentListener? = null

    /**
     * Flipped only by taps on rlUnit, so it can disagree with the dropdown if the dropdown closes
     * some other way.
     */
    private var isDropDown: Boolean = false

    /**
     * Parallel to unitIdList: the same index in both lists refers to the same unit.
     */
    private var unitList: ArrayList<String> = ArrayList()
    private var unitIdList: ArrayList<String> = ArrayList()
    var unitNumber: String = ""
    var unitId: String = ""

    /**
     * Call this before the dialog is used; until then Apply and Clear All notify no one and
     * onResume logs no screen view.
     */
    fun setListener(analyticsNames: AnalyticsNames,
                    listener: SearchFragmentListener) {
        this.searchFragmentListener = listener
        this.analyticsNames = analyticsNames

    }

    override fun onResume() {
        super.onResume()
        // A screen view is sent on every resume, and only when staffVisitorFilter is non-null.
        analyticsNames?.staffVisitorFilter?.apply {
            BaseUtil.sendFirebaseAnalyticsScreenViewFragment(activity, this@VisitorPreauthorizedSearchFragment, this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_preauthorized_visitor_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val etUnitNumber: AutoCompleteTextView = requireView().findViewById(R.id.etUnitNumber)
        etUnitNumber.hint = BaseUtil.getUnitString(context)

        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<Button>(R.id.btnApply).setOnClickListener {
            // The dialog is dismissed before the host is told to search.
            dismiss()
            searchFragmentListener?.onClickSearch()
        }
        // Runs before the Clear All and date listeners are attached and before units load.
        initCheckboxes()

        requireView().findViewById<Button>(R.id.btnClearAll).setOnClickListener {
            requireView().findViewById<EditText>(R.id.etGuestEmail).setText("")
            requireView().findViewById<EditText>(R.id.etGuestPhone).setText("")
            requireView().findViewById<EditText>(R.id.etGuestName).setText("")
            unitId = ""
            unitNumber = ""
            // Clear All resets only this dialog's fields and values; the host decides what
            // onClearAll means.
            selectedDate = ""
            requireView().findViewById<TextView>(R.id.tvSelectedDate).text = ""
            searchFragmentListener?.onClearAll()
        }

        requireView().findViewById<ConstraintLayout>(R.id.clStartDate).setOnClickListener {
            showDatePicker()
        }

        setUnitList()
        initAddtionalFunc()

        // Shows the starting date in MMM d, yyyy form; after the view is created, the label is
        // changed only by the picker and by Clear All.
        view.findViewById<TextView>(R.id.tvSelectedDate).text = TimeUtil.convertFormatToFormat("yyyy-MM-dd", "MMM d, yyyy", selectedDate)
    }

    private fun showDatePicker() {
        val datePickerSimpleDateFormat = "dd/MM/yyyy"
        val onDateSetListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            val dateFormatNew = SimpleDateFormat("yyyy-MM-dd", LocaleHelper.getAppLocale())
            val dateFormat = SimpleDateFormat(datePickerSimpleDateFormat, LocaleHelper.getAppLocale())

            // If the property_timezone value is empty or not a known id, TimeZone.getTimeZone
            // falls back to GMT.
            val timeZoneType: String? = context?.getSharedPreferences("loginData", Context.MODE_PRIVATE)?.getString("property_timezone", "")
            dateFormat.timeZone = TimeZone.getTimeZone(timeZoneType)
            // The picked day is parsed and formatted in the same zone, so the stored date is the
            // picked day.
            dateFormatNew.timeZone = dateFormat.timeZone

            // The picker's month is zero-based, so 1 is added, and a picked month of 0 is parsed
            // as 1. If parsing fails, selectedDate keeps its old value.
            dateFormat.parse("$dayOfMonth/${monthOfYear+ 1}/$year")?.let {
                selectedDate = dateFormatNew.format(it)
            }
            // The label is built from the picked day, not from selectedDate.
            requireView().findViewById<TextView>(R.id.tvSelectedDate).text = TimeUtil.convertFormatToFormat("dd/MM/yyyy",
                "MMM d, yyyy", "$dayOfMonth/${monthOfYear+ 1}/$year")
        }
        val cal = Calendar.getInstance()

        // Reopening the picker starts on the stored date; with an empty value it starts on the
        // current day.
        if (selectedDate.isNotEmpty()) cal.time = DateUtils.getDateByFormat("yyyy-MM-dd", selectedDate)

        val dpd = DatePickerDialog.newInstance(onDateSetListener, cal.get(Calendar.YEAR), cal.get(
            Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
        dpd.locale = LocaleHelper.getAppLocale()
        dpd.setCancelText(context?.resources?.getString(R.string.common_cancel))
        dpd.setOkText(context?.resources?.getString(R.string.common_ok))
        dpd.accentColor = ContextCompat.getColor(requireContext(), R.color.colorAccent)
        activity?.supportFragmentManager?.let { dpd.show(it, "Datepickerdialog") }
    }

    private fun setUnitList() {

        // Must run before the adapter is built, because the ArrayAdapter wraps unitList and
        // displays whatever it holds.
        getUnitsList()

        val unitListAdapter = ArrayAdapter(requireContext(),
            R.layout.simple_list_item_1_black, unitList)
        unitListAdapter.notifyDataSetChanged()
        requireView().findViewById<AutoCompleteTextView>(R.id.etUnitNumber).setAdapter(unitListAdapter)

        requireView().findViewById<AutoCompleteTextView>(R.id.etUnitNumber).onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
            val selectedItem = parent.getItemAtPosition(position) as String
            // indexOf returns the first match, so units that share a number all resolve to the
            // first one's id.
            val id = unitList.indexOf(selectedItem)
            // Both lists stay aligned because getUnitsList leaves out units missing a number or id.
            unitId = unitIdList[id]
            unitNumber = selectedItem
        }
        // Each tap on the unit row opens or closes the suggestion list in turn.
        requireView().findViewById<ConstraintLayout>(R.id.rlUnit).setOnClickListener {
            if (!isDropDown){
                isDropDown = true
                requireView().findViewById<AutoCompleteTextView>(R.id.etUnitNumber).showDropDown()
            }
            else {
                isDropDown = false
                requireView().findViewById<AutoCompleteTextView>(R.id.etUnitNumber).dismissDropDown()
            }
        }
    }

    fun getUnitsList() {
        // Both lists are cleared first, so calling this again replaces the units instead of adding
        // them twice.
        unitList.clear()
        unitIdList.clear()
        // If any stored object is not a UnitModel, the result is discarded and both lists stay
        // empty.
        val unitObjects = dbHelper.getObjectListByClass(UnitModel())
        // Only used when every stored object is a UnitModel
        val unitResult = unitObjects?.filterIsInstance<UnitModel>()?.takeIf { it.size == unitObjects.size }

        unitResult?.let { units ->
            val unitResults = mRealm.copyFromRealm(units) as? ArrayList<UnitModel>
            unitResults?.map {
                val unit = it.unitNumber
                val id = it.id
                // Units missing a number or an id are skipped in both lists together, which keeps
                // the indexes aligned.
                if (unit != null && id != null) {
                    unitList.add(unit)
                    unitIdList.add(id)
                }
            }
        }
    }

    /**
     * Hook called after the unit list is set up and before the date label is filled.
     */
    open fun initAddtionalFunc() {

    }

    interface SearchFragmentListener {
        fun onClickSearch()
        fun onClearAll()
    }

    /**
     * Hook called from onViewCreated right after the Apply button is wired.
     */
    open fun initCheckboxes() {

    }

    /**
     * Shows a simple alert with the given message and title and no custom buttons; it needs the
     * fragment to be attached to an activity.
     */
    fun showDialogAlert(alertText: String, title: String) {
        (activity as Context).alert(alertText, title) {}.show()
    }

}
