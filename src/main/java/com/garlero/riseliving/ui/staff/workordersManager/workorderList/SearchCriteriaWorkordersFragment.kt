/*
 * Builds the filter screen for staff work orders on top of the shared search-criteria fragment. It
 * holds a status checkbox list, an approval-status multi-choice dialog and, for super staff, a
 * property multi-choice dialog. initAdditionalFunc creates each dialog once and wires the rows
 * that reopen it. Each dialog's select button reads the checked indexes back into
 * approvalStatusFilter or into each associated property's selected flag, rewriting the summary
 * text as it goes. The approval lists and associatedPropertyIds are index-aligned and refilled by
 * appending, so every refill starts from cleared lists, and choosing properties rebuilds the
 * approval options.
 */
package com.garlero.riseliving.ui.staff.workordersManager.workorderList

import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.checkItem
import com.afollestad.materialdialogs.list.isItemChecked
import com.afollestad.materialdialogs.list.listItemsMultiChoice
import com.google.android.material.textfield.TextInputLayout
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.models.common.user.AssociatedProperty
import com.garlero.riseliving.ui.staff.searchFilter.CheckBoxItem
import com.garlero.riseliving.ui.staff.searchFilter.SearchCheckboxAdapter
import com.garlero.riseliving.ui.staff.searchFilter.SearchCriteriaFragment
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.visible
import timber.log.Timber

class SearchCriteriaWorkordersFragment : SearchCriteriaFragment() {
    /**
     * Codes of the checked approval labels, each being the label's index plus one; the defaults
     * are 1 and 2, matching the two labels preselected in the dialog.
     */
    var approvalStatusFilter: ArrayList<Int> = ArrayList()
    var dialogChoiceProperty: MaterialDialog? = null
    /**
     * Unmanaged Realm copies of the user's associated properties, in the same order as
     * associatedPropertyIds, so position i here is item i in the property dialog.
     */
    var associatedProperties: ArrayList<AssociatedProperty> = ArrayList()
    private var dialogApprovalStatus: MaterialDialog? = null
    /**
     * Labels of the approval dialog in fixed order: pending approval, approved, declined, and
     * completed when enabled; index i stands for filter code i + 1.
     */
    private val approvalStatusString: ArrayList<String> = ArrayList()
    /**
     * Trimmed property names used as the property dialog's items; the no-selection fallback also
     * looks up the current property's index here by name.
     */
    private val associatedPropertyIds: ArrayList<String> = ArrayList()

    /**
     * Fills the three status checkboxes only when the list is empty, so items already in the list
     * keep their checked states. It then binds them to the recycler, shows the assigned-to row
     * when the feature is stored, and finally hides the recycler and the check-all row.
     */
    override fun initCheckboxes() {

        if (checkBoxList.isNullOrEmpty()) {
            val inProgress = context?.resources?.getString(
                R.string.common_in_progress
            ).toString()
            checkBoxList.add(
                CheckBoxItem(
                    inProgress,
                    true
                )
            )
            val toBeStarted = context?.resources?.getString(R.string.to_be_started).toString()
            checkBoxList.add(
                CheckBoxItem(
                    toBeStarted,
                    true
                )
            )
            val closed = context?.resources?.getString(R.string.closed).toString()
            checkBoxList.add(
                CheckBoxItem(
                    closed,
                    false
                )
            )
        }


        // The adapter is rebuilt on every call but reads the same checkBoxList, so later changes
        // to the list show after notifyDataSetChanged.
        adapter = SearchCheckboxAdapter(checkBoxList as List<CheckBoxItem>, context)

        val linearLayoutManager = WrapContentLinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL, false
        )
        requireView().findViewById<RecyclerView>(R.id.rvCheckbox).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rvCheckbox).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rvCheckbox).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.rvCheckbox).visible()

        // A stored feature with this slug is all that is needed to show the assigned-to row; the
        // click listener below is attached either way.
        val feature = dbHelper.getFeatureBySlugFromDB("wom")
        if (feature != null) {
            requireView().findViewById<ConstraintLayout>(R.id.rlAssignegTo).visible()
        }

        requireView().findViewById<ConstraintLayout>(R.id.rlAssignegTo).setOnClickListener {
            searchFragmentListener?.onClickAssignedTo()
        }

        // Both views are hidden after being set up, so this screen never shows the status
        // checkboxes, even though their data stays in checkBoxList.
        requireView().findViewById<RecyclerView>(R.id.rvCheckbox).gone()
        requireView().findViewById<ConstraintLayout>(R.id.checkAllLayout).gone()

    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.staffWorkOrderFilter)
    }

    /**
     * Runs its resets in a set order: text fields and dates first, then properties (which also
     * reports the selection to the listener), and then checkboxes. resetCheckBoxList rebuilds the
     * default statuses after clearAllCheckBoxList has unchecked them, so the statuses end at their
     * defaults.
     */
    override fun clearAll() {
        super.clearAll()
        unitId = ""
        requireView().findViewById<AutoCompleteTextView>(R.id.etUnitNumber).setText("")
        requireView().findViewById<EditText>(R.id.etServiceId).setText("")
        startDate = ""
        endDate = ""
        requireView().findViewById<TextView>(R.id.tvStartDate).text = ""
        requireView().findViewById<TextView>(R.id.tvEndDate).text = ""
        resetChooseProperty()
        clearAllCheckBoxList()
        resetCheckBoxList()
    }

    private fun clearAllCheckBoxList() {
        for (item in checkBoxList) {
            item.isChecked = false
        }
        adapter?.notifyDataSetChanged()
    }


    /**
     * Replaces the statuses with the defaults, with in progress and to be started checked and
     * closed unchecked. It then rebuilds the approval dialog from scratch, which discards any
     * approval choices made earlier.
     */
    override fun resetCheckBoxList() {
        checkBoxList.clear()
        val inProgress = context?.resources?.getString(R.string.common_in_progress).toString()
        checkBoxList.add(
            CheckBoxItem(
                inProgress,
                true
            )
        )
        val toBeStarted = context?.resources?.getString(R.string.to_be_started).toString()
        checkBoxList.add(
            CheckBoxItem(
                toBeStarted,
                true
            )
        )
        val closed = context?.resources?.getString(R.string.closed).toString()
        checkBoxList.add(
            CheckBoxItem(
                closed,
                false
            )
        )
        adapter?.notifyDataSetChanged()
        initApprovalStatusCheckBox()
    }

    /**
     * Shows the approval row only for the OPEN status and the property row only for super staff.
     * Each dialog is created on the first call; on later calls the existing dialog's checked items
     * are read back instead.
     */
    override fun initAdditionalFunc() {
        if (workOrderStatus == "OPEN") {
            requireView().findViewById<ConstraintLayout>(R.id.clApprovalStatusWO).visible()
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.clApprovalStatusWO).gone()
        }
        if (dataManager.isSuperStaff == true) {
            requireView().findViewById<ConstraintLayout>(R.id.clPropertiesWO).visible()
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.clPropertiesWO).gone()
        }

        requireView().findViewById<TextInputLayout>(R.id.tiServiceId).hint =
            resources.getString(R.string.workorder_id)
        // setDefaultApprovalStatus appends rather than replaces, so this branch relies on the
        // lists still being empty on first creation.
        if (dialogApprovalStatus == null) {
            setDefaultApprovalStatus()
            if ((dataManager.isCompleteWorkOrderEnable() != null) && (dataManager.isCompleteWorkOrderEnable() == true)) {
                approvalStatusString.add(getString(R.string.common_completed))
            }
            // The summary starts with the first two labels, the same two that initialSelection
            // checks below.
            requireView().findViewById<TextView>(R.id.tvApprovalStatuses).text =
                approvalStatusString[0] + "," + approvalStatusString[1]

            Timber.d("MaterialDialog show")
            dialogApprovalStatus = MaterialDialog(requireContext())
                .title(R.string.approval_status)
                .listItemsMultiChoice(
                    items = approvalStatusString,
                    initialSelection = intArrayOf(0, 1),
                    selection = { _, _, _ -> }
                ).positiveButton(R.string.common_select) {
                    view?.findViewById<TextView>(R.id.tvApprovalStatuses)?.text = ""
                    approvalStatusFilter.clear()
                    checkSelectedApprovalStatus()
                }
            // The dialog is opened and closed at once; the row's click listener later reopens this
            // same instance, so the checked items carry over between openings.
            dialogApprovalStatus!!.show()
            dialogApprovalStatus!!.dismiss()
        } else {
            // checkSelectedApprovalStatus appends to whatever text tvApprovalStatuses already
            // holds; only the select buttons blank it first.
            checkSelectedApprovalStatus()
        }

        if(dialogChoiceProperty == null)
        {
            // Stays empty when no user data or associated properties are stored, so the dialog
            // then opens with nothing checked and with no items.
            var properties = intArrayOf()
            dbHelper.getUserData()?.associatedProperties?.let { property ->
                properties = IntArray(
                    property.size
                )
                var i = 0
                // Fills properties, associatedProperties and associatedPropertyIds in one pass so
                // the three stay index-aligned; every property starts selected. For example, three
                // properties give properties = [0, 1, 2], and the summary reads the three names
                // joined by ", ".
                for ( inSelectedProp in property) {
                    properties[i] = i
                    // copyFromRealm gives a detached object, and isSelected is later set on these
                    // copies.
                    associatedProperties.add(mRealm.copyFromRealm(inSelectedProp))

                    val name: String = inSelectedProp.property?.name.toString()
                    associatedPropertyIds.add(name.trim())
                    if (i != property.size - 1) {
                        requireView().findViewById<TextView>(R.id.tvProperties).text =
                            "${requireView().findViewById<TextView>(R.id.tvProperties).text}${inSelectedProp.property?.name?.trim()}" + ", "
                    } else {
                        requireView().findViewById<TextView>(R.id.tvProperties).text =
                            "${requireView().findViewById<TextView>(R.id.tvProperties).text}${inSelectedProp.property?.name?.trim()}"
                    }
                    i++
                }
            }

            dialogChoiceProperty =
                MaterialDialog(requireContext())
                    .title(R.string.choose_property)
                    .listItemsMultiChoice(
                        items = associatedPropertyIds,
                        initialSelection = properties,
                        selection = { _, _, _ -> }
                    )
                    .positiveButton(R.string.common_select) {
                        // Clearing both approval lists here is required because
                        // updateArrovalStatus, reached through the true argument, appends the
                        // default labels and codes again.
                        view?.findViewById<TextView>(R.id.tvProperties)?.text = ""
                        approvalStatusFilter.clear()
                        approvalStatusString.clear()
                        checkSelectedAssociatedProperties(true)
                    }
            dialogChoiceProperty!!.show()
            dialogChoiceProperty!!.dismiss()
        }
        else
        {
            checkSelectedAssociatedProperties(false)
        }

        requireView().findViewById<ConstraintLayout>(R.id.clPropertiesWO).setOnClickListener {
            dialogChoiceProperty?.show()
        }
        requireView().findViewById<ConstraintLayout>(R.id.clApprovalStatusWO).setOnClickListener {
            dialogApprovalStatus?.show()
        }
    }

    /**
     * Decides whether the completed option applies. For super staff it applies when any currently
     * selected property has completing enabled, and for everyone else the data manager's setting
     * decides. It then rebuilds the labels, replaces the dialog's items with labels 0 and 1
     * checked, and resets the summary to those two labels.
     */
    private fun updateArrovalStatus() {
        val isAvailableApprovedMaterialsTogglePP = if(dataManager.isSuperStaff == true){
            val associatedPropertiesList = associatedProperties.filter {
                it.isSelected
            }
            associatedPropertiesList.any {
                it.property?.isCompleteWorkOrderEnabled?.let { it1 ->
                    it1
                } ?: false
            }
        }else{
            // A null setting counts as disabled.
            dataManager.isCompleteWorkOrderEnable()?.let { it } ?: false
        }

        setDefaultApprovalStatus()
        if (isAvailableApprovedMaterialsTogglePP) {
            approvalStatusString.add(getString(R.string.common_completed))
        }

        dialogApprovalStatus?.listItemsMultiChoice(
            items = approvalStatusString,
            initialSelection = intArrayOf(0, 1),
            selection = { _, _, _ -> }
        )
        view?.findViewById<TextView>(R.id.tvApprovalStatuses)?.text =
            approvalStatusString[0] + ", " + approvalStatusString[1]
    }

    /**
     * Clears both approval lists and builds a new dialog that replaces the previous instance, with
     * the two defaults checked. The completed option here depends only on the data manager's
     * setting, not on the selected properties.
     */
    private fun initApprovalStatusCheckBox() {
        approvalStatusFilter.clear()
        approvalStatusString.clear()

        setDefaultApprovalStatus()
        if (dataManager.isCompleteWorkOrderEnable() == true) {
            approvalStatusString.add(getString(R.string.common_completed))
        }
        requireView().findViewById<TextView>(R.id.tvApprovalStatuses).text =
            approvalStatusString[0] + ", " + approvalStatusString[1]
        Timber.d("MaterialDialog show")
        dialogApprovalStatus = MaterialDialog(requireContext())
            .title(R.string.approval_status)
            .listItemsMultiChoice(
                items = approvalStatusString,
                initialSelection = intArrayOf(0, 1),
                selection = { _, _, _ -> }
            )
            .positiveButton(R.string.common_select) {
                view?.findViewById<TextView>(R.id.tvApprovalStatuses)?.text = ""
                approvalStatusFilter.clear()
                checkSelectedApprovalStatus()
            }
        dialogApprovalStatus!!.show()
        dialogApprovalStatus!!.dismiss()
    }

    /**
     * Walks the properties by index and uses isItemChecked on the dialog, which relies on the
     * index alignment set up in initAdditionalFunc. It updates each property's selected flag,
     * collects the ids of the checked ones and builds the comma-separated summary.
     */
    private fun checkSelectedAssociatedProperties(isApprovalStatus : Boolean) {
        val selectedProperties = ArrayList<String>()
        associatedProperties.forEachIndexed { index, tempProperty ->
            Timber.d("index $index")
            if (dialogChoiceProperty?.isItemChecked(index) == true) {
                tempProperty.isSelected = true
                tempProperty.propertyId?.let { selectedProperties.add(it) }
                Timber.d("isItemChecked index $index")
                Timber.d("isItemChecked value $tempProperty")
                val isNonEmpty = view?.findViewById<TextView>(R.id.tvProperties)?.text.toString().isNotEmpty()

                if(isNonEmpty){
                    view?.findViewById<TextView>(R.id.tvProperties)?.text = "${view?.findViewById<TextView>(R.id.tvProperties)?.text}, ${tempProperty.property?.name?.trim()}"
                }else{
                    view?.findViewById<TextView>(R.id.tvProperties)?.text = tempProperty.property?.name?.trim()
                }

            } else {
                tempProperty.isSelected = false
            }
        }

        // With nothing checked, the filter falls back to the data manager's current property id
        // and name. That property is re-checked in the dialog only if its trimmed name appears in
        // associatedPropertyIds; indexOf returns -1 otherwise, and takeIf drops it.
        if(selectedProperties.isEmpty()){
            dataManager.propertyId?.let { selectedProperties.add(it) }
            view?.findViewById<TextView>(R.id.tvProperties)?.text = "${dataManager.propertyName?.trim()}"
            associatedPropertyIds.indexOf(dataManager.propertyName?.trim()).takeIf { it >= 0 }?.let {
                dialogChoiceProperty?.checkItem(it)
            }
        }

        // Only the dialog's select button passes true, so reading back the selection in
        // initAdditionalFunc leaves the approval options alone.
        if(isApprovalStatus){
            updateArrovalStatus()
        }
        searchFragmentListener?.onPropertySelected(selectedProperties)
    }

    /**
     * Rebuilds approvalStatusFilter from the dialog's checked items and appends each checked label
     * to the summary. For example, with labels pending, approved and declined and checks at 0 and
     * 2, the filter becomes [1, 3] and the summary lists the first and third labels.
     */
    private fun checkSelectedApprovalStatus() {
        approvalStatusFilter.clear()
        approvalStatusString.forEachIndexed { index, tempApprovalStatus ->
            Timber.d("index $index")
            if (dialogApprovalStatus?.isItemChecked(index) == true) {
                Timber.d("isItemChecked index $index")
                Timber.d("isItemChecked value $tempApprovalStatus")
                approvalStatusFilter.add(index + 1)

                val isNonEmpty = view?.findViewById<TextView>(R.id.tvApprovalStatuses)?.text.toString().isNotEmpty()

                if(isNonEmpty){
                    view?.findViewById<TextView>(R.id.tvApprovalStatuses)?.text = "${view?.findViewById<TextView>(R.id.tvApprovalStatuses)?.text}, $tempApprovalStatus"
                }else{
                    view?.findViewById<TextView>(R.id.tvApprovalStatuses)?.text = tempApprovalStatus
                }

            }
        }
    }

    /**
     * Appends the codes 1 and 2 and the three base labels without clearing anything, so callers
     * clear both lists first unless the lists are known to be empty.
     */
    private fun setDefaultApprovalStatus() {
        approvalStatusFilter.add(1)
        approvalStatusFilter.add(2)
        approvalStatusString.add(getString(R.string.pending_approval))
        approvalStatusString.add(getString(R.string.approved))
        approvalStatusString.add(getString(R.string.declined))
    }

    /**
     * Marks every associated property as selected, reports all of their ids and rebuilds the
     * summary from all names. The property dialog's own checked items are changed only in the
     * fallback below, when there are no associated properties.
     */
    private fun resetChooseProperty() {
        approvalStatusFilter.clear()
        approvalStatusString.clear()

        view?.findViewById<TextView>(R.id.tvProperties)?.text = ""
        val selectedProperties = ArrayList<String>()
        associatedProperties.forEachIndexed { _, tempProperty ->
            tempProperty.isSelected = true
            tempProperty.propertyId?.let { selectedProperties.add(it) }
            val isNonEmpty = view?.findViewById<TextView>(R.id.tvProperties)?.text.toString().isNotEmpty()
            if(isNonEmpty){
                view?.findViewById<TextView>(R.id.tvProperties)?.text = "${view?.findViewById<TextView>(R.id.tvProperties)?.text}, ${tempProperty.property?.name?.trim()}"
            }else{
                view?.findViewById<TextView>(R.id.tvProperties)?.text = tempProperty.property?.name?.trim()
            }
        }

        // Same fallback as in checkSelectedAssociatedProperties: with no associated properties,
        // the current property from the data manager is reported instead.
        if(selectedProperties.isEmpty()){
            dataManager.propertyId?.let { selectedProperties.add(it) }
            view?.findViewById<TextView>(R.id.tvProperties)?.text = "${dataManager.propertyName?.trim()}"
            associatedPropertyIds.indexOf(dataManager.propertyName?.trim()).takeIf { it >= 0 }?.let {
                dialogChoiceProperty?.checkItem(it)
            }
        }
        searchFragmentListener?.onPropertySelected(selectedProperties)
    }

}
