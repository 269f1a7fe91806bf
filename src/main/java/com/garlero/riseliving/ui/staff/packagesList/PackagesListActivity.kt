/*
 * Shows staff a two-tab list of packages, lets them select packages and mark them picked up or not
 * picked up, filter the list, and start a new package entry by photographing a label. The activity
 * connects a view pager of two PackageListFragment pages to three view models.
 * PackageSelectViewModel holds the selection, PackageFilterViewModel carries filter changes, and
 * PackageViewModel runs status changes whose responses update the footer buttons and remove rows
 * from the current page. A captured photo goes through on-device text recognition to find a
 * resident and carrier, then CreateNewPackageActivity opens with either the matched data or a
 * failed-scan bundle. An event bus subscription and a timed snackbar prompt the user to refresh
 * tab 0 when a package is submitted.
 */
package com.garlero.riseliving.ui.staff.packagesList

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentPackageBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.UserContact
import com.garlero.riseliving.models.common.packages.PackagePickedUnPickedResponse
import com.garlero.riseliving.models.staff.AddSignatureRequest
import com.garlero.riseliving.models.staff.packages.PackageFilter
import com.garlero.riseliving.network.constants.Constants
import com.garlero.riseliving.ui.base.BaseActivityToolbarWithBackground
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.ui.resident.packages.viewmodel.PackageSelectViewModel
import com.garlero.riseliving.ui.staff.packagesList.viewmodel.PackageFilterViewModel
import com.garlero.riseliving.ui.staff.packagesList.viewmodel.PackageViewModel
import com.garlero.riseliving.ui.staff.packagesScan.CreateNewPackageActivity
import com.garlero.riseliving.ui.staff.searchFilter.CreatedByFragment
import com.garlero.riseliving.ui.staff.searchFilter.SearchCriteriaFragment
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.QuickReturnFooterBehavior
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.views.SnackbarUtil

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.io.File
import java.util.ArrayList
import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.fragment_package.*

import pl.aprilapps.easyphotopicker.EasyImage

import timber.log.Timber

/**
 * Page 0's footer button sends signed = 1 with the unpicked selection and page 1's sends signed =
 * 0 with the picked selection. Most branches below therefore key off whether vpPager.currentItem
 * is 0.
 */
class PackagesListActivity : BaseActivityToolbarWithBackground() {

    private var packageViewModel: PackageViewModel? = null
    /**
     * Set to 1 just before the camera opens and reset to 0 on any OK result, so onActivityResult
     * can tell a camera capture apart from results of other screens.
     */
    private var takePhotoCode: Int = 0
    /**
     * Set after a status change or an OK result from another screen. The next page switch consumes
     * it by reloading the selected page from its first page instead of only updating the count.
     */
    var isPackageListRefresh = false
    /**
     * True while the applied filter has at least one criterion. A page switch uses it to clear the
     * criteria lists and reset the filter.
     */
    var isSearchApply: Boolean = false
    private var disposable: Disposable? = null
    /**
     * Records that a submit event arrived while the refresh prompt could not be shown. onResume or
     * selecting tab 0 shows the prompt once and clears the flag.
     */
    var isNeedToShowRefreshView: Boolean = false
    private var refreshSnackbar: Snackbar? = null
    private val snackbarDismissHandler = Handler()
    private var packageFilterViewModel: PackageFilterViewModel? = null
    private var fragmentPackageBinding: FragmentPackageBinding? = null
    private var selectPackageViewModel: PackageSelectViewModel? = null
    /**
     * When set, selecting tab 0 reloads it with loadDataAfterResetFilter and clears the flag. The
     * refresh snackbar action also clears it.
     */
    var isSearchForNotPickedUpPackage: Boolean = false
    /**
     * Same as the flag above, but for tab 1.
     */
    var isSearchForPickedUpPackage: Boolean = false
    /**
     * Absolute path of the last captured photo. It is sent as the signature image when marking
     * packages picked up and as IMAGE_FILE_PATH to CreateNewPackageActivity.
     */
    private var filePath: String? = null
    private var smallUri: Uri? = null
    var adapter: PackagePagerAdapter? = null

    /**
     * One filter dialog instance is reused for every opening, so its dates, unit, carrier and
     * other fields persist and are read later by isSearchActive and updateSearchFilter.
     */
    val searchFragment = SearchCriteriaPackagesFragment()

    /**
     * The criteria lists of these three fragments are cleared when a page switch drops an applied
     * search.
     */
    val createdByFragment = CreatedByFragment()
    val residentByFragment = ResidentByFragment("RESIDENT_PACKAGE_SEARCH")
    val propertyUnitByFragment = PropertyUnitByFragment("UNIT_PACKAGE_SEARCH")

    /**
     * Dismisses the refresh prompt after its timeout and drops any still-queued copy of itself, so
     * no stale dismissal remains.
     */
    private val dismissSnackBarRunnableCode = object : Runnable {
        override fun run() {
            try {
                refreshSnackbar?.dismiss()
                snackbarDismissHandler.removeCallbacks(this)
            } catch (e: Exception) {
                e.printStackTrace()
                Timber.d("Error in dismissSnackBarRunnableCode, e: $e")
            }
        }
    }

    companion object {
        /**
         * Lives in the companion, so it is shared by all instances. onCreate sets it true,
         * onResume and page selection set it from whether tab 0 is selected, and onDestroy clears
         * it.
         */
        var isPackageListingActive = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // The binding is inflated and set as content before initUi, which reads views through it
        // and through synthetic lookups.
        fragmentPackageBinding = FragmentPackageBinding.inflate(layoutInflater)
        setContentView(fragmentPackageBinding?.root)


        initUi()

        // Subscribes after the UI exists because the event handler reads the pager.
        addObservableEventBus()

        isPackageListingActive = true
    }


    override fun initUi() {
        // The view models are scoped to this activity, so they survive configuration changes along
        // with their selection and filter state.
        packageViewModel = ViewModelProvider(this).get(PackageViewModel::class.java)
        packageFilterViewModel = ViewModelProvider(this).get(PackageFilterViewModel::class.java)
        selectPackageViewModel = ViewModelProvider(this).get(PackageSelectViewModel::class.java)

        // Observers are registered before the adapter exists. Their callbacks reach the pages only
        // through safe calls on adapter, so an early emission does not touch the pages.
        packageModelObservable()

        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)


        setListener()

        // The adapter must exist before it is set on the pager. setupWithViewPager then builds one
        // tab per adapter page.
        initAdapter()

        fragmentPackageBinding?.vpPager?.adapter = adapter
        fragmentPackageBinding?.tlPackageTabs?.setupWithViewPager(vpPager)
        fragmentPackageBinding?.vpPager?.offscreenPageLimit = 1

        // initAdapter made the sign-off button visible. It is hidden here until a selection
        // exists.
        fragmentPackageBinding?.btnSignOff?.gone()

    }

    private fun packageModelObservable() {

        // Copies PackageViewModel's select-all state into the checkbox and restores the select-all
        // label text.
        packageViewModel?.mutableChangeSelectAllState?.observe(this) { isSelectedAll ->
            fragmentPackageBinding?.cbSelectAll?.isChecked = isSelectedAll
            fragmentPackageBinding?.tvSelectAll?.text = resources?.getString(R.string.common_select_all)
        }

        packageViewModel?.mutableShowHideSelectAll?.observe(this) { isShow ->
            if (isShow) {
                fragmentPackageBinding?.llSelectAll?.visible()
            } else {
                fragmentPackageBinding?.llSelectAll?.gone()
            }
        }

        // Mirrors whether every package is selected into the checkbox and switches the label
        // between the select-all and deselect-all strings.
        selectPackageViewModel?.mutableIsAllPackageSelected?.observe(this) { isSelected ->
            if (isSelected) {
                fragmentPackageBinding?.cbSelectAll?.isChecked = true
                fragmentPackageBinding?.tvSelectAll?.text = resources?.getString(R.string.common_deselect_all)
            } else {
                fragmentPackageBinding?.cbSelectAll?.isChecked = false
                fragmentPackageBinding?.tvSelectAll?.text = resources?.getString(R.string.common_select_all)
            }
        }

        // True takes the picked-tab button path and false the unpicked-tab path. Each helper then
        // picks the sign-off or scan button from its own selection list.
        selectPackageViewModel?.mutableButtonMarkedSignOffVisible?.observe(this) { isMarkedVisible ->
            if (isMarkedVisible) {
                btnMarkedVisible()
            } else {
                btnSignOffVisible()
            }
        }

        // After a filter reset, the current page reloads through getListData(0) and the count
        // label is recomputed.
        packageFilterViewModel?.mutableIsPackageFilterReset?.observe(this) { filterReset ->

            if (filterReset) {
                adapter?.getFragment(vpPager.currentItem)?.getListData(0)
                setTotalPackageCount()
            }
        }

        // Any emission, true or false, makes the current page rerun its search; the emitted value
        // is not read.
        packageFilterViewModel?.mutableIsPackageSearchOnApply?.observe(this) { isSearch ->

            adapter?.getFragment(vpPager.currentItem)?.searchPackagesData()
        }
    }

    private fun setListener() {

        fragmentPackageBinding?.clFilter?.setOnClickListener { showSearchCriteriaDialog() }

        // Resident contacts are fetched only when they are neither loaded nor loading, so repeated
        // taps do not start parallel fetches. The camera opens without waiting for them.
        fragmentPackageBinding?.btnScanPackage?.setOnClickListener {
            if (!dataManager.isResidentUsersLoaded && !dataManager.isResidentUsersLoading) {
                App.baseServerDataHelper.getAllResidentsContacts()
            }
            takePicture()
        }

        fragmentPackageBinding?.btnSignOff?.setOnClickListener {
            // Tab 0 marks the selection picked up using the captured photo path. Any other tab
            // reverts the selection to not picked up.
            if (vpPager.currentItem == 0) {
                doMarkPickUpPackage(filePath)
            } else {
                doUnMarkPickUpPackage()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        sendFirebaseAnalyticsScreenView(analyticsNames.staffPackages)

        // The shared flag is re-derived from the current tab on every resume.
        isPackageListingActive = vpPager.currentItem == 0

        // A submit event that arrived while away is shown now, and only once.
        if (isNeedToShowRefreshView) {
            isNeedToShowRefreshView = false
            showPackageRefreshView()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Ends the event bus subscription so events stop reaching this activity after it is
        // destroyed.
        disposable?.dispose()
        isPackageListingActive = false
    }

    /**
     * A request is sent only when a photo path exists and at least one unpicked package is
     * selected; otherwise the tap does nothing. The request carries signed = 1, the selected ids,
     * the property id and the photo path, and its response goes to packagePickedObserver.
     */
    private fun doMarkPickUpPackage(filePath: String?) {
        try {
            if (!filePath.isNullOrEmpty()) {

                val selectedUnPickedPackages: ArrayList<String>? = selectPackageViewModel?.selectedUnpickedPackages

                if (!selectedUnPickedPackages.isNullOrEmpty() && selectedUnPickedPackages.size > 0) {
                    showProgress()

                    val addSignatureRequest = AddSignatureRequest()
                    addSignatureRequest.addSignatureData.signed = 1
                    addSignatureRequest.packageId = selectedUnPickedPackages
                    addSignatureRequest.addSignatureData.propertyId = dataManager.propertyId
                    addSignatureRequest.signatureImage = filePath

                    packageViewModel?.changePackageStatusPicked(addSignatureRequest)?.observe(this, packagePickedObserver)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A non-empty message counts as success: it is shown, a list refresh is flagged for the next
     * page switch, and each selected id is removed from the current page. For example, with ids a
     * and b, removeItem runs for a then b. An empty message shows errorMessage instead.
     */
    private val packagePickedObserver = Observer<PackagePickedUnPickedResponse> { response ->
        hideProgress()

        if (!response.message.isNullOrEmpty()) {
            response?.message?.let { showDialogAlert(it, "") }
            isPackageListRefresh = true

            selectPackageViewModel?.selectedUnpickedPackages?.let { selectedUnPickedPackages ->
                try {
                    selectedUnPickedPackages.forEach {
                        removeItem(it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The selection is cleared after the removals so btnSignOffVisible sees size 0 and
                // swaps back to the scan button.
                selectedUnPickedPackages.clear()
            }
            btnSignOffVisible()
            // If the page now has no rows, the select-all bar is hidden.
            adapter?.getFragment(vpPager.currentItem)?.apply {
                if (pickedUnPickedPackageList?.isEmpty() == true) {
                    fragmentPackageBinding?.llSelectAll?.gone()
                }
            }
        } else {
            response.errorMessage?.let { showDialogAlert(it, "") }
        }
    }

    /**
     * Mirrors doMarkPickUpPackage for tab 1. It uses signed = 0 and the picked selection, sends no
     * image and needs no photo.
     */
    private fun doUnMarkPickUpPackage() {
        try {
            val selectedPickedPackages: ArrayList<String>? = selectPackageViewModel?.selectedPickedPackages

            if (!selectedPickedPackages.isNullOrEmpty() && selectedPickedPackages.size > 0) {
                showProgress()

                val addSignatureRequest = AddSignatureRequest()
                addSignatureRequest.addSignatureData.signed = 0
                addSignatureRequest.packageId = selectedPickedPackages
                addSignatureRequest.addSignatureData.propertyId = dataManager.propertyId

                packageViewModel?.changePackageStatusUnPicked(addSignatureRequest)?.observe(this, packageUnPickedObserver)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same success and error handling as packagePickedObserver, but applied to the picked
     * selection and the btnMarkedVisible state.
     */
    private val packageUnPickedObserver = Observer<PackagePickedUnPickedResponse> { response ->
        hideProgress()

        if (!response.message.isNullOrEmpty()) {
            hideProgress()

            response.message?.let { showDialogAlert(it, "") }
            isPackageListRefresh = true

            selectPackageViewModel?.selectedPickedPackages?.let { selectedPickedPackages ->
                try {
                    selectedPickedPackages.forEach {
                        removeItem(it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                selectedPickedPackages.clear()
            }
            btnMarkedVisible()
            adapter?.getFragment(vpPager.currentItem)?.apply {
                if (pickedUnPickedPackageList?.isEmpty() == true) {
                    fragmentPackageBinding?.llSelectAll?.gone()
                }
            }
        } else {
            response.errorMessage?.let { showDialogAlert(it, "") }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Pages are added in order 0 then 1, which fixes their tab positions. Both share one load
     * listener that refreshes the count.
     */
    fun initAdapter() {
        adapter = PackagePagerAdapter(supportFragmentManager, this)

        fragmentPackageBinding?.btnSignOff?.visible()

        fragmentPackageBinding?.vpPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Every switch hides the select-all bar and resets its label, because that bar
            // reflects the previous page's selection.
            override fun onPageSelected(position: Int) {
                fragmentPackageBinding?.llSelectAll?.gone()
                fragmentPackageBinding?.tvSelectAll?.text = resources?.getString(R.string.common_select_all)

                isPackageListingActive = position == 0

                if (position == 0) {

                    if (isSearchForNotPickedUpPackage) {
                        adapter?.getFragment(position)?.loadDataAfterResetFilter()
                        isSearchForNotPickedUpPackage = false
                    }

                    changeFilterIcon(R.drawable.ic_filter)

                    btnSignOffVisible()

                    if (isNeedToShowRefreshView) {
                        isNeedToShowRefreshView = false
                        showPackageRefreshView()
                    }
                } else {
                    // Leaving tab 0 dismisses the refresh prompt and cancels its pending
                    // dismissal, since the prompt only refreshes page 0.
                    refreshSnackbar?.dismiss()
                    snackbarDismissHandler.removeCallbacks(dismissSnackBarRunnableCode)

                    if (isSearchForPickedUpPackage) {
                        adapter?.getFragment(position)?.loadDataAfterResetFilter()
                        isSearchForPickedUpPackage = false
                    }

                    changeFilterIcon(R.drawable.ic_filter)

                    btnMarkedVisible()
                }
                try {
                    // An applied search is dropped on any tab change. The criteria lists are
                    // cleared, false is posted, the dialog removes its type-specific search, and
                    // the filter is posted with refresh and update both false.
                    if (isSearchApply) {
                        try {
                            createdByFragment.staffList.clear()
                            residentByFragment.residentList.clear()
                            propertyUnitByFragment.unitList.clear()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        isSearchApply = false

                        packageFilterViewModel?.mutableIsSearchApply?.postValue(isSearchApply)

                        searchFragment.removeSearchOnTypeChange()
                        updateSearchFilter(false, false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // A pending refresh resets the selected page's counter to 1 and posts the filter
                // with refresh true so the page reloads. Otherwise only the count label is
                // updated.
                if (isPackageListRefresh) {
                    isPackageListRefresh = false
                    adapter?.getFragment(position)?.numberOfPages = 1
                    updateSearchFilter(true, false)
                } else {
                    setTotalPackageCount()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Whenever either page finishes loading, the count label is recomputed for whichever page
        // is current.
        val listener = object : PackageListFragment.Listener {
            override fun onLoadListFinish() {
                setTotalPackageCount()
            }
        }

        var fragment: PackageListFragment = PackageListFragment.newInstance(0)
        fragment.setListener(listener)
        adapter?.addFragment(fragment)

        fragment = PackageListFragment.newInstance(1)
        fragment.setListener(listener)
        adapter?.addFragment(fragment)

        // The tap toggles the selection from the checkbox's current state. For example, unchecked
        // leads to setPackageSelectAll(true), then the box becomes checked and the label reads
        // deselect all.
        fragmentPackageBinding?.llSelectAll?.setOnClickListener {
            adapter?.getFragment(vpPager.currentItem)?.setPackageSelectAll(!cbSelectAll!!.isChecked)
            fragmentPackageBinding?.cbSelectAll?.isChecked = !cbSelectAll!!.isChecked

            fragmentPackageBinding?.tvSelectAll?.text =
                if (cbSelectAll!!.isChecked) resources?.getString(
                    R.string.common_deselect_all
                )
                else resources?.getString(R.string.common_select_all)
        }

        fragmentPackageBinding?.tlPackageTabs?.setTabTextColors(ContextCompat.getColor(this, R.color.inactiveTabTextColor),
            ContextCompat.getColor(this, R.color.activeTabTextColor))
    }

    /**
     * The dialog opens only when it is not already visible, so a double tap cannot show it twice.
     * The listener is replaced on every opening.
     */
    private fun showSearchCriteriaDialog() {
        if (searchFragment?.isVisible == false) {
            searchFragment?.setListener(object :
                SearchCriteriaFragment.SearchFragmentListener {

                // The isPackageListRefresh parameter shadows the field, which is why the field is
                // set through this@PackagesListActivity.
                override fun onApplySearchPreferenceApply(isPackageListRefresh: Boolean,
                                                          isPackageFilterUpdate: Boolean,
                                                          causeUnchecked: Boolean,
                                                          causeEmptyField: Boolean) {
                    adapter?.getFragment(vpPager.currentItem)?.numberOfPages = 1
                    this@PackagesListActivity.isPackageListRefresh = true

                    // The else branch runs only when isPackageFilterUpdate is false and both cause
                    // flags are true, and then the search is treated as inactive. Otherwise
                    // isSearchActive decides; both branches post the filter.
                    if (isPackageFilterUpdate || !causeUnchecked || !causeEmptyField) {
                        isSearchApply = isSearchActive()
                        packageFilterViewModel?.mutableIsSearchApply?.postValue(isSearchApply)
                        changeFilterIcon(R.drawable.ic_filter)
                        updateSearchFilter(isPackageListRefresh, true)
                    } else {
                        isSearchApply = false
                        packageFilterViewModel?.mutableIsSearchApply?.postValue(isSearchApply)
                        changeFilterIcon(R.drawable.ic_filter)
                        updateSearchFilter(isPackageListRefresh, true)
                    }
                }
            })

            searchFragment.show(supportFragmentManager, "search_criteria_search")
        }
    }

    private fun resetUnitAndResidentView() {
        if (searchFragment.residentName.isEmpty()) {
            searchFragment.requireView().findViewById<TextView>(R.id.tvSelectResident).text =
                BaseUtil.getResidentString(this)
        } else {
            searchFragment.requireView().findViewById<TextView>(R.id.tvSelectResident).text =
                searchFragment.residentName
        }
        if (searchFragment.unitNumber.isEmpty()) {
            searchFragment.requireView().findViewById<TextView>(R.id.tvSelectUnit).text =
                BaseUtil.getUnitString(this)
        } else {
            searchFragment.requireView().findViewById<TextView>(R.id.tvSelectUnit).text =
                searchFragment.unitNumber
        }
    }

    /**
     * Removal always goes to the page currently shown, so it acts on whichever tab is open.
     */
    fun removeItem(id: String) {
        adapter?.getFragment(vpPager.currentItem)?.removeItem(id)
    }

    /**
     * Nothing changes while the list is null. With one or more selected, the scan button is
     * replaced by the labelled sign-off button, the footer is pinned, and the pager gets 70dp
     * bottom padding. With none, this is reversed and the padding is cleared.
     */
    fun btnSignOffVisible() {
        val selectedUnPickedPackages: ArrayList<String>? = selectPackageViewModel?.selectedUnpickedPackages

        if (selectedUnPickedPackages != null) {
            if (selectedUnPickedPackages.size > 0) {
                btnSignOff.text = resources?.getString(R.string.common_mark_as_completed)

                btnScanPackage.gone()
                btnSignOff.visible()

                disableLayoutBehaviour()

                vpPager.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.dimen_70dp))
            } else {
                btnSignOff.gone()
                btnScanPackage.visible()

                enableLayoutBehaviour()

                vpPager.setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * Same as btnSignOffVisible for the picked selection, using the mark-unpicked label. The empty
     * branch leaves the padding unchanged.
     */
    fun btnMarkedVisible() {
        val selectedPickedPackages: ArrayList<String>? = selectPackageViewModel?.selectedPickedPackages

        if (selectedPickedPackages != null) {
            if (selectedPickedPackages.size > 0) {
                btnSignOff.text = resources?.getString(R.string.package_mark_unpicked)

                btnScanPackage.gone()
                btnSignOff.visible()

                disableLayoutBehaviour()

                vpPager.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.dimen_70dp))
            } else {
                btnSignOff.gone()
                btnScanPackage.visible()

                enableLayoutBehaviour()
            }
        }
    }

    /**
     * OK results split by takePhotoCode: a camera capture goes to EasyImage, and anything else is
     * forwarded to the current page. A result code of 1027 for request 1011 reopens the camera.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (takePhotoCode == 1) {
                takePhotoCode = 0
                try {
                    EasyImage.handleActivityResult(requestCode, resultCode, data, this,
                        object : EasyImage.Callbacks {
                            override fun onImagesPicked(imageFiles: List<File>, source: EasyImage.ImageSource?, type: Int) {
                                // Only the first image is used; an empty list ends without action.
                                val imageFile = imageFiles.firstOrNull() ?: return
                                filePath = imageFile.absolutePath
                                smallUri = Uri.fromFile(imageFile)

                                // read the package label text from the captured photo
                                val photo = BitmapFactory.decodeFile(imageFile.absolutePath)
                                if (photo != null) {
                                    getPackageInfo(photo)
                                } else {
                                    scanFailedIntent()
                                }
                            }

                            override fun onImagePickerError(e: Exception?, source: EasyImage.ImageSource?, type: Int) {
                                e?.printStackTrace()
                            }

                            override fun onCanceled(source: EasyImage.ImageSource?, type: Int) {
                            }
                        })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // OK results from other screens are forwarded to the current page, and a list
                // refresh is flagged for the next page switch.
                takePhotoCode = 0

                isPackageListRefresh = true

                adapter?.getFragment(vpPager.currentItem)?.onActivityResult(requestCode, resultCode, data)
            }
        } else if (resultCode == 1027) {
            // Request 1011 is used by both CreateNewPackageActivity launches, so this restart
            // applies after a matched scan and after a failed one.
            if (requestCode == 1011) {
                takePicture()
            }
        }
    }

    /**
     * The text is the label, a space and the current page's total. The label is hidden when the
     * total is 0 or less, or unavailable, because null counts as 0.
     */
    fun setTotalPackageCount() {
        fragmentPackageBinding?.tvPackageListCount?.text =
            Utils.getStringLabelWithColon(this, R.string.common_total_records) + ' ' + adapter?.getFragment(
                vpPager.currentItem)?.getTotalItemCount()

        fragmentPackageBinding?.tvPackageListCount?.apply {
            visibility =
                if ((adapter?.getFragment(vpPager.currentItem)?.getTotalItemCount() ?: 0) <= 0) View.GONE
                else View.VISIBLE
        }
    }

    /**
     * True when any of the seven listed dialog fields is non-empty.
     */
    private fun isSearchActive(): Boolean {
        return (searchFragment.startDate
            .isNotEmpty() || searchFragment.endDate.isNotEmpty() || searchFragment.unitId
            .isNotEmpty() || searchFragment.serviceId.isNotEmpty() || searchFragment.packageLocationId
            .isNotEmpty() || searchFragment.createdBy
            .isNotEmpty() || searchFragment.carrier.isNotEmpty())
    }

    private fun addObservableEventBus() {
        disposable = EventBus.getEvents().subscribe(Consumer { event ->
            when (event.event) {
                "event_package_submitted" -> {
                    // The prompt appears immediately only when tab 0 is showing and the app
                    // reports this activity as current; otherwise it is deferred through
                    // isNeedToShowRefreshView.
                    if (fragmentPackageBinding?.vpPager?.currentItem == 0 && (applicationContext as App).currentActivity is PackagesListActivity) {
                        showPackageRefreshView()
                    } else {
                        isNeedToShowRefreshView = true
                    }
                }
            }
        }, Consumer<Throwable> { Timber.e(it) })
    }

    /**
     * Replaces any prompt already shown. Its action clears the search state and refreshes page 0
     * directly.
     */
    private fun showPackageRefreshView() {
        refreshSnackbar?.dismiss()
        refreshSnackbar = resources?.getString(R.string.package_updated_refresh)?.let {
            SnackbarUtil.displaySnackbarWithAction(this, findViewById(android.R.id.content), it, resources?.getString(
                R.string.common_refresh) ?: "",
                object : SnackbarUtil.OnSnackbarActionClickListener {
                    override fun onSnackbarActionClick() {
                        refreshSnackbar?.dismiss()
                        snackbarDismissHandler.removeCallbacks(dismissSnackBarRunnableCode)

                        isSearchApply = false

                        packageFilterViewModel?.mutableIsSearchApply?.postValue(isSearchApply)
                        isSearchForNotPickedUpPackage = false

                        changeFilterIcon(R.drawable.ic_filter)

                        searchFragment.removeSearchOnTypeChange()

                        adapter?.getFragment(0)?.onRefresh()
                    }
                })
        }

        // Cancelling before posting restarts the 5000 ms auto-dismiss timer, so only the newest
        // prompt's timer is pending.
        snackbarDismissHandler.removeCallbacks(dismissSnackBarRunnableCode)
        snackbarDismissHandler.postDelayed(dismissSnackBarRunnableCode, 5000)
    }

    /**
     * Both permissions must already be granted. If not, they are requested with code 1, and
     * onRequestPermissionsResult calls back here once both are granted.
     */
    fun takePicture() {
        val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            takePhotoCode = 1
            EasyImage.openCameraForImage(this, 0)
        } else {
            ActivityCompat.requestPermissions(this, permissions, 1)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            1 -> {
                // if request is cancelled, the result arrays are empty.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {

                    takePicture()
                }
            }
        }
    }

    private fun changeFilterIcon(filter: Int) {
        ivPackageSearch.setImageResource(filter)
    }

    /**
     * Runs on-device text recognition on the photo, collecting a carrier and candidate name pairs.
     * The first pair matched to a resident opens CreateNewPackageActivity with type 1, while no
     * match or a recognition failure opens the failed-scan screen.
     */
    private fun getPackageInfo(photo: Bitmap) {
        val image = FirebaseVisionImage.fromBitmap(photo)
        // The general string is the default carrier, replaced only when a recognized word is in
        // the carrier list.
        var carrierName: String? = resources?.getString(R.string.common_general)
        val detector = FirebaseVision.getInstance().onDeviceTextRecognizer
        detector.processImage(image).addOnSuccessListener { texts ->

            Timber.d("firebaseVisionText: ${texts.text}")

            var firstResidentName = ""
            var matchFound: Boolean = false
            val arr = ArrayList<Pair<String, String>>()

            for (block in texts.textBlocks) {
                val matchFoundList = ArrayList<String>()

                for (line in block.lines) {
                    val lineTxt = line.text
                    getNames(lineTxt, arr, matchFoundList)
                    for (element in line.elements) {

                        // Only all-letter elements are checked, lowercased with the app locale. If
                        // several match, the last one wins.
                        val pattern: Pattern = Pattern.compile("^[a-zA-Z]+$")
                        if (pattern.matcher(element.text).find()) {
                            if (Constants.AVAILABLE_CARRIERS_SMALL_LETTERS.contains(element.text.toLowerCase(LocaleHelper.getAppLocale()))) {
                                Timber.d("carrierName ${element.text}")
                                carrierName = element.text
                            }
                        }

                    }
                }
            }


            // Pairs are tried in reading order, and the first resident found stops the loop.
            for (names in arr) {
                // The first name is reduced to its first two letters in lowercase, so " Alpha "
                // becomes al and Bo becomes bo. The last name is passed unchanged.
                firstResidentName = names.first.trim().let {
                    if (it.length > 2) {
                        it.substring(0, 2)
                    } else {
                        it
                    }
                }.lowercase(LocaleHelper.getAppLocale())

                val resident: UserContact? =
                    dbHelper.findUserForPackageScanning(firstResidentName, names.second)

                if (resident != null) {
                    val residentName = resident.userDisplayName
                    val data = getPackageScanBundle()

                    data.putString("unitId", resident.unitsId)

                    data.putString("residentId", resident.id)

                    data.putString("name", residentName)
                    data.putString("unit", resident.unit?.unitNumber)
                    resident.unit?.isUnitEnable?.let {
                        data.putBoolean("isInUnitPackageLocation", it)
                    }
                    data.putString("carrier", carrierName)

                    data.putBoolean("hasPackageInfo", true)

                    data.putString("PACKAGE_SCAN_ANALYTICS_NAME", analyticsNames.staffPackageAutoScan)
                    data.putString("PACKAGE_SCAN_TYPE", "1")

                    val intent = Intent(applicationContext, CreateNewPackageActivity::class.java)
                    intent.putExtras(data)
                    // Uses the same request code as scanFailedIntent, so the 1027 check in
                    // onActivityResult covers both launches.
                    startActivityForResult(intent, 1011)
                    matchFound = true
                    break
                }
            }
            if (!matchFound) {
                scanFailedIntent()
            }


        }.addOnFailureListener { e ->
            Timber.e("FirebaseVisionImage Fail")
            scanFailedIntent()
        }
    }


    /**
     * Adds candidate first and last name pairs found in one recognized line to arr. matchFoundList
     * is shared across the lines of one text block.
     */
    private fun getNames(str: String, arr: ArrayList<Pair<String, String>>, matchFoundList: ArrayList<String>) {
        // Matches three words of two or more letters each, separated by single spaces, and stores
        // the first and third words as the pair.
        val regex = "[A-Za-z][A-Za-z]+ [A-Za-z][A-Za-z]+ [A-Za-z][A-Za-z]+(?!\\\\S)"
        val p: Pattern = Pattern.compile(regex)
        val m: Matcher = p.matcher(str)
        while (m.find()) {
            val name = m.group().split(" ")
            arr.add(Pair(name[0], name[2]))
            matchFoundList.add(m.group())
        }
        // Two-word matches are skipped when any three-word match recorded for this block contains
        // them. For example, Alpha Beta Gamma yields only (Alpha, Gamma), while a separate Delta
        // Echo yields (Delta, Echo).
        val regex2 = "[A-Za-z][A-Za-z]+ [A-Za-z][A-Za-z]+(?!\\\\S)"
        val p2: Pattern = Pattern.compile(regex2)
        val m2: Matcher = p2.matcher(str)
        while (m2.find()) {
            val tmp = m2.group()
            var found = matchFoundList.any { it.contains(tmp) }
            if (!found) {
                val name = m2.group().split(" ")
                arr.add(Pair(name[0], name[1]))
            }
        }
    }

    private fun enableLayoutBehaviour() {

        val behavior = QuickReturnFooterBehavior()
        // The footer's layout params must be CoordinatorLayout.LayoutParams, otherwise this cast
        // throws.
        val params = fragmentPackageBinding?.clPackageEventButton?.layoutParams as CoordinatorLayout.LayoutParams
        params.behavior = behavior
    }

    /**
     * Asks a fresh behavior to show the footer before detaching any behavior, so the footer stays
     * in place while a selection exists.
     */
    private fun disableLayoutBehaviour() {
        val behavior = QuickReturnFooterBehavior()

        behavior.showView(clPackageEventButton)
        val params = fragmentPackageBinding?.clPackageEventButton?.layoutParams as CoordinatorLayout.LayoutParams
        params.behavior = null
    }

    /**
     * Posts a snapshot of all dialog criteria. Created-by ids are joined with commas and a null id
     * becomes empty, so a, null, c gives a,,c.
     */
    private fun updateSearchFilter(isPackageListRefresh: Boolean, isPackageFilterUpdate: Boolean) {
        packageFilterViewModel?.mutablePackageFilter?.postValue(PackageFilter(searchFragment.startDate,
            searchFragment.endDate,
            searchFragment.unitId,
            searchFragment.residentId,
            searchFragment.serviceId,
            searchFragment.packageLocationId,
            searchFragment.carrier,
            searchFragment.createdBy.joinToString(",") { it.id ?: "" },
            searchFragment.isWasShowed,
            isPackageListRefresh,
            isPackageFilterUpdate))
    }

    /**
     * Base extras shared by both scan outcomes: the captured image path and the property id.
     */
    private fun getPackageScanBundle(): Bundle {
        val resultBundle = Bundle()
        resultBundle.putString("IMAGE_FILE_PATH", filePath)
        resultBundle.putString("property_id", dataManager.propertyId)

        return resultBundle
    }

    /**
     * Opens the new-package screen marked as scan type 3 with the failed auto-scan analytics name,
     * using request 1011 like a successful match.
     */
    private fun scanFailedIntent() {
        val intent = Intent(applicationContext, CreateNewPackageActivity::class.java)
        val data = getPackageScanBundle()

        data.putString("PACKAGE_SCAN_TYPE", "3")
        data.putString("PACKAGE_SCAN_ANALYTICS_NAME", analyticsNames.staffPackageAutoScanFailed)
        intent.putExtras(data)
        startActivityForResult(intent, 1011)
    }


}
