/*
 * Lets staff pick one unit from a property's unit list and then sends that choice on. onCreate
 * builds the list and search field, then asks the view model for units. unitListObserver copies
 * each successful response into unitList and searchResult, and the adapter shows searchResult.
 * Typing or voice search refilters searchResult from unitList, and a tap marks one row as
 * selected. Next bundles the selected unit with extras from the launching intent and, by
 * service_type, opens another screen or asks a yes/no question first. Any request-1028 result is
 * handed back to the caller, which closes this screen.
 */
package com.garlero.riseliving.ui.staff.common.selectUnit.views

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.ActivitySelectUnitResidentBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.models.resident.common.AvailableReservationsItem
import com.garlero.riseliving.models.staff.UnitModel
import com.garlero.riseliving.models.staff.UnitsListResponse
import com.garlero.riseliving.ui.base.BaseActivityToolbarWithBackground
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.ui.resident.assignments.addAssignment.SelectResidentAssignmentsActivity
import com.garlero.riseliving.ui.staff.common.selectUnit.viewModel.SelectUnitViewModel
import com.garlero.riseliving.ui.staff.workorderAddNormal.selectResident.SelectResidentActivity
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.visible

import io.reactivex.disposables.Disposable

import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert

import timber.log.Timber

import java.util.Locale

open class SelectUnitActivity : BaseActivityToolbarWithBackground() {

    private lateinit var binding :ActivitySelectUnitResidentBinding

    /**
     * Built in initUi over searchResult, so it shows the filtered rows rather than unitList.
     */
    var adapter: UnitsAdapter? = null
    /**
     * Set only when getUnitForProperty subscribes to the event bus; disposed in onDestroy.
     */
    private var disposable: Disposable? = null
    /**
     * Full list from the last successful response; search reads it but never changes it.
     */
    internal var unitList: ArrayList<UnitModel> = ArrayList()
    /**
     * Rows on screen. It is the adapter's backing list, so this class only clears and refills it
     * in place and never reassigns it.
     */
    var searchResult: ArrayList<UnitModel> = ArrayList()
    internal var selectUnitViewModel: SelectUnitViewModel? = null
    /**
     * Stays null when the service_id extra is absent or the stored object is not an
     * AvailableReservationsItem.
     */
    var availableReservationsItem: AvailableReservationsItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.activity_select_unit_resident,
            null,
            false
        )

        setContentView(binding.root)

        val serviceId = intent.getStringExtra("service_id")
        if (serviceId != null) {
            availableReservationsItem =
                dbHelper.getObjectById(
                    serviceId,
                    AvailableReservationsItem()
                ) as? AvailableReservationsItem
        }

        // initUi runs first so binding and adapter exist before units arrive. The view model must
        // exist before getUnitForProperty, whose null-safe calls would otherwise do nothing.
        initUi()
        selectUnitViewModel = ViewModelProvider(this)[SelectUnitViewModel::class.java]
        getUnitForProperty()
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.staffSelectUnit)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the subscription so bus events stop reaching this destroyed screen.
        disposable?.dispose()
    }

    override fun initUi() {
        binding.toolbar.title = BaseUtil.getUnitsString(this)
        binding.tvNoResults.text =
            String.format(
                getString(R.string.common_no_units),
                BaseUtil.getUnitsString(this)!!.lowercase(Locale.getDefault())
            )
        setToolbar()

        // Next stays hidden until checkUnitsExist finds units.
        binding.btnNext.gone()

        adapter = UnitsAdapter(searchResult)
        val mLayoutManager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvData.adapter = adapter
        binding.rvData.layoutManager = mLayoutManager
        RvItemClickSupport.addTo(binding.rvData).setOnItemClickListener{ _ , position, _ ->
            if (searchResult.size > position && position >= 0) {
                // Clearing every flag first keeps at most one unit selected. The toggle below
                // therefore always sets the tapped row to selected, and a second tap does not
                // deselect it.
                for (item in searchResult) {
                    item.isSelected = false
                }
                searchResult[position].isSelected = searchResult[position].isSelected.not()
                adapter?.notifyDataSetChanged()
            }
        }

        binding.etSearchQuery.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Filters again on every change to the text.
                search(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // One listener serves both the voice-search icon and the Next button, dispatched by view
        // id.
        binding.clickListener = View.OnClickListener { view ->
            when (view.id) {
                R.id.ivVoiceSearch -> openVoiceSearchView()
                R.id.btnNext -> redirectionOnNextButtonClick()
            }
        }
    }

    /**
     * Shows an alert with one Ok button that only closes it.
     */
    fun showDialogAlert(alertText: String, title: String, id: String?) {
        alert(
            alertText,
            title = title,
            init = {
                positiveButton("Ok") {
                    it.dismiss()
                }
            }
        ).show()
    }

    /**
     * Case-insensitive substring match on unitNumber in the app locale. A unit with a null number
     * never matches, and an empty query keeps every unit that has a number. For example, "1a"
     * keeps "101A" and "1A" but not "110". Selection flags live on the shared UnitModel objects,
     * so a selected unit that the filter hides is still flagged, but Next does not see it.
     */
    fun search(string: String) {
        searchResult.clear()
        for (item in unitList) {
            if ((item.unitNumber?.lowercase(LocaleHelper.getAppLocale())
                    ?.contains(string.lowercase(LocaleHelper.getAppLocale())) == true)
            ) {
                searchResult.add(item)
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Only a response with no error message and a non-null result replaces both lists. A failed
     * response is only logged, and the current lists stay as they are. Both lists receive the full
     * set, so a query already typed is not applied again until the text changes.
     */
    fun addUnitsInList(unitsListResponse: UnitsListResponse) {
        if (unitsListResponse.errorMessage.isNullOrEmpty()) {
            val unitList = unitsListResponse.result
            if (unitList != null) {
                this.unitList.clear()
                this.searchResult.clear()
                this.unitList.addAll(unitList)
                this.searchResult.addAll(unitList)
                checkUnitsExist()
            }
        } else {
            Timber.d(" SelectResidentActivity, LoadUnitList Failed " + unitsListResponse.errorMessage)
        }
    }

    /**
     * Used for both the view-model data and the cached list observed after the load event. It
     * hides progress on every emission, including a failed one.
     */
    private val unitListObserver: Observer<UnitsListResponse> =
        Observer { unitsListResponse ->
            hideProgress()
            addUnitsInList(unitsListResponse)
        }

    /**
     * Setup block for the select-unit alert: a single Ok button that only closes it.
     */
    private val showAlertDialogSelectUnitInit: AlertBuilder<DialogInterface>.() -> Unit = {
        positiveButton("Ok") {
            it.dismiss()
        }
    }

    protected fun showAlertDialogSelectUnit() {
        alert(
            String.format(
                getString(R.string.common_select_unit),
                BaseUtil.getUnitString(this)
            ),
            title = getString(R.string.common_alert),
            init = showAlertDialogSelectUnitInit
        ).show()
    }

    /**
     * Goes on only if some row in searchResult is selected. Otherwise it shows the select-unit
     * alert.
     */
    open fun redirectionOnNextButtonClick() {
        if (searchResult.any { it.isSelected }) {
            val bundle: Bundle = Bundle()
            // Takes the first selected unit. Row taps leave at most one selected, so this is the
            // tapped unit.
            bundle.putString("unit_id_extra", searchResult.firstOrNull { it.isSelected }?.id)
            bundle.putString(
                "unit_number_extra",
                searchResult.firstOrNull { it.isSelected }?.unitNumber
            )
            // Copies extras from the launching intent. A missing int extra becomes 0 and a missing
            // string becomes null.
            bundle.putString("property_id", intent.getStringExtra("property_id"))
            bundle.putInt("workorder_type",intent.getIntExtra("workorder_type",0))
            bundle.putInt("service_type",intent.getIntExtra("service_type",0))
            bundle.putString("amenity_id", intent.getStringExtra("amenity_id"))
            bundle.putString("amenity_non_calendar_sub_item_id", intent.getStringExtra("amenity_non_calendar_sub_item_id"))
            bundle.putString("service_id", intent.getStringExtra("service_id"))
            // Service type 1 offers resident-facing or staff work order, type 3 offers only the
            // resident path, type 5 (an assignment, with its category) picks the resident and
            // returns, anything else goes straight to resident selection.
            when (intent.getIntExtra("service_type",0)) {
                5 -> {
                    // Type 5 also copies every original extra, which adds any keys not copied
                    // above.
                    bundle.putAll(intent.extras)
                    BaseUtil.startActivityForResult(this, SelectResidentAssignmentsActivity::class.java, bundle, 1028)
                }
                1 -> {
                    showAlertForWorkOrders(bundle)
                }
                3 -> {
                    showAlertForReservation(bundle)
                }
                else -> {
                    // Unlike the other branches, this uses the application context and no request
                    // code, so no 1028 result comes back here.
                    BaseUtil.startActivityWhithoutHistory(applicationContext, SelectResidentActivity::class.java,bundle)
                }
            }

        } else {
            showAlertDialogSelectUnit()
        }
    }

    /**
     * Asks the speech recognizer for US English input. Its results reach onActivityResult under
     * request code 49374.
     */
    private fun openVoiceSearchView() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US")
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, resources.getString(R.string.voice_searching))
        startActivityForResult(intent, 49374)
    }

    /**
     * Yes goes to resident selection. No goes to WorkOrderTypeDialogAction, which picks the
     * work-order screen.
     */
    private fun showAlertForWorkOrders(b: Bundle) {
        alert(
            String.format(
                getString(R.string.common_user_facing),
                BaseUtil.getResidentString(this)
            ),
            title = getString(R.string.common_alert),
            init = showAlertForWorkOrdersInit(this,b)
        ).show()
    }

    /**
     * Both actions hold the same Bundle, so the flag that the No path adds is written into it.
     */
    private fun showAlertForWorkOrdersInit(activity: SelectUnitActivity, b: Bundle): AlertBuilder<DialogInterface>.() -> Unit = {
        positiveButton(android.R.string.yes, SelectResidentDialogAction(activity, b))
        negativeButton(android.R.string.no, WorkOrderTypeDialogAction(activity, b))
    }

    private fun showAlertForReservation(b: Bundle) {
        alert(
            String.format(
                getString(R.string.common_user_facing),
                BaseUtil.getResidentString(this)
            ),
            title = getString(R.string.common_alert),
            init = showAlertForReservationInit(this,b)
        ).show()
    }

    /**
     * Asks the same question as for work orders, but No only closes the dialog and stays on this
     * screen.
     */
    private fun showAlertForReservationInit(activity: SelectUnitActivity, b: Bundle): AlertBuilder<DialogInterface>.() -> Unit = {
        positiveButton(android.R.string.yes, SelectResidentDialogAction(activity, b))
        negativeButton(android.R.string.no) {
            it.dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the first recognizer result is used. Setting the text also fires the TextWatcher,
        // so the list is filtered there as well as by the direct search call.
        if (requestCode == 49374 && resultCode == RESULT_OK) {
            val result = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)

            if (result?.isNotEmpty() == true) {
                val searchString = result[0]
                binding.etSearchQuery.setText(searchString)
                search(searchString)
            }
        }

        // Any request-1028 result, including a cancel, is passed to this screen's caller, and the
        // screen closes. Child screens therefore return past unit selection.
        if (requestCode == 1028) {
            setResult(resultCode, data)
            finish()
        }
    }

    private fun addObservableEventBus() {
        disposable = EventBus.getEvents().subscribe { event ->
            Timber.d("addObservableEventBus, event: ${event.event}, unitListSize: ${unitList.size}")
            // Each event is checked. Only the unit-list-loaded event, and only while unitList is
            // still empty, leads to observing the cached list.
            if (event.event == "EVENT_UNIT_LIST_LOADED" && unitList.isEmpty()) {
                // Moves to the UI thread because LiveData requires observers to be added on the
                // main thread.
                runOnUiThread {
                    selectUnitViewModel?.getUnitListCache()?.observe(
                        this@SelectUnitActivity,
                        unitListObserver
                    )
                }
            }
        }
    }

    private fun getUnitForProperty() {
        val isSuperStaff = dataManager.isSuperStaff
        // Only when isSuperStaff is true, with null counting as false, is the property from the
        // caller used. Other users get their stored property.
        val propertyId = if (isSuperStaff == true) {
            intent.getStringExtra("property_id")
        } else {
            dataManager.propertyId
        }
        showProgress()
        // Observes at once. If no unit data exists yet, a download is started below.
        selectUnitViewModel?.getUnitsList(propertyId)?.observe(this,unitListObserver)
        // Starts a download only when none is running and none has finished.
        if (!dataManager.isUnitListLoading && !dataManager.isUnitListLoaded()) {
            BaseServerDataHelper(this).getUnitList(this,dataManager, dbHelper)
            // without a property id, wait until the unit list is loaded and then observe the cached list
            if (propertyId.isNullOrEmpty()) {
                addObservableEventBus()
            }
        }
    }

    private fun checkUnitsExist() {
        // Checks the full unitList, not the filtered rows, so Next stays visible whenever the
        // property has units.
        if (unitList.isNullOrEmpty()) {
            binding.tvNoResults.visible()
            binding.btnNext.gone()
        } else {
            binding.btnNext.visible()
            binding.tvNoResults.gone()
        }
        adapter?.notifyDataSetChanged()
    }
}
