/*
 * Shows a dialog where staff set filters for an activities search: type, title, unit, start date
 * and end date. The chosen values stay in the public fields, and the host reads them once the
 * listener's onClickSearch fires. onViewCreated wires every control, turns stored ISO date strings
 * into readable labels and fills the unit dropdown from dbHelper. Date clicks go to separate
 * listener classes that receive this fragment. checkTimeLowerMaximum sets isTimeValid, and the
 * Done button checks that flag before it closes the dialog.
 */
package com.garlero.riseliving.ui.staff.activitiesList

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.jakewharton.rxbinding2.widget.RxTextView
import com.garlero.riseliving.R
import com.garlero.riseliving.models.staff.UnitModel
import com.garlero.riseliving.network.constants.AnalyticsNames
import com.garlero.riseliving.ui.base.BaseDialogFragment
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.TimeUtil
import java.text.ParseException
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.fragment_search_criteria_activity.view.*
import org.jetbrains.anko.alert

class SearchCriteriaActivitiesFragment : BaseDialogFragment() {

    private var searchFragmentListener: SearchFragmentListener? = null
    private var analyticsNames = AnalyticsNames()
    interface SearchFragmentListener {
        fun onClickSearch()
        fun onClearAll()
        fun onClickCreatedBy()
    }

    fun setListener(listener: SearchFragmentListener) {
        this.searchFragmentListener = listener
    }

    /**
     * The filter code: 0 means no type, and 1 and 2 match the two labels set in onViewCreated.
     */
    var type = 0
    var startDate = ""
    var isWasShowed = false
    var endDate = ""
    var unitNumber = ""
    var unitId = ""
    var title = ""
    private var unitList = arrayListOf<String>()
    private var unitIdList = arrayListOf<String>()
    private var isTimeValid = true
    /**
     * Built once with the starting type of 0. Later changes to type are not passed to this picker
     * here.
     */
    var fragment: PickerTypeFragment = PickerTypeFragment(type)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_criteria_activity, container, false)
    }

    override fun onResume() {
        super.onResume()
        BaseUtil.sendFirebaseAnalyticsScreenViewFragment(activity, this, analyticsNames.staffActivityFilter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isWasShowed = true
        requireView().etUnitNumber.hint = BaseUtil.getUnitString(context)
        requireView().btnCancel.setOnClickListener {
            dismiss()
        }
        requireView().btnClearAll.setOnClickListener {
            searchFragmentListener?.onClearAll()
        }
        requireView().rlCreatedBy.setOnClickListener {
            searchFragmentListener?.onClickCreatedBy()
        }

        // Shows the label for a type the host set before the view was created. Any other code
        // leaves the label as it is in the layout.
        when (type) {
            1 -> requireView().tvType.text = getString(R.string.home_normal)
            2 -> requireView().tvType.text = getString(R.string.incident)
        }
        requireView().llType.setOnClickListener{
            showPickerType()
        }

        // An end date that is not after the start date keeps the dialog open with an alert.
        // Otherwise the dialog closes first, then the host is told to search.
        requireView().tvDone.setOnClickListener {
            if(!isTimeValid) {
                showDialogAlert(getString(R.string.common_invalid_date), getString(R.string.common_alert))
            } else {
                dismiss()
                searchFragmentListener?.onClickSearch()
            }
        }

        // Dates are stored as ISO strings with a literal Z and shown as a short month, day and
        // year.
        if(startDate.isNotEmpty()) {
            requireView().tvStartDate.text = TimeUtil.convertFormatToFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "MMM d, yyyy",
                startDate
            )
        }

        if(endDate.isNotEmpty()) {
            requireView().tvEndDate.text = TimeUtil.convertFormatToFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "MMM d, yyyy",
                endDate
            )
        }

        // A view holds one click listener, so this replaces the one set above. Clearing resets the
        // labels and fields here and marks the dates as valid again.
        requireView().btnClearAll.setOnClickListener {
            requireView().tvType.text = ""
            type = 0
            requireView().etTitle.setText("")
            requireView().etUnitNumber.setText("")
            unitId = ""
            requireView().tvStartDate.text = ""
            requireView().tvEndDate.text = ""
            startDate = ""
            endDate = ""
            isTimeValid = true
        }

        // Copies each edit of the title into the title field, so the host reads the latest text.
        RxTextView.textChanges(requireView().etTitle).subscribe {  textSequence ->
            this.title = textSequence.toString()
        }

        initStartDatePicker()
        initEndDatePicker()
        setUnitList()
    }

    private fun showPickerType() {
        fragment.setListener(object : PickerTypeFragment.FragmentListener {
            override fun onSetValue(value: String, code: Int) {
                requireView().tvType.text = value
                type = code
            }
        })

        activity?.let { fragmentManager ->
            fragment.show(fragmentManager.supportFragmentManager, "PickerTypeFragment")
        }
    }

    fun setUnitList() {
        getUnitsList()
        context?.let { context ->
            val adapter = ArrayAdapter(context, R.layout.simple_list_item_1_black, unitList)
            adapter.notifyDataSetChanged()
            requireView().etUnitNumber.setAdapter(adapter)
        }
        requireView().etUnitNumber.setOnItemClickListener { parent, _, position, _ ->
            // The dropdown may be filtered, so map the picked text back to its index in the full list
            val str= parent.getItemAtPosition(position) as String
            // unitList and unitIdList are parallel, so the index of the unit number gives its id.
            // If two units share a number, the first one's id is used.
            val index = unitList.indexOf(str)
            unitId = unitIdList[index]
        }
        requireView().ivUnitNumber.setOnClickListener {
            // Opens the full list from the icon and hides the keyboard so the dropdown is not
            // covered.
            if(!requireView().etUnitNumber.isPopupShowing) {
                requireView().etUnitNumber.showDropDown()
                CommonUtils.hideKeyboard(context, requireView())
            }
        }
    }

    fun getUnitsList() {
        // Both lists are cleared together to keep their indexes aligned.
        unitList.clear()
        unitIdList.clear()
        val objects = dbHelper.getObjectListByClass(UnitModel())
        val list = objects?.filterIsInstance<UnitModel>()
        // Use the units only when every stored object is a UnitModel
        val sameArray = list?.size == objects?.size
        if(sameArray) {
            list?.forEach {
                val unit = it.unitNumber
                val unitId = it.id
                // A unit is added only when it has both a number and an id, which keeps the two
                // lists the same length.
                if (unit != null && unitId != null) {
                    unitList.add(unit)
                    unitIdList.add(unitId)
                }
            }
        }

    }

    fun showDialogAlert(alertText: String, title: String) {
        (activity as Context).alert(alertText, title) {}.show()
    }

    private fun initStartDatePicker() {
        requireView().llStartDate.setOnClickListener(StartDateClickListener(this))
    }

    private fun initEndDatePicker() {
        requireView().llEndDate.setOnClickListener(EndDateClickListener(this))
    }

    /**
     * Gives a positive result only if end is after start. For example, an end one hour after the
     * start differs by 3,600,000 ms and is valid, while equal times are invalid. If either string
     * fails to parse, the exception is caught and isTimeValid keeps its previous value.
     */
    internal fun checkTimeLowerMaximum() {
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", LocaleHelper.getAppLocale())
            val startMS = sdf.parse(startDate)?.time ?: 0
            val endMS = sdf.parse(endDate)?.time ?: 0
            isTimeValid = (endMS - startMS) > 0
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    companion object {
        const val TAG = "search_criteria_search"
    }
}
