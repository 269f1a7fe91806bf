/*
 * Staff screen that registers a received package for one resident and unit. Intent extras can
 * pre-fill unit, resident, carrier, in-unit delivery and a photo path; the screen then builds
 * single-select carrier and pickup-location chip lists and loads residents to decide whether
 * in-unit delivery applies. Selections are kept in shared fields (unitId, residentId, carrier,
 * packageRoomId, the inherited photo data), and changeSubmitButtonBG recolours the submit button
 * after every change to them. On submit the fields are checked in a fixed order, a
 * NewPackageRequest is sent through PackageLocationViewModel, and the activity finishes straight
 * away without waiting for the server.
 */
package com.garlero.riseliving.ui.staff.packagesScan

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.ActivityCreatePackageBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.UserContact
import com.garlero.riseliving.models.common.property.PackageRoom
import com.garlero.riseliving.models.common.property.PackageRoomResponse
import com.garlero.riseliving.models.staff.newpackage.NewPackageRequest
import com.garlero.riseliving.network.constants.Constants
import com.garlero.riseliving.ui.resident.events.filterDate.FilterDateAdapter
import com.garlero.riseliving.ui.resident.events.filterDate.FilterDateItem
import com.garlero.riseliving.ui.resident.helper.GettingImagesActivity
import com.garlero.riseliving.ui.staff.packagesList.PropertyUnitByFragment
import com.garlero.riseliving.ui.staff.packagesList.ResidentByFragment
import com.garlero.riseliving.ui.staff.packagesList.viewmodel.PackageLocationViewModel
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.utils.ViewUtil

import org.jetbrains.anko.alert
import org.jetbrains.anko.okButton

import timber.log.Timber

import java.io.File

class CreateNewPackageActivity : GettingImagesActivity("PACKAGE") {
    private var activityCreatePackageBinding: ActivityCreatePackageBinding? = null
    private var carrier: String? = null
    /**
     * Set by a location chip click or by the default-room selection. A null value means no room is
     * chosen, and submit then alerts when the property uses pickup locations.
     */
    private var packageRoomId: String? = null
    private var carrierAdapter: FilterDateAdapter? = null
    private var locationAdapter: FilterDateAdapter? = null
    private var packageLocationViewModel: PackageLocationViewModel? = null
    /**
     * An empty string means "not chosen" for unitId, residentId and unitNumber. Both the submit
     * checks and isSubmitButtonEnable test them with isEmpty.
     */
    var unitId: String = ""
    var residentId: String = ""
    var unitNumber: String = ""
    private val carrierList = ArrayList<FilterDateItem>()
    private val locationList: ArrayList<FilterDateItem> = ArrayList()
    private var propertyId: String? = null
    private var packageRoomList: ArrayList<PackageRoom> = ArrayList()
    var residentName = ""
    private var name: String = ""
    /**
     * Comes from the intent or is turned on by updateResidentList. When it is true,
     * setDefaultPackageRoomLocation picks the room named "In Unit" over the default room.
     */
    private var isSetInUnitPackageLocation: Boolean = false
    private var residentList: ArrayList<UserContact> = ArrayList()
    /**
     * Holds one flag per loaded resident whose unit data is complete. It is indexed by the pos
     * computed in updateResidentList, not by residentList index.
     */
    private var isUnitPackageEnableList: ArrayList<Boolean> = ArrayList()
    /**
     * Starts from the intent and is recomputed by getPackageScanType just before a package is
     * registered.
     */
    private var packageScanAnalyticsName: String? = null
    private var packageScanType: String? = null

    //Resident Fragment Initialization
    val residentByFragment = ResidentByFragment("RESIDENT_PACKAGE_CREATE")
    val propertyUnitByFragment = PropertyUnitByFragment("UNIT_PACKAGE_CREATE")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityCreatePackageBinding = ActivityCreatePackageBinding.inflate(layoutInflater)
        setContentView(activityCreatePackageBinding!!.root)
        propertyId = intent.getStringExtra("property_id")
        // Pre-fill runs only when the hasPackageInfo extra is present. Each string extra is copied
        // only when it is non-null, so the fields otherwise stay empty.
        if (intent.hasExtra("hasPackageInfo")) {
            intent.getStringExtra("unitId")?.let { unitId = it }
            intent.getStringExtra("name")?.let { name = it }
            intent.getStringExtra("unit")?.let { unitNumber = it }
            carrier = intent.getStringExtra("carrier")
            intent.getStringExtra("residentId")?.let { residentId = it }

            if (intent.hasExtra("isInUnitPackageLocation")) {
                isSetInUnitPackageLocation =
                    intent.getBooleanExtra("isInUnitPackageLocation", false)
            }

            // The "name" extra is kept in name as well as residentName. updateResidentList needs
            // it, together with the other three ids, to judge in-unit delivery.
            residentName = name
            findViewById<TextView>(R.id.tvSelectResident).text = residentName
            findViewById<TextView>(R.id.tvSelectUnit).text = unitNumber
        }

        // A photo path from the intent is handed to the inherited compressImage as a one-item
        // list.
        intent.getStringExtra("IMAGE_FILE_PATH")?.let {
            compressImage(arrayListOf(File(it)))
        }

        packageScanAnalyticsName = intent.getStringExtra("PACKAGE_SCAN_ANALYTICS_NAME")
        packageScanType = intent.getStringExtra("PACKAGE_SCAN_TYPE")
        // The view model must exist before init. initLocationAdapter calls getPackageLocations,
        // which skips the fetch while the view model is null.
        packageLocationViewModel = ViewModelProvider(this).get(PackageLocationViewModel::class.java)
        init()
        setListener()
        // Sets the button colour for the pre-filled state before the user touches anything.
        changeSubmitButtonBG()
        packageImageObserver()
    }

    /**
     * showPackageSubmitError
     * Method used to show package submit failure error.
     *
     * @param newPackageRequest New Package Request
     */
    private fun showPackageSubmitError(context: Context, newPackageRequest: NewPackageRequest) {
        Toast.makeText(
            context,
            context.resources.getString(R.string.package_for) + " " + newPackageRequest.data.residentName + " " + context.resources.getString(R.string.common_is_failed),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * setListener
     * Method used to set click listener
     *
     */
    private fun setListener() {
        findViewById<TextView>(R.id.tvSelectResident).setOnClickListener(ResidentSelectClick(this))

        findViewById<TextView>(R.id.tvSelectUnit).setOnClickListener(UnitSelectClick(this))

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }

        findViewById<ConstraintLayout>(R.id.clAddImage).setOnClickListener {
            showDialogSourceImage()
        }

        // Submit the package
        findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            // Checks run in this order and only the first missing item is reported. For example,
            // with a unit chosen but no resident, the alert reads the please-choose text plus the
            // resident label. That text contains common_please_choose, so AlertDismissAction
            // leaves the form open.
            if (unitId.isEmpty()) {
                showDialogAlert(
                    resources.getString(R.string.common_please_choose) + " " + BaseUtil.getUnitString(
                        this
                    )
                )
            } else if (residentId.isEmpty()) {
                showDialogAlert(
                    resources.getString(R.string.common_please_choose) + " " + BaseUtil.getResidentString(
                        this
                    )
                )
            } else if (carrier.isNullOrEmpty()) {
                showDialogAlert(
                    resources.getString(R.string.common_please_choose) + " " + resources.getString(
                        R.string.package_carrier
                    )
                )
            } else if (photoListSmallUri.isNullOrEmpty()) {
                showDialogAlert(resources.getString(R.string.please_select_package_image))
            } else if (dataManager.isRiseRecivePropertySetting() == true) {
                if (packageRoomList.isEmpty()) {
                    showDialogAlert(resources.getString(R.string.package_location_not_found))
                } else if (packageRoomId != null) {
                    registerPackageService(carrier, packageRoomId)
                } else {
                    showDialogAlert(resources.getString(R.string.package_choose_location))
                }
            } else {
                // The empty room id tells registerPackageService not to set packageRoomId on the
                // request.
                registerPackageService(carrier, "")
            }
        }
    }

    /**
     * Resets unit and resident together because a resident belongs to a unit. The text views are
     * not touched here; resetUnitAndResidentView redraws them.
     */
    fun clearSelectedUnit() {
        this.unitNumber = ""
        this.unitId = ""
        this.residentId = ""
        this.residentName = ""
    }

    override fun onBackPressed() {
        // The result code is set before the superclass handles back, so the calling screen
        // receives 1027.
        setResult(1027)
        super.onBackPressed()
    }

    /**
     * resetUnitAndResidentView
     * Method used to show default view for unit and resident view in Package create screen.
     */
    fun resetUnitAndResidentView() {
        // Falls back to placeholder labels when nothing is chosen, then recolours the button for
        // the new state.
        findViewById<TextView>(R.id.tvSelectResident).text = if (residentName.isEmpty()) {
            String.format(
                getString(R.string.common_residents_name),
                BaseUtil.getResidentString(this)
            )
        } else {
            residentName
        }
        findViewById<TextView>(R.id.tvSelectUnit).text =
            if (unitNumber.isEmpty()) BaseUtil.getUnitsString(this) else unitNumber
        changeSubmitButtonBG()
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.staffPackageScanActivity)
    }

    /**
     * init
     * Method used to initialize adapter.
     */
    private fun init() {
        findViewById<TextView>(R.id.tvSelectUnit).text = BaseUtil.getUnitString(this)
        findViewById<TextView>(R.id.tvSelectResident).text = BaseUtil.getResidentString(this)
        getAllResidents()
        initCarrierAdapter()
        initLocationAdapter()
        initPhotoAdapter()
    }

    /**
     * initLocationAdapter
     * Method used to initialize location adapter.
     */
    private fun initLocationAdapter() {
        // Without the pickup-location setting the section is hidden. packageRoomId then stays null
        // and submit passes an empty room id.
        if (dataManager.isRiseRecivePropertySetting() == true) {
            locationAdapter = FilterDateAdapter(locationList, this, "PACKAGE_LOCATION")
            val layoutManager = FlexboxLayoutManager(this)
            findViewById<RecyclerView>(R.id.rvPickupLocation).adapter = locationAdapter
            findViewById<RecyclerView>(R.id.rvPickupLocation).layoutManager = layoutManager
            RvItemClickSupport.addTo(findViewById<RecyclerView>(R.id.rvPickupLocation))
                .setOnItemClickListener(object : RvItemClickSupport.OnItemClickListener {
                    @SuppressLint("NotifyDataSetChanged")
                    override fun onItemClicked(
                        recyclerView: RecyclerView,
                        position: Int,
                        v: View
                    ) {
                        //Marking all items as unchecked
                        for (item in locationList) {
                            item.isSelected = false
                        }

                        //Marking particular item as checked
                        if (locationList.size > position && position >= 0) {
                            locationList[position].isSelected = true
                            packageRoomId = locationList[position].id
                            locationAdapter?.notifyDataSetChanged()
                            changeSubmitButtonBG()
                        }
                    }
                })
            // Cached rooms are shown at once. The server fetch that follows replaces them when its
            // observer receives a response.
            getLocalLocationList()
            getPackageLocations(propertyId)
        } else {
            findViewById<ConstraintLayout>(R.id.clPickupLocation).gone()
        }
    }

    /**
     * initCarrierAdapter
     * Method used to initialize carrier adapter.
     */
    private fun initCarrierAdapter() {

        // AVAILABLE_CARRIERS and CARRIER_COLOR are read by the same index, so they must stay the
        // same length and order. A carrier from the intent is preselected ignoring letter case.
        for (i in Constants.AVAILABLE_CARRIERS.indices) {
            val carrierName = Constants.AVAILABLE_CARRIERS[i]
            val isSelected = !carrier.isNullOrEmpty() && carrier.equals(carrierName, true)
            carrierList.add(
                FilterDateItem(
                    carrierName,
                    "",
                    isSelected,
                    "DEFAULT",
                    Constants.CARRIER_COLOR[i]
                )
            )
        }
        carrierAdapter = FilterDateAdapter(carrierList, this, "PACKAGE_CARRIER")
        val layoutManager = FlexboxLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvCarrier).adapter = carrierAdapter
        findViewById<RecyclerView>(R.id.rvCarrier).layoutManager = layoutManager
        RvItemClickSupport.addTo(findViewById<RecyclerView>(R.id.rvCarrier))
            .setOnItemClickListener(object : RvItemClickSupport.OnItemClickListener {
                // Same single-select rule as the location chips, storing the chip name as the
                // carrier.
                @SuppressLint("NotifyDataSetChanged")
                override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {
                    //Marking all items as unchecked
                    for (item in carrierList) {
                        item.isSelected = false
                    }

                    //Marking particular item as checked
                    if (carrierList.size > position && position >= 0) {
                        carrierList[position].isSelected = true
                        carrier = carrierList[position].name
                        carrierAdapter?.notifyDataSetChanged()
                        changeSubmitButtonBG()
                    }
                }
            })
    }

    /**
     * getLocalLocationList
     * Method used to fetch local package room list.
     * @return true if cached package rooms were shown
     */
    private fun getLocalLocationList(): Boolean {
        // The cache is used only when it is non-empty and every element is a PackageRoom.
        // Otherwise the method returns false and packageRoomList is left as it was.
        val localRoomList =
            dbHelper.getObjectListByClassForCacheListWithoutSort(PackageRoom())
        if (localRoomList != null) {
            val data = localRoomList.filterIsInstance<PackageRoom>()
            if (data.size == localRoomList.size && data.isNotEmpty()) {
                packageRoomList.clear()
                packageRoomList.addAll(data)
                showPackageLocations()
                return true
            }
        }
        return false
    }

    /**
     * getPackageLocations
     * Method used to get locations by propertyId.
     * @param propertyId Property Id
     */
    private fun getPackageLocations(propertyId: String?) {
        // A null property id skips the server fetch, so only cached rooms can appear.
        propertyId?.let {
            if (packageLocationViewModel != null) {
                val response: MutableLiveData<PackageRoomResponse>? =
                    packageLocationViewModel?.getPackageLocations(it)
                response?.observe(this, packageLocationObserver)
            }
        }
    }

    /**
     * packageLocationObserver
     * Live data observer for package room.
     */
    private val packageLocationObserver: Observer<PackageRoomResponse> =
        Observer { response: PackageRoomResponse? ->
            if (response?.errorMessage.isNullOrEmpty()) {
                packageRoomList.clear()
                response?.result?.let {
                    packageRoomList.addAll(it)
                    // Saves the server rooms so that the next opening can show them from cache.
                    dbHelper.updateArrayToDBAsync(it)
                }
            }
            showPackageLocations()
        }

    /**
     * showPackageLocations
     * Update adapter & UI with the package room data.
     */
    private fun showPackageLocations() {
        // Rebuilt from scratch on each call. Rooms lacking a name or id get no chip, and chips
        // start selected when isDefaultRoom is true.
        locationList.clear()
        if (packageRoomList.isNotEmpty()) {
            for (item in packageRoomList) {
                item.name?.let {
                    item.id?.let { id ->
                        locationList.add(
                            FilterDateItem(
                                name = it,
                                id = id,
                                isSelected = item.isDefaultRoom()
                            )
                        )
                    }
                }
            }
            // Called only when rooms exist. Reduces the default marks to one selection and records
            // its id.
            setDefaultPackageRoomLocation()
        }
        // Notifies the adapter once after the selection changes, which covers
        // resetDefaultPackageLocation because it does not notify itself.
        locationAdapter?.notifyDataSetChanged()
        changeSubmitButtonBG()
    }

    /**
     * setDefaultPackageRoomLocation
     * Method used to set default location by updating default location object with id.
     */
    private fun setDefaultPackageRoomLocation() {
        if (packageRoomList.isNotEmpty()) {
            for (i in 0 until packageRoomList.size) {
                // An "In Unit" room wins when in-unit delivery is set: it is selected and the loop
                // stops. Otherwise the last default room found is the one that stays selected.
                // The matching locationList entry is found by id, because showPackageLocations
                // skips rooms missing a name or an id.
                val pos = locationList.indexOfFirst { it.id == packageRoomList[i].id }
                if (pos >= 0 && !packageRoomList[i].id.isNullOrEmpty() && isSetInUnitPackageLocation && packageRoomList[i].name == "In Unit") {
                    packageRoomId = locationList[pos].id
                    resetDefaultPackageLocation(pos)
                    break
                }

                if (pos >= 0 && !packageRoomList[i].id.isNullOrEmpty() && packageRoomList[i].isDefaultRoom()) {
                    packageRoomId = locationList[pos].id
                    resetDefaultPackageLocation(pos)
                }
            }
        }
    }

    /**
     * resetDefaultPackageLocation
     * Method used to reset default location after marking as unchecked.
     * @param position Index of the item to mark as selected
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun resetDefaultPackageLocation(position: Int) {
        // Does not call notifyDataSetChanged; showPackageLocations does that after this method
        // returns.
        for (item in locationList) {
            item.isSelected = false
        }

        //Marking particular item as checked
        if (locationList.size > position && position >= 0) {
            locationList[position].isSelected = true
            changeSubmitButtonBG()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only logs the result and passes it to the superclass.
        Timber.d("onActivityResult, requestCode: $requestCode, resultCode: $resultCode")
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * registerPackageService
     * Register the package for particular resident and unit.
     * @param carrier
     * @param packageRoomId
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun registerPackageService(carrier: String?, packageRoomId: String?) {
        // Runs first so the request and the analytics event use the type that matches the final
        // unit and resident.
        getPackageScanType()

        showProgress()

        // The notify list holds just the one selected resident.
        val packageScannedResidents = arrayListOf(residentId)
        val packageData = NewPackageRequest()
        packageData.data.propertyId = dataManager.propertyId
        packageData.data.carrier = carrier
        packageData.data.notifyId = packageScannedResidents
        packageData.data.unitsId = unitId
        packageData.setPackageImages(filePath)
        // An empty string means "no room" and leaves packageRoomId unset. A non-empty id, or null,
        // is copied as it is.
        if (packageRoomId == null || packageRoomId.isNotEmpty()) {
            packageData.data.packageRoomId = packageRoomId
        }

        packageData.data.packageType = packageScanType
        packageData.data.residentName = residentName

        // The analytics event is sent only when a scan analytics name is known.
        packageScanAnalyticsName?.let {
            updatePackageScanAnalyticsEvent(it)
        }

        // The create call is observed without a lifecycle owner, because finish() follows at once.
        // The observer removes itself after the first result.
        if (packageLocationViewModel != null) {
            val data = packageLocationViewModel?.createNewPackage(packageData)
            data?.let { liveData ->
                liveData.observeForever(object : Observer<NewPackageRequest> {
                    override fun onChanged(value: NewPackageRequest) {
                        liveData.removeObserver(this)
                        packageCreateErrorObserver.onChanged(value)
                    }
                })
            }
        }
        // The success toast, hiding the progress view and finish() happen at once, before the
        // server replies. Whatever value the create live data later delivers goes to
        // packageCreateErrorObserver.
        Toast.makeText(
            this,
            "${resources.getString(R.string.package_submit_alert_msg)} $residentName",
            Toast.LENGTH_SHORT
        ).show()
        hideProgress()
        finish()
    }

    /**
     * packageCreateErrorObserver
     * Live data observer that shows package submit failure error.
     */
    private val packageCreateErrorObserver: Observer<NewPackageRequest> =
        Observer { newPackageRequest: NewPackageRequest ->
            showPackageSubmitError(
                applicationContext,
                newPackageRequest
            )
        }

    /**
     * showDialogAlert
     * Method used to show alert dialog.
     *
     * @param alertText Alert text
     */
    fun showDialogAlert(alertText: String) {
        // Any exception while showing the dialog is swallowed. setCancelable(false) means the
        // dialog closes through OK, which runs AlertDismissAction with the same text.
        try {
            (alert(alertText, "") {
                okButton(AlertDismissAction(this@CreateNewPackageActivity, alertText))
            }.show() as AlertDialog).setCancelable(false)
        } catch (_: Exception) {
        }
    }

    /**
     * getAllResidents
     * Method used to get all Resident.
     */
    private fun getAllResidents() {
        // Loaded residents go to updateResidentList. A failure is ignored, which leaves
        // isUnitPackageEnableList empty and in-unit delivery unchanged.
        dbHelper.getAllResidents(
            "userTypeId",
            4.toString(),
            "",
            "",
            "unit.unitNumber",
            UserContact(),
            object :
                BaseServerDataHelper.UsersDataListener {
                override fun onUsersLoaded(usersList: ArrayList<UserContact>?) {
                    usersList?.let { updateResidentList(it) }
                }

                override fun onUserDataFailed() {
                }

            })
    }

    /**
     * updateResidentList
     * Method used to update resident list.
     *
     * @param userContactList User Contact List
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateResidentList(userContactList: ArrayList<UserContact>) {
        residentList.clear()
        residentList.addAll(userContactList)
        isUnitPackageEnableList.clear()
        var pos = -1
        for (index in residentList.indices) {
            val unit = residentList[index].unit
            // Only residents whose unit has an id, a number and a known isUnitEnable flag are
            // added to isUnitPackageEnableList. pos is an index into this list.
            if (unit?.id != null && unit.unitNumber != null && unit.isUnitEnable != null) {
                // Example: with residents A (unit lacks a number), B (complete) and C (complete,
                // matching residentId and unitId), A is skipped, B gets flag index 0, and C gets
                // index 1, so pos is 1.
                if (residentList[index].id == residentId && unit.id == unitId) {
                    pos = isUnitPackageEnableList.size
                }
                // The list is cleared on each load, so a second load replaces the earlier entries.
                isUnitPackageEnableList.add(unit.isUnitEnable == true)
            }
        }
        if (isUnitPackageEnableList.size > 0) {
            if (name.isNotEmpty() && residentId.isNotEmpty() && unitId.isNotEmpty() && unitNumber.isNotEmpty()) {
                // In-unit delivery is turned on only when the screen was opened with full package
                // info, the property allows in-unit packages, and the matched unit allows them.
                // pos stays -1 when no resident and unit match.
                if ((dataManager.isInUnitPackageEnable == true) && pos >= 0 && pos < isUnitPackageEnableList.size) {
                    if (isUnitPackageEnableList[pos]) {
                        isSetInUnitPackageLocation = true
                    }
                }
            }
        }
    }

    /**
     * updatePackageScanAnalyticsEvent
     * Method used to update package scan analytics event.
     *
     * @param packageScanAnalyticEvent PackageScanAnalyticEvent
     */
    private fun updatePackageScanAnalyticsEvent(packageScanAnalyticEvent: String) {
        // The bundle carries the scan-type name under the scanType key of a custom package-type
        // event.
        val bundle = Bundle().apply {
            putString(analyticsNames.scanType, packageScanAnalyticEvent)
        }
        analyticsNames.sendFirebaseAnalyticsCustomEvent(
            analyticsNames.packageTypeEvent,
            bundle
        )
    }

    /**
     * getPackageScanType
     * Method used to get package scan type.
     */
    private fun getPackageScanType() {
        // A type "1" scan keeps its intent values only while unit and resident still equal the
        // intent extras. For example, with intent unitId "u1", picking unit "u2" switches the type
        // to "3" and uses the manual-scan analytics name.
        if (intent.getStringExtra("PACKAGE_SCAN_TYPE") == "1") {
            if (intent.getStringExtra("unitId") != unitId ||
                intent.getStringExtra("residentId") != residentId
            ) {
                packageScanAnalyticsName = analyticsNames.staffPackageManualScan
                packageScanType = "3"
            } else {
                packageScanAnalyticsName =
                    intent.getStringExtra("PACKAGE_SCAN_ANALYTICS_NAME")
                packageScanType = intent.getStringExtra("PACKAGE_SCAN_TYPE")
            }
        } else {
            packageScanAnalyticsName = intent.getStringExtra("PACKAGE_SCAN_ANALYTICS_NAME")
            packageScanType = intent.getStringExtra("PACKAGE_SCAN_TYPE")
        }
    }

    /**
     * isSubmitButtonEnable
     * Method used to check that all required fields are filled or not by user, enable submit button if filled.
     */
    private fun isSubmitButtonEnable(): Boolean {
        // Properties with the pickup-location setting also need loaded rooms and a chosen room id.
        // Without the setting only resident, unit, carrier and a photo path count.
        return if (dataManager.isRiseRecivePropertySetting() == true) {
            if (residentId.isNotEmpty() &&
                unitId.isNotEmpty() &&
                !carrier.isNullOrEmpty() &&
                packageRoomList.isNotEmpty() &&
                !packageRoomId.isNullOrEmpty() &&
                filePath.isNotEmpty()
            ) {
                true
            } else {
                false
            }
        } else {
            if (residentId.isNotEmpty() &&
                unitId.isNotEmpty() &&
                !carrier.isNullOrEmpty() &&
                filePath.isNotEmpty()
            ) {
                true
            } else {
                false
            }
        }
    }

    /**
     * changeSubmitButtonBG
     * Method used to change submit button background.
     */
    private fun changeSubmitButtonBG() {
        // Only the colours change here; the button stays clickable, and its click listener does
        // its own checks.
        if (!isSubmitButtonEnable()) {
            findViewById<Button>(R.id.btnSubmit)?.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.inactiveTabTextColor
                )
            )
            ViewUtil.changeBackground(this, findViewById(R.id.btnSubmit), R.color.inactiveTabColor)
        } else {
            findViewById<Button>(R.id.btnSubmit)?.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
            ViewUtil.changeBackground(this, findViewById(R.id.btnSubmit), R.color.dark_sky_blue)
        }
    }

    private fun packageImageObserver() {
        // Recolours the submit button whenever the inherited package image data changes. Nothing
        // is observed when that view model is null.
        packageImageViewModel?.observeOnPackageImage()
            ?.observe(this@CreateNewPackageActivity) {
                changeSubmitButtonBG()
            }
    }
}
