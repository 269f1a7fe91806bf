/*
 * Lets staff pick one resident of a unit from a searchable list, then passes the unit, property,
 * service and chosen resident in a Bundle to a work-order or reservation step chosen by the
 * service_type extra. Residents come from the local database when already loaded, otherwise from
 * the server. Either way sortResidentList fills residentList, the full set, and searchResult, the
 * filtered view the adapter shows, with the same UserContact objects. Typing or voice input calls
 * search, which rebuilds searchResult from residentList. Screens started with request 1028 return
 * here, and their result is handed back to this activity's caller before it finishes.
 */
package com.garlero.riseliving.ui.staff.workorderAddNormal.selectResident

import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher

import androidx.recyclerview.widget.LinearLayoutManager

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.models.common.UserContact
import com.garlero.riseliving.models.resident.common.AvailableReservationsItem
import com.garlero.riseliving.ui.base.BaseActivityWithBackground
import com.garlero.riseliving.ui.common.reservation.newBookingDaily.view.FullDayAmenityBookingActivity
import com.garlero.riseliving.ui.common.reservation.newHourlyAmenity.view.HourlyAmenityBookingActivity
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.AddWorkorderActivity
import com.garlero.riseliving.ui.staff.reservations.reservationsDetails.ReservationsAPIHelper
import com.garlero.riseliving.ui.staff.workorderAddEmergency.SubmitEmergencyWorkOrderActivity
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

import io.realm.RealmResults

import kotlinx.android.synthetic.main.activity_select_resident.*

import org.jetbrains.anko.alert
import org.jetbrains.anko.okButton

open class SelectResidentActivity : BaseActivityWithBackground() {
    var adapter: ResidentsAdapter? = null
    /**
     * Rows the adapter renders and the list selection is read from; it is only cleared and
     * refilled in place, never reassigned, so the adapter keeps seeing the current contents.
     */
    var searchResult = ArrayList<UserContact>()
    /**
     * Every resident loaded for the unit, sorted by name; search filters from this list and never
     * changes it.
     */
    var residentList = ArrayList<UserContact>()
    var availableReservationsItem: AvailableReservationsItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_resident)

        // Null when the service_id extra is missing or the database has no matching item.
        availableReservationsItem =
            intent.getStringExtra("service_id")?.let {
                dbHelper.getObjectById(it, AvailableReservationsItem()) as? AvailableReservationsItem
            }

        // initUi must run first, because getUsers can fill the lists at once from the database and
        // only notifies the adapter if it already exists.
        initUi()
        getUsers()
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.staffSelectResident)
    }

    override fun initUi() {
        toolbar.title = BaseUtil.getResidentsString(this)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        setBackGround()
        tvNoResults.text =
            String.format(getString(R.string.common_no_residents), BaseUtil.getResidentsString(this))

        ivVoiceSearch.setOnClickListener {
            val voiceSearchManager = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            voiceSearchManager.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US")
            voiceSearchManager.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice searching...")
            // Request code 1 is matched in onActivityResult to read the spoken text.
            startActivityForResult(voiceSearchManager, 1)
        }

        etSearchQuery.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every edit rescans the whole residentList, so results always match the full
                // current text.
                search(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        initAdapter()
        setOnNextButtonListener()
    }

    open fun setOnNextButtonListener() {
        btnNext.setOnClickListener {
            val b = Bundle()
            b.putString("unit_id_extra", intent.getStringExtra("unit_id_extra"))
            b.putString("unit_number_extra", intent.getStringExtra("unit_number_extra"))
            b.putString("property_id", intent.getStringExtra("property_id"))
            // Null when no resident is selected; each handler below checks the selection before
            // using it.
            b.putString("resident_id", searchResult.firstOrNull { it.isSelected }?.id)
            b.putString("resident_name", searchResult.firstOrNull { it.isSelected }?.userDisplayName)
            b.putInt("workorder_type", intent.getIntExtra("workorder_type", 0))
            b.putString("service_id", intent.getStringExtra("service_id"))

            // service_type: 1 work order, 2 calendar, 3 non-calendar, 4 full-day reservation
            when (intent.getIntExtra("service_type", 0)) {
                // Any other service_type, including the default 0 when the extra is absent,
                // matches no branch, so the click does nothing.
                1 -> handleWorkorders(b)
                2 -> handleCalendarReservations(b)
                3 -> handleNonCalendarReservations(b)
                4 -> handleFuldayReservations(b)
            }
        }
    }

    fun handleWorkorders(b: Bundle) {
        // With no resident chosen, the dialog lets staff continue with a work order that is not
        // tied to a resident.
        if (searchResult.none { it.isSelected }) {
            showAlertDialogSelectResident(b)
        } else {
            b.putBoolean("is_resident_facing", true)
            // Only workorder_type 1 or 2 opens a screen; request 1028 makes that screen's result
            // come back through onActivityResult.
            when (intent.getIntExtra("workorder_type", 0)) {
                1 ->
                    BaseUtil.startActivityForResult(
                        this,
                        AddWorkorderActivity::class.java,
                        b,
                        1028
                    )

                2 ->
                    BaseUtil.startActivityForResult(
                        this,
                        SubmitEmergencyWorkOrderActivity::class.java,
                        b,
                        1028
                    )
            }
        }
    }

    fun handleCalendarReservations(b: Bundle) {
        if (searchResult.none { it.isSelected }) {
            showAlertDialogSelectResident(b)
        } else {
            b.putBoolean("IS_FULL_DAY_HOURLY", false)
            // Started from the application context without history, so no result comes back to
            // this activity.
            BaseUtil.startActivityWhithoutHistory(
                applicationContext,
                HourlyAmenityBookingActivity::class.java,
                b
            )
        }
    }

    fun handleNonCalendarReservations(b: Bundle) {
        // Books the item directly through the API instead of opening another screen, using the
        // first selected resident.
        if (searchResult.any { it.isSelected }) {
            showProgress()
            ReservationsAPIHelper.bookItem(
                intent.getStringExtra("amenity_id"),
                intent.getStringExtra("amenity_non_calendar_sub_item_id"),
                searchResult.firstOrNull { it.isSelected }?.id,
                intent.getStringExtra("unit_number_extra"),
                intent.getStringExtra("unit_id_extra"),
                object : ReservationsAPIHelper.BookingListener {
                    override fun onProcessSuccess(message: String?, reservationId: String?) {
                        hideProgress()
                        // A success with a null message hides the progress but shows nothing and
                        // leaves the screen open.
                        message?.let { showDialogAlert(it, "Alert", reservationId) }
                    }

                    override fun onProcessFail(message: String?) {
                        hideProgress()
                        // A failure message is shown with an empty title; with no message,
                        // handleError takes over.
                        message?.let { showDialogAlert(message, "") } ?: handleError()
                    }
                })
        } else {
            showAlertDialogSelectResident(b)
        }
    }

    fun handleFuldayReservations(b: Bundle) {
        if (searchResult.none { it.isSelected }) {
            showAlertDialogSelectResident(b)
        } else {
            BaseUtil.startActivityWhithoutHistory(
                applicationContext,
                FullDayAmenityBookingActivity::class.java,
                b
            )
        }
    }

    open fun getAdapterInstance() {
        // The adapter holds this very searchResult list, which is why in-place changes plus
        // notifyDataSetChanged are enough to refresh it.
        adapter = ResidentsAdapter(searchResult, this)
    }

    fun initAdapter() {
        getAdapterInstance()
        val layoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvData.adapter = adapter
        rvData.layoutManager = layoutManager

        // Single selection: clear all, then toggle the tapped resident
        RvItemClickSupport.addTo(rvData).setOnItemClickListener { _, position, _ ->
            searchResult.forEach { it.isSelected = false }
            // searchResult holds a subset of residentList's objects, so clearing residentList also
            // clears residents hidden by the current filter, and at most one stays selected.
            residentList.forEach { it.isSelected = false }
            // Because every flag was just cleared, the toggle always ends selected; tapping the
            // selected row again keeps it selected.
            if (searchResult.size > position && position >= 0)
                searchResult[position].isSelected = !searchResult[position].isSelected
            adapter?.notifyDataSetChanged()
        }
    }

    fun showDialogAlert(alertText: String, title: String, reservationId: String?) {
        // Any exception while building or showing the dialog is caught and ignored, so the screen
        // then stays open.
        try {
            alert(alertText, title) {
                // Pressing OK closes this screen.
                okButton { finish() }
            }.show()
        } catch (e: Exception) {
        }
    }

    /**
     * Case-insensitive substring match in the app locale: query "an" keeps "Dan" and "ANNA". An
     * empty query keeps everyone, and a null name counts as empty, so it matches only the empty
     * query.
     */
    open fun search(query: String) {
        searchResult.clear()
        residentList.forEach {
            if ((it.userDisplayName ?: "").toLowerCase(LocaleHelper.getAppLocale()).contains(query.toLowerCase(LocaleHelper.getAppLocale()))) {
                searchResult.add(it)
            }
        }
        adapter?.notifyDataSetChanged()
    }

    fun showAlertDialogSelectResident(bundle: Bundle) {
        // Whatever the service type, the positive button opens AddWorkorderActivity marked as not
        // resident-facing, using request 1028. The negative button only closes the dialog so staff
        // can pick a resident.
        alert(
            message = String.format(
                getString(R.string.common_user_facing_message),
                BaseUtil.getResidentString(this),
                BaseUtil.getResidentString(this)
            ),
            title = String.format(getString(R.string.common_user_facing), BaseUtil.getResidentString(this)),
            init = {
                positiveButton(R.string.common_get_started) {
                    bundle.putBoolean("is_resident_facing", false)
                    BaseUtil.startActivityForResult(
                        this@SelectResidentActivity,
                        AddWorkorderActivity::class.java,
                        bundle,
                        1028
                    )
                }
                negativeButton(R.string.common_retry) {}
            }
        ).show()
    }

    open fun getUsers() {
        getUsersForUnits()
    }

    private fun getUsersForUnits() {
        // Already loaded residents are read from the database synchronously, so no progress is
        // shown on this path.
        if (dataManager.isResidentUsersLoaded) {
            val users: RealmResults<UserContact>? =
                dbHelper.getUserContactByUnit(intent.getStringExtra("unit_id_extra"))
            users?.let {
                (mRealm.copyFromRealm(it) as? ArrayList<UserContact>)?.apply {
                    sortResidentList(this)
                }
            }
        } else {
            showProgress()
            val propertyId =
                if (dataManager.isSuperStaff == true) intent.getStringExtra("property_id")
                else dataManager.propertyId
            App.baseServerDataHelper.getAllResidentsContacts(
                propertyId,
                1,
                intent.getStringExtra("unit_id_extra"),
                object : BaseServerDataHelper.UsersDataListener {
                    override fun onUsersLoaded(result: ArrayList<UserContact>?) {
                        // A null or empty result leaves both lists empty and does not change the
                        // no-results label.
                        if (result != null && !result.isNullOrEmpty()) {
                            sortResidentList(result)
                        }
                        hideProgress()
                    }

                    override fun onUserDataFailed() {
                        hideProgress()
                    }
                })
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The first recognition candidate is taken as the query.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                val result = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                if (result?.isNotEmpty() == true) {
                    val first = result[0]
                    // setText also fires the TextWatcher, so the filter runs twice with the same
                    // text and gives the same rows.
                    etSearchQuery.setText(first)
                    search(first)
                }
            }
        }

        // Results from either work-order screen, or from the dialog path, are handed back
        // unchanged to this activity's caller.
        if (requestCode == 1028) {
            setResult(
                resultCode,
                data
            )
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun sortResidentList(result: List<UserContact>) {
        // The no-results label is visible only when the loaded list is empty.
        tvNoResults.setVisible(result.isEmpty())
        if (result.isNotEmpty()) {
            // compareBy puts residents with a null name first, then sorts by lowercased name, so
            // "bob" sorts before "Carl".
            result.sortedWith(compareBy { it.userDisplayName?.toLowerCase() }).also {
                residentList.addAll(it)
                searchResult.addAll(it)
            }
            adapter?.notifyDataSetChanged()
        }
    }
}
