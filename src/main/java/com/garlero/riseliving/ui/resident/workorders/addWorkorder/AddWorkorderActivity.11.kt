package com.garlero.riseliving.ui.resident.workorders.addWorkorder

import android.app.Activity
import android.content.Intent
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.Toast
import com.google.android.material.textfield.TextInputLayout
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.workorders.EquipmentCategory
import com.garlero.riseliving.models.common.workorders.Location
import com.garlero.riseliving.models.common.workorders.Questions
import com.garlero.riseliving.models.resident.workorder.GetRiseLocationsRespose
import com.garlero.riseliving.models.staff.details.WorkorderNormalDetailsResponse
import com.garlero.riseliving.ui.resident.helper.GettingImagesWithSelectActivity
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.model.suites.SuitesListResponse
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.viewModel.AddWorkOrderViewModel
import com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.AdditionalNotifyAdapter
import com.garlero.riseliving.utils.TextInputAutoCompleteTextView
import io.realm.RealmList
import me.drakeet.multitype.MultiTypeAdapter
import timber.log.Timber

class AddWorkorderActivity : GettingImagesWithSelectActivity(), AddWorkorderContract.View {

    var questionItems: MutableList<Any> = mutableListOf()
    var questionAdapter: MultiTypeAdapter? = null
    private var permissionToEnterEnter = ""

    lateinit var mPresenter: AddWorkorderPresenter
    private var addWorkOrderViewModel: AddWorkOrderViewModel? = null
    private var adapter: AdditionalNotifyAdapter? = null

    private val additionalNotifyList = arrayListOf<String>()
    private var mWorkorderNormalDetailsResponse = WorkorderNormalDetailsResponse()

    override fun initEquipmentsList(equipmentCategoryList: RealmList<EquipmentCategory>?) {
        // The equipment fields and icons are shown only when at least one category exists.
        if (isNullOrEmpty(equipmentCategoryList)) {
            findViewById<TextInputLayout>(R.id.tiEquipment).gone()
            findViewById<TextInputLayout>(R.id.tiEquipmentsCategory).gone()
            findViewById<ImageView>(R.id.ivEquipment).gone()
            findViewById<ImageView>(R.id.ivEquipmentsCategory).gone()
        } else {
            findViewById<TextInputLayout>(R.id.tiEquipment).visible()
            findViewById<TextInputLayout>(R.id.tiEquipmentsCategory).visible()
            findViewById<ImageView>(R.id.ivEquipment).visible()
            findViewById<ImageView>(R.id.ivEquipmentsCategory).visible()
        }
        // Categories and their equipments are saved to the database, and each named category is
        // added both to the presenter's name list and to the dropdown.
        if (!equipmentCategoryList.isNullOrEmpty()) {
            val equipmentsListName = arrayListOf<String>()
            equipmentCategoryList.forEach {
                dbHelper.saveObjectToDB(it)
                it.equipments?.forEach { equipment ->
                    dbHelper.saveObjectToDB(equipment)
                }
                it.name?.let { name ->
                    mPresenter.equipmentCategoryNames.add(name)
                    equipmentsListName.add(name)
                }
            }
            val equipmentsCategoryAdapter: ArrayAdapter<String> =
                ArrayAdapter<String>(this, R.layout.simple_list_item_1_black, equipmentsListName)
            findViewById<AutoCompleteTextView>(R.id.edEquipmentsCategory).setAdapter(equipmentsCategoryAdapter)

            // Saved equipment and category ids and names are prefilled only when earlier service
            // data is present. The text-change observer is attached after that text is set.
            mWorkorderNormalDetailsResponse.serviceData?.let { serviceData ->
                serviceData.equipmentIdDetail?.id?.let {
                    mPresenter.setEquipmentId(it)
                }
                serviceData.equipmentCategoryIdDetail?.id?.let {
                    mPresenter.setEquipmentCategoryId(it)
                }
                serviceData.equipmentCategoryIdDetail?.name?.let {
                    findViewById<AutoCompleteTextView>(R.id.edEquipmentsCategory).setText(it)
                }
                serviceData.equipmentIdDetail?.name?.let {
                    findViewById<AutoCompleteTextView>(R.id.edEquipment).setText(it)
                }
                setTextChangeObserverOnEquipment()
            }
        }
    }

    override fun initLocationList(locationList: RealmList<Location>?) {
        // Both lists are cleared first so a reload replaces the earlier entries rather than adding
        // to them.
        mPresenter.locationsIds.clear()
        mPresenter.locationsName.clear()
        if (locationList != null) {
            try {
                // Names and ids are filled as parallel lists. A location without a text name is
                // skipped in both, so each index still pairs a name with its id.
                locationList.forEach { locationSs ->
                    locationSs.textName?.let { name ->
                        mPresenter.locationsName.add(name)
                        // A missing id is stored as an empty string so the two lists keep the same
                        // length and order.
                        mPresenter.locationsIds.add(locationSs.id ?: "")
                    }
                }
                val commonNameAdapter =
                    ArrayAdapter(this, R.layout.simple_list_item_1_black, mPresenter.locationsName)
                findViewById<TextInputAutoCompleteTextView>(R.id.edLocation).setAdapter(commonNameAdapter)

                // Positions from the dropdown index straight into both parallel lists, so a tap
                // sets the name and its matching id together.
                findViewById<TextInputAutoCompleteTextView>(R.id.edLocation).onItemClickListener =
                    AdapterView.OnItemClickListener { adapterView, _, position, l ->
                        try {
                            mPresenter.setLocation(mPresenter.locationsName[position])
                            mPresenter.setLocationId(mPresenter.locationsIds[position])
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }

                if (mPresenter.loadPreviousLocation) {
                    mWorkorderNormalDetailsResponse.serviceData?.location?.let {
                        findViewById<TextInputAutoCompleteTextView>(R.id.edLocation).setText(it)
                        // indexOf returns -1 when the saved location is not in the list. The
                        // lookup then throws, and the outer catch hides the progress indicator.
                        mPresenter.setLocationId(
                            mPresenter.locationsIds[mPresenter.locationsName.indexOf(it)]
                        )
                    }
                }
            } catch (exception: Exception) {
                hideProgress()
            }
        }
        // The progress indicator is hidden whether the list was null, filled, or failed part way.
        hideProgress()
    }

    private fun getSuites() {
        // The observer is registered before the request is made, so the loading state and the
        // result both reach it.
        addWorkOrderViewModel?.suitesListLiveData?.observe(this) { result ->
            when (result) {
                Result.Loading -> {
                    findViewById<ProgressBar>(R.id.pbSuites).visible()
                }
                is Result.Failure -> {
                    // A failure with no message shows no toast, but it still hides the suites
                    // spinner.
                    result.exception.message?.let {
                            msg -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                    }
                    findViewById<ProgressBar>(R.id.pbSuites).gone()
                }
                is Result.Success -> {
                    val suitListData = result.data
                    // Only a SuitesListResponse payload fills the suites list. Any other payload
                    // type just hides the spinner.
                    if (suitListData is SuitesListResponse) initSuitList(suitListData.suitListData.suitInfo)
                    findViewById<ProgressBar>(R.id.pbSuites).gone()
                }
            }
        }
        addWorkOrderViewModel?.getSuites(mPresenter.propertyId, mPresenter.unitId)
    }

    // Loads the Entrata locations for the given problem and fills the location list
    private fun getEntrataLocations(problemId: String?) {
        addWorkOrderViewModel?.entrataLocationListLiveData?.observe(this) { result ->
            when (result) {
                Result.Loading -> {
                    findViewById<ProgressBar>(R.id.pbLocation).visible()
                }
                is Result.Failure -> {
                    result.exception.message?.let {
                            msg -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                    }
                    findViewById<ProgressBar>(R.id.pbLocation).gone()
                }
                is Result.Success -> {
                    val locationRespose = result.data
                    // Only a GetRiseLocationsRespose payload reaches initLocationList, which
                    // rebuilds the location lists.
                    if (locationRespose is GetRiseLocationsRespose) {
                        initLocationList(locationRespose.entrataLocationList)
                    }
                    findViewById<ProgressBar>(R.id.pbLocation).gone()
                }
            }
        }
        // With a null problem id no request is sent, although the observer is still attached.
        problemId?.let { addWorkOrderViewModel?.getEntrataLocation(it) }
    }

    fun initQuestionsList(questionsList: List<Questions>?) {
        // Questions are appended to the existing items, not used to replace them. A null list is
        // ignored.
        questionsList?.let {
            questionItems.addAll(it)
            questionAdapter?.notifyDataSetChanged()
        }
    }

    override fun getDescription(): String {
        return findViewById<EditText>(R.id.edDescription).text.toString()
    }

    override fun getStatusHavePet(): Boolean {
        return findViewById<Switch>(R.id.switchPet).isChecked
    }

    override fun getStatusEstimateNeeded(): Boolean {
        return findViewById<Switch>(R.id.switchQuote).isChecked
    }

    // When the property requires permission to enter, the Yes/No answer is used instead of the switch
    override fun getStatusPermissionEnter(): Boolean {
        // When the property requires permission to enter, only the exact answer "Yes" gives true.
        // "No", an empty string or any other value gives false.
        return if (dbHelper.getValidateSettingPropertyData()?.permissionToEnterRequired != null &&
            dbHelper.getValidateSettingPropertyData()?.permissionToEnterRequired == true) {
            when (permissionToEnterEnter) {
                "Yes" -> true
                "No" -> false
                else -> false
            }
        } else {
        // Otherwise the switch state is used as is.
        findViewById<Switch>(R.id.switchPremmision).isChecked
        }
    }

    override fun getStatusAdditionalNotify(): Boolean {
        return findViewById<Switch>(R.id.switchAdditionalNotify).isChecked
    }

    override fun getAdditionalNotifyList(): MutableList<String> {
        // This returns the backing list itself, not a copy.
        return additionalNotifyList
    }

    override fun getAttachmentList(): MutableList<Image> {
        // The activity's own list is returned, so changes made by the caller show up here too.
        return eventImageList
    }

    override fun getDeletedImageId(): MutableList<String> {
        return deletedImageIdsList
    }

    override fun getDeletedDocId(): MutableList<String> {
        return deletedDocumentIdsList
    }

    override fun getEntryNote(): String {
        return findViewById<EditText>(R.id.etEnterEntry).text.toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1028 forwards the child's result code and data unchanged, whatever the result
        // code. Request 4 closes only on RESULT_OK.
        if (requestCode == 1028) {
            setResult(resultCode, data)
            finish()
        }else if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            Timber.d("ADD_NEW_ITEM_ACTION")
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
