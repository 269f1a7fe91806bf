/*
 * Hosts a dialog where staff set search filters: unit, resident, service id, a date range, creator
 * and assignee names, and checkbox options. Callers assign the public fields before showing the
 * dialog, and onViewCreated copies them into the views. User edits write back into those same
 * fields, and SearchFragmentListener callbacks tell the host when to open pickers, clear, reset or
 * run the search. Subclasses fill in the empty open hooks, which run in a fixed order during view
 * setup.
 */
package com.garlero.riseliving.ui.staff.searchFilter

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.jakewharton.rxbinding2.widget.RxTextView
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentSearchCriteriaBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.CreatedBy
import com.garlero.riseliving.models.common.user.AssociatedProperty
import com.garlero.riseliving.models.staff.UnitModel
import com.garlero.riseliving.network.constants.AnalyticsNames
import com.garlero.riseliving.textColor
import com.garlero.riseliving.ui.base.BaseDialogFragment
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.visible

import java.text.ParseException
import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.fragment_search_criteria.*

import org.jetbrains.anko.alert
import org.jetbrains.anko.okButton

open class SearchCriteriaFragment : BaseDialogFragment() {
    var searchFragmentListener: SearchFragmentListener? = null
    private var fragmentSearchCriteriaBinding: FragmentSearchCriteriaBinding? = null
    private var unitAdapter: ArrayAdapter<String>? = null
    /**
     * Paired with unitIdList by index: unitList[i] is the unit number whose id is unitIdList[i],
     * so both lists must always be filled and cleared together.
     */
    private val unitList = ArrayList<String>()
    private val unitIdList = ArrayList<String>()
    /**
     * Set by checkTimeLowerMaximum and checked by the Apply button, which refuses to search while
     * it is false.
     */
    private var isTimeValid = true
    var analyticsNames: AnalyticsNames = AnalyticsNames()
    var startDate: String = ""
    var endDate: String = ""
    var unitNumber: String = ""
    var unitId = ""
    var packageLocationId : String = ""
    var carrier: String = ""

    /**
     * Records the last package-location choice; Apply clears packageLocationId when this is empty.
     */
    var tempPackageLocationId : String = ""
    var serviceId : String = ""
    var staffNameList : String = ""
    var residentId: String = ""
    var residentName: String = ""
    var createdBy = ArrayList<CreatedBy>()
    var isWasShowed = false
    var staffNameAssignedList : String = ""
    /**
     * Mirrors unitId after every lookup in getUnitId; Apply clears unitId when this is empty.
     */
    var tempUnitId = ""
    var checkBoxList : ArrayList<CheckBoxItem> = ArrayList()
    var adapter: SearchCheckboxAdapter? = null
    /**
     * Defaults to "OPEN" until isOpenWO stores another status.
     */
    protected var workOrderStatus = "OPEN"

    companion object{
        const val TAG = "search_criteria_search"
    }

    fun setListener(listener: SearchFragmentListener){
        this.searchFragmentListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentSearchCriteriaBinding =  FragmentSearchCriteriaBinding.inflate(inflater, container, false)
        return if(context != null){
            fragmentSearchCriteriaBinding?.root
        }else{
            fragmentSearchCriteriaBinding?.root
        }
    }

    /**
     * Fills the views from fields set before the dialog was shown, then wires listeners and calls
     * the subclass hooks in order.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isWasShowed = true
        searchFragmentListener?.onViewCreated()

        tilUnitNumber.hint = BaseUtil.getUnitString(context)
        tvSelectUnit.text = BaseUtil.getUnitString(context)
        tvSelectResident.text = BaseUtil.getResidentString(context)

        tvCreatedBy.text = staffNameList
        tvAssignegTo.text = staffNameAssignedList

        if(startDate.isNotEmpty()){
            tvStartDate.text = getConvertedDate(startDate)
        }

        if(endDate.isNotEmpty()){
            tvEndDate.text = getConvertedDate(endDate)
        }

        // The combined range label is shown only when both ends are set; otherwise the label is
        // greyed.
        if (startDate.isNotEmpty() && endDate.isNotEmpty()){
            tvSelectedDate.text = "${getConvertedDate(startDate)} - ${getConvertedDate(endDate)}"
            changeTextColor(tvSelectedDate, R.color.textColorSecondary)
        }else{
            changeTextColor(tvSelectedDate, R.color.cement_gray)
        }

        if(residentName.isNotEmpty()){
            tvSelectResident.text = residentName
        }

        if (unitNumber.isNotEmpty()){
            tvSelectUnit.text = unitNumber
        }

        initStartDatePicker()
        initEndDatePicker()
        setUnitList(view)
        initAdditionalFunc()
        initDefaultPackageUI(view)
        initCheckboxes()
        setListener()
        initRangeCalendar(view)
    }

    private fun setListener() {
        tvSelectResident.setOnClickListener {
            searchFragmentListener?.onResidenSelected()
        }
        tvSelectUnit.setOnClickListener {
            searchFragmentListener?.onUnitSelected()
        }

        ivBack.setOnClickListener {
            dismiss()
        }
        // Dismisses first, then drops package-location and unit ids that have no matching temp
        // selection, so onClickSearch reads the final field values.
        btnApply.setOnClickListener {
            if(!isTimeValid){
                showDialogAlert(getString(R.string.common_invalid_date), getString(R.string.common_alert))
            }
            else{
                dismiss()
                if (tempPackageLocationId.isEmpty()){
                    packageLocationId = ""
                }
                if (tempUnitId.isEmpty()){
                    unitId = ""
                }
                searchFragmentListener?.onClickSearch()
            }
        }

        // Copies the switch state onto every checkbox item, then refreshes the adapter so the list
        // shows the change.
        sbSwitchAll.setOnClickListener {
            checkBoxList.forEach {
                it.isChecked = sbSwitchAll.isChecked
            }
            adapter?.notifyDataSetChanged()
        }

        // RxBinding emits the current text on subscribe and then on each edit, so serviceId always
        // mirrors the field, including when clearAll empties it.
        RxTextView.textChanges(etServiceId)
            .subscribe {
                serviceId = it.toString()
            }

        rlCreatedBy.setOnClickListener{
            searchFragmentListener?.onClickCreatedBy()
        }

        btnReset.setOnClickListener {
            reset()
        }
    }

    fun sendFirebaseAnalyticsScreenView(screenName: String){
        // Requires the fragment to be attached to an activity, or the !! throws.
        BaseUtil.sendFirebaseAnalyticsScreenViewFragment(activity!!, this, screenName)
    }

//    to Override

    open fun isOpenWO(workOrderStatus: String){
        this.workOrderStatus = workOrderStatus
        if(workOrderStatus == "OPEN")
            clApprovalStatusWO?.visible()
        else
            clApprovalStatusWO?.gone()
    }

    /**
     * Empty hooks for subclasses; onViewCreated calls initAdditionalFunc, initDefaultPackageUI,
     * initCheckboxes and initRangeCalendar in that order.
     */
    open fun initAdditionalFunc() {

    }

    open fun initCheckboxes() {

    }

    open fun initDefaultPackageUI(view: View) {

    }

    open fun initRangeCalendar(v: View){

    }

    /**
     * Resets both the search fields and their views, then notifies onClearAll. It leaves
     * unitNumber and createdBy as they are, unlike clearSearchValue.
     */
    open fun clearAll(){
        unitId = ""
        tempUnitId = ""
        etUnitNumber.setText("")
        etServiceId.setText("")
        tvSelectResident.text = BaseUtil.getResidentString(context)
        tvSelectUnit.text = BaseUtil.getUnitString(context)
        tvSelectedDate.text = getString(R.string.common_date_range)
        mcvPackageDateCalendar?.clearSelection()
        startDate = ""
        endDate = ""
        isTimeValid = true
        serviceId = ""
        residentName = ""
        residentId = ""
        carrier = ""
        tvStartDate.text = ""
        tvEndDate.text = ""
        tvCreatedBy.text = ""
        tvAssignegTo.text = ""
        staffNameList = ""
        staffNameAssignedList = ""
        searchFragmentListener?.onClearAll()
        changeTextColor(tvSelectResident, R.color.textColorSecondary)
        changeTextColor(tvSelectUnit, R.color.textColorSecondary)
        changeTextColor(tvSelectedDate, R.color.textColorSecondary)
    }

    /**
     * Clears fields and views, lets subclasses reset checkboxes, and only then tells the listener,
     * so the host sees the cleared state.
     */
    open fun reset() {
        clearAll()
        resetCheckBoxList()
        searchFragmentListener?.onClickReset()
    }

    open fun resetCheckBoxList(){

    }

    /**
     * Clears the search fields and createdBy only: no view is touched and no listener is called,
     * so it can run while the view does not exist.
     */
    open fun clearSearchValue(){
        unitId = ""
        tempUnitId = ""
        unitNumber = ""
        residentName = ""
        residentId = ""
        startDate = ""
        endDate = ""
        serviceId = ""
        staffNameList = ""
        staffNameAssignedList = ""
        carrier = ""
        createdBy.clear()
    }

    /**
     * Loads the units, then resolves a unit id both when a dropdown item is picked and on every
     * keystroke.
     */
    private fun setUnitList(v: View) {
        getUnitsList()
        etUnitNumber.setOnItemClickListener { parent: AdapterView<*>, view: View?, position: Int, id: Long ->
            val selectedUnit = parent.getItemAtPosition(position) as String
            getUnitId(selectedUnit)
        }
        etUnitNumber.addTextChangedListener(object: TextWatcher { override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
               s?.let { getUnitId(it.toString()) }
            }

            override fun afterTextChanged(s: Editable?) { }
        })

        ivUnitNumber.setOnClickListener {
            // Opens the dropdown only if it is not already showing, and hides the keyboard so the
            // list is not covered.
            if (!etUnitNumber.isPopupShowing) {
                etUnitNumber.showDropDown()
                CommonUtils.hideKeyboard(v.context, view)
            }
        }
    }

    private fun getUnitId(selectedUnit: String){
        // A typed number that matches no entry clears unitId, and tempUnitId is set to it either
        // way.
        val position = unitList.indexOf(selectedUnit)
        val size = unitList.size
        if (position >= 0 && size > position){
            unitId = unitIdList[position]
        } else {
            unitId = ""
        }
        tempUnitId = unitId
    }

    /**
     * Rebuilds both unit lists from the local database, optionally limited to selected properties,
     * then rebinds the dropdown adapter.
     */
    fun getUnitsList(properties: ArrayList<AssociatedProperty>? = null) {
        unitList.clear()
        unitIdList.clear()

        val objectList = dbHelper.getObjectListByClass(UnitModel())
        // takeIf makes listToShow null unless every stored object is a UnitModel; in that case no
        // units are listed.
        val listToShow = objectList?.filterIsInstance<UnitModel>()?.toList()?.takeIf { it.size == objectList?.size }

        listToShow?.let { units ->
            var unitsToShow: List<UnitModel>? = mRealm.copyFromRealm(units)
            // A null or empty properties list, or one with every entry selected, keeps all units.
            // Otherwise a unit stays only if some selected property shares its propertyId.
            if(properties != null) {
                // Only filter when at least one property is deselected
                if (properties.any { !it.isSelected }) {
                    unitsToShow = unitsToShow?.filter { unit -> properties.any { it.propertyId == unit.propertyId && it.isSelected } }
                }
            }

            unitsToShow?.forEach { unitModel ->
                if(unitModel.id != null && unitModel.unitNumber != null){
                    unitModel.unitNumber?.let { unitList.add(it) }
                    unitModel.id?.let { unitIdList.add(it) }
                }
            }
        }

        // The adapter is built only while a context is available; without one the dropdown keeps
        // its previous adapter.
        context?.let {
            unitAdapter = ArrayAdapter(it, R.layout.simple_list_item_1_black, unitList)
            unitAdapter?.notifyDataSetChanged()
            etUnitNumber.setAdapter(unitAdapter)
        }
    }

    fun showDialogAlert(alertText: String, title: String) {
        // Must be called while the fragment is attached to an activity.
        activity!!.alert(alertText, title) { okButton { } }
            .show()
    }

    private fun initStartDatePicker(){
        clStartDate.setOnClickListener(StartDatePickerClickListener(this))
    }

    private fun initEndDatePicker(){
        clEndDate.setOnClickListener(EndDatePickerClickListener(this))
    }

    /**
     * Parses both stored dates with the shared ISO-style pattern and marks the range valid only
     * when the end is strictly later: equal times give a difference of 0, which is invalid. A null
     * parse counts as 0 ms. A ParseException leaves isTimeValid at its previous value.
     */
    internal fun checkTimeLowerMaximum(){
        try {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", LocaleHelper.getAppLocale())
            val dataStart = dateFormat.parse(startDate)
            val dataEnd = dateFormat.parse(endDate)
            val timeStart = dataStart?.time ?: 0
            val timeEnd = dataEnd?.time ?: 0
            val diff = timeEnd - timeStart
            isTimeValid = diff > 0
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    fun changeTextColor(textView: TextView ,color : Int){
        textView.textColor(color)
    }

    /**
     * Reformats a stored date string from the ISO-style pattern to MM/dd/yyyy for display.
     */
    internal fun getConvertedDate(date: String) : String{
         return TimeUtil.convertFormatToFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MM/dd/yyyy", date)
    }

    /**
     * Same reformat as getConvertedDate, but through the timezone-aware helper.
     */
    fun getConvertedDateWithTimeZone(date: String) : String{
        return TimeUtil.convertFormatToFormatWithTimezone("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MM/dd/yyyy", date)
    }

    /**
     * Every callback has an empty default body, so implementers override only the events they
     * handle.
     */
    interface SearchFragmentListener{
        fun onViewCreated(){}
        fun onClickSearch(){}
        fun onClearAll(){}
        fun onClickCreatedBy(){}
        fun onClickAssignedTo(){}
        fun onPropertySelected(selectedPropertyIds: ArrayList<String>){}
        fun onResidenSelected(){}
        fun onUnitSelected(){}
        fun onClickReset(){}
        fun onApplySearchPreferenceApply(isPackageListRefresh: Boolean, isPackageFilterUpdate: Boolean, causeUnchecked: Boolean, causeEmptyField: Boolean){}
    }
}
