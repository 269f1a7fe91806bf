package com.garlero.riseliving.ui.resident.workorders.addWorkorder

import android.text.Editable
import android.text.TextWatcher
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.staff.UnitModel
import com.garlero.riseliving.models.staff.details.WorkorderNormalDetailsResponse
import com.garlero.riseliving.ui.resident.helper.GettingImagesWithSelectActivity
import com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.AdditionalNotifyAdapter
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import io.realm.RealmResults
import kotlinx.android.synthetic.main.activity_add_workorder.*

open class AddWorkorderActivity : GettingImagesWithSelectActivity(), AddWorkorderContract.View {

    private val additionalNotifyList = arrayListOf<String>()
    private var adapter: AdditionalNotifyAdapter? = null

    lateinit var mPresenter: AddWorkorderPresenter

    private var mWorkorderNormalDetailsResponse: WorkorderNormalDetailsResponse = WorkorderNormalDetailsResponse()

    private var unitList: ArrayList<String> = ArrayList()
    private var unitIdList: ArrayList<String> = ArrayList()

    /**
     * Create the additional notify adapter
     */
    private fun setAdditionalNotifyAdapter() {
        ivAddField.gone()
        tvTo.gone()
        rvAdditionalNotify.gone()
        ivAddField.setOnClickListener {
            additionalNotifyList.add("")
            adapter?.notifyItemInserted(additionalNotifyList.size - 1)
        }

        // get all assigned email list
        mWorkorderNormalDetailsResponse.serviceData?.toEmails?.let { toEmails ->
            for (data in toEmails) {
                data.email?.let {
                    additionalNotifyList.add(it)
                }
            }
        }
        // switch click
        switchAdditionalNotify.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                ivAddField.visible()
                tvTo.visible()
                rvAdditionalNotify.visible()
            } else {
                ivAddField.gone()
                tvTo.gone()
                rvAdditionalNotify.gone()
            }
        }

        // A blank trailing row is added only when the "add_edit_item" extra is absent or false, so
        // a new entry always has an empty field to type into.
        if (!intent.getBooleanExtra("add_edit_item", false)) {
            additionalNotifyList.add("")
        }
        adapter = AdditionalNotifyAdapter(additionalNotifyList, applicationContext)
        val layoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val dividerItemDecoration =
            DividerItemDecoration(
                this,
                layoutManager.getOrientation()
            )
        adapter?.setListener(object : AdditionalNotifyAdapter.GuestAdapterListener{
            override fun onTextConfirmed(string: String, position: Int) {
                // A confirmed value is appended as a new row only when it comes from the first
                // row, the last row, a position one past the end, or a single-row list. Confirming
                // a middle row adds nothing.
                if (position == additionalNotifyList.size || position == 0 || position == additionalNotifyList.size - 1 || additionalNotifyList.size == 1) {
                    additionalNotifyList.add(string)
                    adapter?.notifyItemInserted(additionalNotifyList.size - 1)
                }
            }

            override fun onBtnDelete(position: Int) {
                additionalNotifyList.removeAt(position)
                adapter?.notifyItemRemoved(position)
                // Rows after the removed one shift down by one, so their bound positions are
                // refreshed. Otherwise later delete or edit callbacks would report stale indices.
                adapter?.notifyItemRangeChanged(position, additionalNotifyList.size)
            }

            override fun onTextChanged(string: String, position: Int) {
                // Index 0 is never overwritten here, so an edit to the first row leaves its stored
                // value unchanged; only rows 1 and up follow the typed text.
                if (position in 1 until additionalNotifyList.size) additionalNotifyList[position] = string
            }
        })
        rvAdditionalNotify.adapter = adapter
        rvAdditionalNotify.layoutManager = layoutManager
        rvAdditionalNotify.addItemDecoration(dividerItemDecoration)
    }

    // get the unit number array
    private fun setUnitList() {
        // An explicit "property_id" extra takes precedence over the stored property, so only units
        // of that property are offered.
        val propertyId = intent.getStringExtra("property_id") ?: dataManager.propertyId
        val unitModelResults = dbHelper.getObjectListByClass(UnitModel()) as? RealmResults<UnitModel>
        if (unitModelResults != null) {
            val unitModelList = mRealm.copyFromRealm(unitModelResults) as? ArrayList<UnitModel>
            unitModelList?.let { units ->
                unitList.apply {
                    val filterList: List<UnitModel> = units.filter { it.propertyId == propertyId }
                    for (data in filterList) {
                        data.unitNumber?.let { add(it) }
                        data.id?.let { unitIdList.add(it) }
                    }
                }
            }

            val adapter = ArrayAdapter(this, R.layout.simple_list_item_1_black, unitList)
            etUnitNumber.setAdapter(adapter)
        }
        etUnitNumber.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, _, i, _ ->
                val selectedItem = adapterView.getItemAtPosition(i) as String
                // Unit numbers and ids are added together, one pair per unit with both set, so the
                // same index in both lists refers to the same unit. A unit with only one of the
                // two set would shift every later pair. With duplicate unit numbers, indexOf
                // returns the first match.
                val index = unitList.indexOf(selectedItem)
                mPresenter.setUnitId(unitIdList[index])
                getWorkOrderAssignee()
                // Suites are only looked up for the "office" app type. They are cleared first so
                // suites of the previously chosen unit do not remain.
                if (resources.getString(R.string.rise_app_type) == "office") {
                    // get all suites
                    resetSuites()
                    getSuites()
                }
            }

        ivUnitNumber.setOnClickListener {
            // The popup is opened only when it is closed, so tapping the icon again does not
            // reopen it. Hiding the keyboard keeps the list visible.
            if (!etUnitNumber.isPopupShowing) {
                etUnitNumber.showDropDown()
                hideKeyboard()
            }
        }
    }

    private fun setActualStaffOrAssignmentGroupName(actualNameStaffOrGroup: String) {
        // The tag holds the full staff or group name apart from the displayed text.
        etAssignToStaff.tag = actualNameStaffOrGroup
    }

    /**
     * Fill the equipment list for the selected equipment category and keep the selected
     * equipment category id and equipment id in the presenter.
     */
    private fun setTextChangeObserverOnEquipment() {
        edEquipmentsCategory.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Any change to the category clears the chosen equipment, because the equipment
                // list below belongs to one category only.
                edEquipment.setText("")

                val equipmentNames = arrayListOf<String>()
                try {
                    val equipmentSelected =
                        mPresenter.getEquipments()?.firstOrNull { it.name == charSequence.toString() }
                    equipmentSelected?.equipments?.forEach {
                        it.name?.let { equipmentName ->
                            mPresenter.getEquipmentNames().add(equipmentName)
                            equipmentNames.add(equipmentName)
                        }
                    }

                    mPresenter.getEquipments()
                        ?.firstOrNull { it.name == charSequence.toString() }?.id?.let {
                            mPresenter.setEquipmentCategoryId(it)
                        }
                } catch (e: Exception) {
                }

                // An unknown or partial category name yields an empty list, which leaves the
                // equipment field with no suggestions.
                val adapter =
                    ArrayAdapter(this@AddWorkorderActivity, R.layout.simple_list_item_1_black, equipmentNames)
                edEquipment.setAdapter(adapter)
            }
        })

        edEquipment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    val equipmentCategory =
                        mPresenter.getEquipments()?.firstOrNull { it.name == edEquipmentsCategory.text.toString() }
                    val equipmentSelected = equipmentCategory?.equipments?.firstOrNull { it.name == charSequence.toString() }
                    equipmentSelected?.id?.let { mPresenter.setEquipmentId(it) }
                } catch (e: Exception) {
                }
            }
        })
    }

    override fun resetIssuesList() {
        (edIssue.adapter as? ArrayAdapter<*>)?.clear()
    }

}
