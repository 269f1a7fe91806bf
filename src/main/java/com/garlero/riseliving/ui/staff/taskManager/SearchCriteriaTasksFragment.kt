/*
 * Task search-filter screen built on SearchCriteriaFragment. It offers three single-choice task
 * statuses and, for super staff, a multi-choice property picker. initAdditionalFunc fills
 * associatedProperties and associatedPropertyIds from the stored user data in the same order, so
 * index i in both lists and in the dialog items refers to the same property. Property choices go
 * through checkSelectedAssociatedProperties or resetChooseProperty. Each sets every property's
 * isSelected, rewrites the tvProperties summary and passes the chosen ids to
 * searchFragmentListener.onPropertySelected.
 */
package com.garlero.riseliving.ui.staff.taskManager

import android.os.Bundle
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.checkItem
import com.afollestad.materialdialogs.list.isItemChecked
import com.afollestad.materialdialogs.list.listItemsMultiChoice
import com.google.android.material.textfield.TextInputLayout
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.staff.searchFilter.CheckBoxItem
import com.garlero.riseliving.ui.staff.searchFilter.SearchCheckboxAdapter
import com.garlero.riseliving.ui.staff.searchFilter.SearchCriteriaFragment
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.user.AssociatedProperty
import timber.log.Timber

class SearchCriteriaTasksFragment : SearchCriteriaFragment() {

    /**
     * Created once by initAdditionalFunc and reused on later calls. Its checked items decide which
     * properties count as selected.
     */
    private var dialogChoiceProperty: MaterialDialog? = null

    /**
     * Unmanaged Realm copies of the user's associated properties, in the same order as
     * associatedPropertyIds and the dialog items.
     */
    var associatedProperties = ArrayList<AssociatedProperty>()

    /**
     * Dialog labels built with toString on each property name, so a missing name becomes the text
     * "null".
     */
    private val associatedPropertyIds = ArrayList<String>()

    companion object {
        // Stores the flag under IS_SHOW_ASSIGNED_TO_FIELD. initCheckboxes reads it back with a
        // false default to decide whether the assigned-to row is shown.
        fun newInstance(isShowAssignedTo: Boolean = false): SearchCriteriaTasksFragment {
            val fragment = SearchCriteriaTasksFragment()
            val args = Bundle()
            args.putBoolean("IS_SHOW_ASSIGNED_TO_FIELD", isShowAssignedTo)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getUnitsList(associatedProperties)
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.staffTaskFilter)
    }

    override fun initCheckboxes() {
        // The status list is filled only when it is empty, so check states that already exist
        // survive a second call.
        if (checkBoxList.isNullOrEmpty()) {
            checkBoxList.add(CheckBoxItem(resources.getString(R.string.common_in_progress), false))
            checkBoxList.add(CheckBoxItem(resources.getString(R.string.common_completed), false))
            checkBoxList.add(CheckBoxItem(resources.getString(R.string.closed), false))
        }

        adapter = SearchCheckboxAdapter(checkBoxList, context)
        val layoutManager = WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false)

        with(requireView().findViewById<RecyclerView>(R.id.rvCheckbox)) {
            adapter = this@SearchCriteriaTasksFragment.adapter
            this.layoutManager = layoutManager
            isNestedScrollingEnabled = false
            visible()
        }

        RvItemClickSupport.addTo(requireView().findViewById(R.id.rvCheckbox))
            .setOnItemClickListener { _, position, _ ->
                checkBoxList.map { it.isChecked = false }
                if (position >= 0 && checkBoxList.size > position) {
                    checkBoxList[position].isChecked = true
                }
                adapter?.notifyDataSetChanged()
            }

        requireView().findViewById<TextInputLayout>(R.id.tiServiceId).hint = context?.resources?.getString(R.string.hint_task_id)

        requireView().findViewById<ConstraintLayout>(R.id.checkAllLayout).gone()
        requireView().findViewById<TextView>(R.id.tvCheckAllOrTap).gone()
        requireView().findViewById<Switch>(R.id.sbSwitchAll).gone()

        // The assigned-to row is made visible only when the argument is true and the wom feature
        // record exists. Otherwise this code does not change its visibility.
        if (arguments?.getBoolean("IS_SHOW_ASSIGNED_TO_FIELD", false) == true && dbHelper.getFeatureBySlugFromDB(slug = "wom") != null) {
            requireView().findViewById<ConstraintLayout>(R.id.rlAssignegTo).visible()
        }

        // The click listener is attached whether or not the row was made visible.
        requireView().findViewById<ConstraintLayout>(R.id.rlAssignegTo).setOnClickListener {
            searchFragmentListener?.onClickAssignedTo()
        }
    }

    override fun initAdditionalFunc() {
        super.initAdditionalFunc()

        requireView().findViewById<RecyclerView>(R.id.rvCheckbox).visible()

        // The property picker is shown only for super staff. A null isSuperStaff counts as false.
        requireView().findViewById<ConstraintLayout>(R.id.clPropertiesWO)?.setVisible(dataManager.isSuperStaff == true)

        if (dialogChoiceProperty == null) {
            // Initial dialog selection holding every index, so all properties start checked. For
            // example, three properties give [0, 1, 2].
            var prevItemArr = IntArray(0)
            var i = 0
            dbHelper.getUserData()?.associatedProperties?.let { properties ->
                prevItemArr = IntArray(properties.size)

                properties.forEach {
                    prevItemArr[i] = i
                    associatedProperties.add(mRealm.copyFromRealm(it) as AssociatedProperty)
                    associatedPropertyIds.add(it.property?.name.toString())

                    // Builds the summary by appending to the current text, with no comma after the
                    // last name. For example, properties A, B and C give "A, B, C".
                    requireView().findViewById<TextView>(R.id.tvProperties).text =
                        StringBuilder().append(requireView().findViewById<TextView>(R.id.tvProperties).text).append(
                        if (i != properties.size - 1) {
                            "${it.property?.name}, "
                        } else {
                            "${it.property?.name}"
                        }
                    )
                    i++
                }
            }
            dialogChoiceProperty = MaterialDialog(requireContext()).title(R.string.choose_property).also {
                it.listItemsMultiChoice(items = associatedPropertyIds,
                                        initialSelection = prevItemArr,
                                        selection = { _, _, _ -> })
                it.positiveButton(R.string.common_select) {
                    // Both summaries are cleared first because checkSelectedAssociatedProperties
                    // appends names to whatever text is already there.
                    view?.findViewById<TextView>(R.id.tvProperties)?.text = ""
                    view?.findViewById<TextView>(R.id.tvAssignegTo)?.text = ""
                    checkSelectedAssociatedProperties()
                }
                it.show()
            }
            // The dialog is shown and then dismissed at once. The click listener below reopens
            // this same instance, so its checks persist between openings.
            dialogChoiceProperty?.dismiss()
        } else {
            // On later calls, the dialog's current checks are applied again.
            checkSelectedAssociatedProperties()
        }

        requireView().findViewById<ConstraintLayout>(R.id.clPropertiesWO).setOnClickListener {
            dialogChoiceProperty?.show()
        }
    }

    private fun checkSelectedAssociatedProperties() {
        // Stays empty when no item is checked or when no checked property has a propertyId.
        val selectedProperties = ArrayList<String>()
        // Relies on index alignment: item i of associatedProperties is dialog item i. For example,
        // with A, B and C where B and C are checked, tvProperties becomes "B, C" and the ids of B
        // and C are passed on.
        associatedProperties.forEachIndexed { index, associatedProperty ->
            Timber.d("index $index")
            if (dialogChoiceProperty?.isItemChecked(index) == true) {
                associatedProperty.isSelected = true
                associatedProperty.propertyId?.let { selectedProperties.add(it) }
                Timber.d("isItemChecked index $index - $associatedProperty")
                if (view?.findViewById<TextView>(R.id.tvProperties)?.text?.isNotEmpty() == true) {
                    view?.findViewById<TextView>(R.id.tvProperties)?.text = StringBuilder().append(
                        view?.findViewById<TextView>(R.id.tvProperties)?.text
                    ).append(
                        ", "
                    ).append(
                        associatedProperty.property?.name
                    )
                } else {
                    view?.findViewById<TextView>(R.id.tvProperties)?.text = associatedProperty.property?.name
                }
            } else {
                associatedProperty.isSelected = false
            }
        }
        // nothing selected: fall back to the current property
        if (selectedProperties.isEmpty()) {
            dataManager.propertyId?.let {
                selectedProperties.add(it)
            }
            view?.findViewById<TextView>(R.id.tvProperties)?.text = dataManager.propertyName?.trim().toString()

            // Checks the dialog row whose label equals the trimmed current property name. indexOf
            // returns -1 for a null name or no match, and then nothing is checked.
            associatedPropertyIds.indexOf(dataManager.propertyName?.trim()).takeIf { it >= 0 }?.let {
                dialogChoiceProperty?.checkItem(it)
            }
        }

        // Units are reloaded with the updated isSelected flags before the listener receives the
        // ids.
        getUnitsList(associatedProperties)
        searchFragmentListener?.onPropertySelected(selectedProperties)
    }

    fun clearAllCheckBoxList() {
        // Clears only the status checks. Property selection is left as it is.
        checkBoxList.map { it.isChecked = false }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Restores the three statuses, unchecked and in the same order as initCheckboxes, then resets
     * the properties to all selected.
     */
    override fun resetCheckBoxList() {
        checkBoxList.clear()
        checkBoxList.add(CheckBoxItem(resources.getString(R.string.common_in_progress), false))
        checkBoxList.add(CheckBoxItem(resources.getString(R.string.common_completed), false))
        checkBoxList.add(CheckBoxItem(resources.getString(R.string.closed), false))

        adapter?.notifyDataSetChanged()
        resetChooseProperty()
    }

    private fun resetChooseProperty() {
        view?.findViewById<TextView>(R.id.tvProperties)?.text = ""
        val selectedProperties = ArrayList<String>()
        // Marks every property as selected and lists all trimmed names, without reading the
        // dialog's checks.
        associatedProperties.forEach { associatedProperty ->
                associatedProperty.isSelected = true
                associatedProperty.propertyId?.let { selectedProperties.add(it) }
                if (view?.findViewById<TextView>(R.id.tvProperties)?.text?.isNotEmpty() == true) {
                    view?.findViewById<TextView>(R.id.tvProperties)?.text = StringBuilder().append(
                        view?.findViewById<TextView>(R.id.tvProperties)?.text
                    ).append(
                        ", "
                    ).append(
                        associatedProperty.property?.name?.trim()
                    )
                } else {
                    view?.findViewById<TextView>(R.id.tvProperties)?.text = associatedProperty.property?.name?.trim()
                }
        }
        // nothing selected: fall back to the current property
        if (selectedProperties.isEmpty()) {
            dataManager.propertyId?.let {
                selectedProperties.add(it)
            }
            view?.findViewById<TextView>(R.id.tvProperties)?.text = dataManager.propertyName?.trim().toString()
            associatedPropertyIds.indexOf(dataManager.propertyName?.trim()).takeIf { it >= 0 }?.let {
                dialogChoiceProperty?.checkItem(it)
            }
        }
        // The listener receives every property id, or the current property's id from the fallback.
        searchFragmentListener?.onPropertySelected(selectedProperties)
    }
}
