/*
 * Lets staff attach a material line to a work order or edit an existing one. The user picks a
 * category and a material from lists loaded from the server, enters a quantity, and toggles basic
 * tax, markup and billable. The activity observes the view model's material LiveData and builds
 * parallel name and item lists for two autocomplete fields. Cost, taxes and total are recomputed
 * into shared fields whenever the quantity, selection or a switch changes. Edit mode, chosen by
 * the add_edit_item extra, preloads the stored material from WorkorderOfflineHelper, locks the
 * category and material fields, and prices from the stored rates until a library entry matches.
 * Done validates the inputs and posts either an add or an edit request built from the shared
 * fields, and the screen closes with RESULT_OK once the server answers with code 200.
 */
package com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.materials

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.jakewharton.rxbinding2.widget.RxTextView
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.common.workorders.AddMaterialRequest
import com.garlero.riseliving.models.common.workorders.EditLaborResponse
import com.garlero.riseliving.models.common.workorders.EditMaterialRequest
import com.garlero.riseliving.models.common.workorders.EditMaterialResponse
import com.garlero.riseliving.models.common.workorders.Material
import com.garlero.riseliving.models.common.workorders.MaterialCategory
import com.garlero.riseliving.models.common.workorders.category.Materials
import com.garlero.riseliving.models.newApi.common.NewNotificationsStaffItem
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.WorkorderManagerViewModel
import com.garlero.riseliving.ui.staff.workordersManager.workorderOffline.WorkorderOfflineHelper
import com.garlero.riseliving.ui.util.MathUtil
import com.garlero.riseliving.utils.ViewUtil

import io.realm.RealmList

import kotlinx.android.synthetic.main.activity_material.*

import org.jetbrains.anko.alert
import org.jetbrains.anko.okButton

import retrofit2.Call

import timber.log.Timber

class AddMaterialActivity :  BaseActivity() {

    val TAG = "AddMaterialActivity"

    private var workorderManagerViewModel: WorkorderManagerViewModel? = null

    private var materialList: ArrayList<Materials> = ArrayList()
    private var materialCategoryList: ArrayList<MaterialCategory>? = null

    /**
     * Index of the selected material within materialList and materialNameList, or -1 when the
     * typed name matches no entry; -1 routes every recalculation to calculateDataForEdit instead
     * of calculateData.
     */
    private var positionMaterial = -1
    /**
     * Index into materialCategoryList and materialCategoryNameList for the chosen category;
     * getOrNull in initMaterials turns -1 into an empty material list.
     */
    private var positionMaterialCategory = -1

    /**
     * Cost state shared by both calculators, updateInfo and the request builders: materialCost is
     * quantity times unitCost, each tax is its percentage of materialCost, and totalCost adds
     * whichever taxes are switched on.
     */
    var materialCost = 0f
    var unitCost = 0f
    var markupTaxPercentage = 0f
    var basicTaxPercentage = 0f
    var markUpTax = 0f
    var basicTax = 0f
    var totalCost = 0f
    var rate = 0f

    /**
     * Kept in the same order as materialList and materialCategoryList, so an index found by name
     * also picks the matching item; these lists back the dropdown adapters.
     */
    private var materialNameList = RealmList<String>()
    private var materialCategoryNameList = RealmList<String>()

    /**
     * Id sent with the request; Done refuses to submit while it is empty, and choosing a new
     * category clears it.
     */
    var materialId = ""

    var material: Material? = null

    /**
     * Values of the material as it stood when the edit screen opened, passed back unchanged in the
     * edit request next to the new ones.
     */
    var oldQuantity = 0f
    var oldCost = 0f
    var oldIsBillable = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_material)
        ivBack.setOnClickListener { this.onBackPressed() }
        workorderManagerViewModel = ViewModelProvider(this).get(WorkorderManagerViewModel::class.java)

        getMaterials()

        if (intent.getBooleanExtra("add_edit_item", false)) {
            tvTitle.text = resources.getString(R.string.edit_material)
            material = WorkorderOfflineHelper.getMaterialData()
            material?.getMaterialId()?.let {
                materialId = it
            }
            // Edit mode locks category and material so only quantity and the switches can change;
            // initUi also skips the text-change subscriptions for these two fields in this mode.
            disableFieldEditing(etMaterialCategory)
            disableFieldEditing(etMaterial)
            disableDropImage(ivMaterialCategory)
            disableDropImage(ivMaterial)

            try {
                // The LiveData observer only delivers once the activity is started, so the
                // category list is not loaded yet here and initMaterials repeats this lookup when
                // it is.
                etMaterialCategory.setText(materialCategoryList?.firstOrNull { it.id == material?.getMaterial()?.materialCategoryId }?.name)
                oldIsBillable = material?.isBillable() == true
                material?.getQuantity()?.let {
                    oldQuantity = it
                }
                oldCost = (material?.getTotalCost() ?: 0f)
                etQuantity.setText("$oldQuantity")
                switchMarkupTaxRate.isChecked = material?.isMarkupTaxApplicable() == true
                switchBasicTax.isChecked = material?.isBasicTaxApplicable() == true
                switchBillable.isChecked = material?.isBillable() == true

                etMaterial.setText(material?.getMaterial()?.name)
            } catch (e: Exception) {
                e.printStackTrace()
                Timber.d("Inside Exception: ${e.message}")
            }
        }

        // Drawn before initUi; the quantity subscription there emits the current text at once and,
        // in edit mode where a material id is set, recalculates and redraws.
        updateInfo()
        initUi()
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.staffAddMaterialActivity)
    }

    override fun initUi() {
        super.initUi()

        tvDone.setOnClickListener {
            // Submission needs a quantity that parses as a float, a material id, and category text
            // that exactly matches a loaded category name; anything else shows the generic field
            // alert.
            if (etQuantity.text.toString().toFloatOrNull() == null || materialId.isEmpty() || etMaterialCategory.text.toString().isEmpty() ||
                    !materialCategoryNameList.contains(etMaterialCategory.text.toString())) {
                showDialogAlert(resources.getString(R.string.common_field_validator), resources.getString(R.string.common_alert))
            } else {
                if (intent.getBooleanExtra("add_edit_item", false)) {
                    showProgress()
                    hideKeyboard()
                    editMaterial()
                } else {
                    showProgress()
                    hideKeyboard()
                    addMaterial()
                }
            }
        }

        loadInfoUser()

        if (!intent.getBooleanExtra("add_edit_item", false)) {

            // Add mode only. textChanges emits the current text on subscribe and empty text is
            // filtered out; a matching category name rebuilds the material list and clears the
            // previous material and its id.
            RxTextView.textChanges(etMaterialCategory)
                .filter { it.isNotEmpty() }
                .subscribe {
                    try {
                        Timber.d("etMaterialCategory textChanges")
                        positionMaterialCategory = materialCategoryNameList.indexOf(it.toString())
                        if (positionMaterialCategory != -1) {
                            initMaterials()
                            etMaterial.setText("")
                            materialId = ""
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            RxTextView.textChanges(etMaterial)
                .filter { it.isNotEmpty() }
                .subscribe {
                    try {
                        Timber.d("etMaterial textChanges")
                        // Resolves both the index and the id by name; a name that matches nothing
                        // leaves positionMaterial at -1 and materialId empty, which blocks Done.
                        positionMaterial = materialNameList.indexOf(it.toString())
                        materialList.firstOrNull { materialItem -> materialItem.name == it.toString() }?.id.let {
                            materialId = it ?: ""
                        }
                        // Costs are only recomputed once a quantity exists, because both
                        // calculators parse it.
                        if (etQuantity.text.toString().isNotEmpty()) {
                            if (positionMaterial != -1) {
                                calculateData()
                            } else {
                                calculateDataForEdit()
                            }
                            updateInfo()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    Timber.d("positionMaterial $positionMaterial")
                }
        }


        // Runs in both modes; recomputation waits for a material id, so in add mode nothing is
        // priced before a material is chosen.
        RxTextView.textChanges(etQuantity)
            .filter { it.isNotEmpty() }
            .filter { materialId.isNotEmpty() }
            .subscribe {
                try {
                    Timber.d("etQuantity textChanges")
                    if (positionMaterial != -1) {
                        calculateData()
                    } else {
                        calculateDataForEdit()
                    }
                    updateInfo()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        ivMaterial.setOnClickListener {
            if (!etMaterial.isPopupShowing) {
                etMaterial.showDropDown()
                hideKeyboard()
            }
        }

        ivMaterialCategory.setOnClickListener {
            if (!etMaterialCategory.isPopupShowing) {
                etMaterialCategory.showDropDown()
                hideKeyboard()
            }
        }

        // calculateData already leaves an unchecked tax out of totalCost; zeroing the amount
        // afterwards also sends 0 for it in the request, while its percentage is kept. The try
        // catches parse or index failures, leaving the previous figures on screen.
        switchBasicTax.setOnCheckedChangeListener { _, b ->
            try {
                if (positionMaterial != -1) {
                    calculateData()
                } else {
                    calculateDataForEdit()
                }
                if (!b) {
                    basicTax = 0f
                }
                updateInfo()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Same pattern as the basic tax switch, applied to the markup amount.
        switchMarkupTaxRate.setOnCheckedChangeListener { _, b ->
            try {
                if (positionMaterial != -1) {
                    calculateData()
                } else {
                    calculateDataForEdit()
                }
                if (!b) {
                    markUpTax = 0f
                }
                updateInfo()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    private fun getMaterials() {
        // On success the categories fill the dropdown; while loading the progress bar shows, and
        // on failure the exception message is toasted.
        workorderManagerViewModel?.materialLiveData?.observe(this, Observer {
            when (it) {
                is Result.Loading -> {
                    pbMaterial.visible()
                }
                is Result.Failure -> {
                    pbMaterial.gone()
                    it.exception.message?.let { message ->
                        val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
                is Result.Success -> {
                    pbMaterial.gone()
                    initMaterialsCategory(it.data.data)
                }
            }
        })
        // The request is made only when a property_id extra is present and at least one of the
        // three feature slugs exists in the local database; otherwise both dropdowns stay empty.
        intent.getStringExtra("property_id")?.let { propertyId ->
            if (dbHelper.getFeatureBySlugFromDB("wom") != null ||
                dbHelper.getFeatureBySlugFromDB("nwo") != null ||
                dbHelper.getFeatureBySlugFromDB("ewo") != null
            ) {
                workorderManagerViewModel?.getMaterial(propertyId, 3.toString())
            }
        }
    }

    private fun loadInfoUser() {
        tvUserName.text = dataManager.userName
        val avatarImage = dataManager.avatar
        val symbolName = dataManager.symbolName
        ViewUtil.loadAvatarImage(avatarImage, symbolName, ivAvatar, applicationContext, progressBarAvatar)
    }

    private fun addMaterial() {
        val addMaterialRequest = AddMaterialRequest()
        addMaterialRequest.userId = dataManager.userId
        addMaterialRequest.userTypeId = dataManager.userType?.toInt()
        // The dataManager property id is a fallback, replaced by the stored service item's
        // property when the service_id extra finds one in the local database.
        addMaterialRequest.propertyId = dataManager.propertyId

        val serviceItem = dbHelper.getObjectById(intent.getStringExtra("service_id"), NewNotificationsStaffItem())

        if (serviceItem is NewNotificationsStaffItem) {
            addMaterialRequest.propertyId = serviceItem.propertyId
        }

        addMaterialRequest.basicTax = basicTax
        addMaterialRequest.basicTaxApplicable = switchBasicTax.isChecked
        addMaterialRequest.markupTaxApplicable = switchMarkupTaxRate.isChecked
        addMaterialRequest.billable = switchBillable.isChecked
        addMaterialRequest.materialCost = materialCost
        addMaterialRequest.unitCost = unitCost
        // Done has already checked that this text parses as a float.
        addMaterialRequest.quantity = etQuantity.text.toString().toFloat()
        addMaterialRequest.materialId = materialId
        addMaterialRequest.markupTaxPercentage = markupTaxPercentage
        addMaterialRequest.basicTaxPercentage = basicTaxPercentage
        addMaterialRequest.trackInventory = true
        addMaterialRequest.markupTax = markUpTax
        addMaterialRequest.serviceId = intent.getStringExtra("service_id")

        // Only the total is rounded with MathUtil.roundToDigit; the cost and tax fields are sent
        // unrounded.
        addMaterialRequest.totalCost = MathUtil.roundToDigit(totalCost).toFloat()

        // The progress shown by Done is hidden in both callbacks.
        ApiHelper.enqueueWithRetry(App.appComponent.getServerAPI().addMaterial(addMaterialRequest), object : OnCallbackListener<EditLaborResponse> {
            override fun onResponse(response: EditLaborResponse?) {
                // Code 200 shows the server message with isSuccess set, so its OK button returns
                // RESULT_OK and closes the screen; any other code shows the err text and keeps the
                // screen open.
                if (response?.code == 200) {
                    response?.message?.let { showDialogAlert(it, resources.getString(R.string.common_alert), true) }
                }
                else {
                    response?.err?.let { showDialogAlert(it, resources.getString(R.string.common_alert)) }
                }
                hideProgress()
            }
            override fun onFailure(call: Call<EditLaborResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                Timber.d("addMaterial error ${errorModel?.msg}")
                hideProgress()
                errorModel?.msg?.let {
                    try {
                        Toast.makeText(this@AddMaterialActivity, it, Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                    }
                }
            }
        })
    }

    /**
     * Builds the same payload as addMaterial, plus the old quantity, cost and billable flag
     * captured in onCreate and the index extra, which defaults to 0.
     */
    private fun editMaterial() {
        val req = EditMaterialRequest()
        req.userId = dataManager.userId
        req.userTypeId = dataManager.userType?.toInt()
        req.propertyId = dataManager.propertyId
        val serviceItem = dbHelper.getObjectById(intent.getStringExtra("service_id"), NewNotificationsStaffItem())
        if (serviceItem is NewNotificationsStaffItem) {
            req.propertyId = serviceItem.propertyId
        }
        req.basicTax = basicTax
        req.basicTaxApplicable = switchBasicTax.isChecked
        req.markupTaxApplicable = switchMarkupTaxRate.isChecked
        req.billable = switchBillable.isChecked
        req.materialCost = materialCost
        req.unitCost = unitCost
        req.quantity = etQuantity.text.toString().toFloat()
        req.materialId = materialId
        req.markupTaxPercentage = markupTaxPercentage
        req.basicTaxPercentage = basicTaxPercentage
        req.trackInventory = true
        req.markupTax = markUpTax
        req.serviceId = intent.getStringExtra("service_id")
        req.totalCost = MathUtil.roundToDigit(totalCost).toFloat()
        req.oldCost = oldCost
        req.oldIsBillable = oldIsBillable
        req.oldQuantity = oldQuantity
        req.index = intent.getIntExtra("index", 0)

        ApiHelper.enqueueWithRetry(App.appComponent.getServerAPI().editMaterial(req), object : OnCallbackListener<EditMaterialResponse> {
            override fun onResponse(response: EditMaterialResponse?) {
                // Only code 200 gives feedback here; any other code just hides the progress.
                if (response?.code == 200) {
                    response?.message?.let { showDialogAlert(it, resources.getString(R.string.common_alert), true) }
                }
                hideProgress()
            }

            override fun onFailure(call: Call<EditMaterialResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                Timber.d("addMaterial error ${errorModel?.msg}")
                hideProgress()
                errorModel?.msg?.let {
                    Toast.makeText(this@AddMaterialActivity, it, Toast.LENGTH_SHORT).show()
                }
            }

        })
    }

    /**
     * Copies the categories and appends their names for the category adapter, then resolves any
     * text already in the field to an index so that initMaterials can fill the material dropdown.
     * Names are appended, not replaced, on each delivery.
     */
    private fun initMaterialsCategory(data: ArrayList<MaterialCategory>?) {
        data?.let {
            materialCategoryList = ArrayList()
            materialCategoryList?.addAll(it)
        }
        data?.forEach {
            materialCategoryNameList.add(it.name)
        }

        val pagesListAdapter = ArrayAdapter(this, R.layout.simple_list_item_1_black, materialCategoryNameList)
        etMaterialCategory.setAdapter(pagesListAdapter)

        positionMaterialCategory = materialCategoryNameList.indexOf(etMaterialCategory.text.toString())
        initMaterials()
    }

    /**
     * Both material lists are cleared and refilled from the selected category, which keeps names
     * and items index-aligned; an index of -1 leaves them empty.
     */
    private fun initMaterials() {
        materialNameList.clear()
        materialList.clear()

        // In edit mode the category text is restored here, now that the categories exist.
        if (intent.getBooleanExtra("add_edit_item", false)) {
            etMaterialCategory.setText(materialCategoryList?.firstOrNull {
                it.id == material?.getMaterial()?.materialCategoryId
            }?.name)
        }

        materialCategoryList?.getOrNull(positionMaterialCategory)?.materials?.let {
            materialList.addAll(it)
        }

        materialCategoryList?.getOrNull(positionMaterialCategory)?.materials?.forEach {
            materialNameList.add(it.name)
        }

        val pagesListAdapter = ArrayAdapter(this, R.layout.simple_list_item_1_black, materialNameList)
        etMaterial.setAdapter(pagesListAdapter)
    }

    /**
     * Dims and disables a view so it ignores taps and input.
     */
    private fun disableFieldEditing(editText: View) {
        editText.isClickable = false
        editText.alpha = .6f
        editText.isEnabled = false
    }

    private fun disableDropImage(imageView: ImageView) {
        imageView.isClickable = false
        imageView.alpha = .6f
        imageView.isEnabled = false
        imageView.setColorFilter(ContextCompat.getColor(applicationContext, R.color.grey), PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Prices from the library entry at positionMaterial; a rate applies only if the entry flags
     * it, otherwise it resets to 0. For example, quantity 4 and unitCost 2.5 give materialCost 10,
     * and tax 8 with markupRate 15 give basicTax 0.8 and markUpTax 1.5. totalCost is then 12.3
     * with both switches on, or 10.8 with only basic tax.
     */
    private fun calculateData() {
        Timber.d("calculateData positionMaterial: $positionMaterial,  positionMaterialCategory: $positionMaterialCategory")
        if (etQuantity.text.isNotEmpty()) {
            materialCost = etQuantity.text.toString().toFloat() * materialList[positionMaterial].unitCost
            unitCost = materialList[positionMaterial].unitCost
            markupTaxPercentage = 0f
            basicTaxPercentage = 0f
            if (materialList[positionMaterial].isMarkupRate == true) {
                materialList[positionMaterial].markupRate?.let {
                    markupTaxPercentage = it
                }
            }
            if (materialList[positionMaterial].isTaxable == true) {
                basicTaxPercentage = materialList[positionMaterial].tax
            }

            basicTax = (basicTaxPercentage / 100) * materialCost
            markUpTax = (markupTaxPercentage / 100) * materialCost
            totalCost = materialCost

            if (switchBasicTax.isChecked) {
                totalCost += basicTax
            }
            if (switchMarkupTaxRate.isChecked) {
                totalCost += markUpTax
            }
        }
    }

    // Recomputes the costs from the material being edited when no library entry is selected
    private fun calculateDataForEdit() {
        Timber.d("calculateDataForEdit positionMaterial: $positionMaterial,  positionMaterialCategory: $positionMaterialCategory")

        // Percentages and unit cost come from the stored material and keep their current values
        // when it has none; without a unit cost, materialCost is not recalculated.
        material?.getMarkupTaxPercentage()?.let {
            markupTaxPercentage = it
        }
        material?.getBasicTaxPercentage()?.let {
            basicTaxPercentage = it
        }
        material?.getUnitCost()?.let {
            unitCost = it
            materialCost = etQuantity.text.toString().toFloat() * unitCost
        }

        basicTax = (basicTaxPercentage / 100) * materialCost
        markUpTax = (markupTaxPercentage / 100) * materialCost
        totalCost = materialCost

        if (switchBasicTax.isChecked) {
            totalCost += basicTax
        }
        if (switchMarkupTaxRate.isChecked) {
            totalCost += markUpTax
        }

        // Re-resolves the material name against the current list; once the categories are loaded
        // and the name matches, later recalculations switch to calculateData and library prices.
        positionMaterial = materialNameList.indexOf(etMaterial.text.toString())
    }

    private fun updateInfo() {
        // The first of each pair of dollar signs is literal text before a template, so quantity 4
        // at 2.5 shows $10.0($2.5*4).
        tvCost.text = "$$materialCost($$unitCost*${etQuantity.text})"

        // An unchecked tax displays $0 even though its amount may still be held in the field.
        if (switchBasicTax.isChecked) {
            tvBasicTask.text = "$${MathUtil.roundToDigit(basicTax)}($basicTaxPercentage%)"
        } else {
            tvBasicTask.text = "$0"
        }

        if (switchMarkupTaxRate.isChecked) {
            tvMarkUpTax.text = "$${MathUtil.roundToDigit(markUpTax)}($markupTaxPercentage%)"
        } else {
            tvMarkUpTax.text = "$0"
        }
        tvTotalCost.text = "$${MathUtil.roundToDigit(totalCost)}"
    }

    /**
     * With isSuccess the OK button also sets RESULT_OK and finishes the activity; otherwise it
     * only dismisses the dialog.
     */
    fun showDialogAlert(alertText: String?, title: String, isSuccess: Boolean = false) {
        alert(alertText.toString(), title) {
            okButton {
                it.dismiss()
                if (isSuccess) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }.show()
    }
}
