/*
 * Shows the list of doors the user can open and marks a door as usable when a scanned beacon
 * matches it or it opens without one. onCreateView fetches an activity-scoped DoorAccessViewModel
 * and the access type, then onViewCreated builds the header, attaches the adapter, registers
 * LiveData observers and subscribes to the EventBus. When Bluetooth and location are on, the door
 * list is fetched once and loaded into doorBeaconsList, the list the adapter also holds. Beacon
 * events re-match that list against the latest scan, and open-door events call the view model. The
 * bus subscription is disposed in onDestroyView.
 */
package com.garlero.riseliving.ui.common.doorAccess

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.models.resident.doorAccess.DoorBeaconAccessResponse
import com.garlero.riseliving.models.resident.doorAccess.DoorBeaconItem
import com.garlero.riseliving.models.resident.iBeacon.OpenAuthenticatedDoorResponse
import com.garlero.riseliving.setMargins
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.common.doorAccess.viewModel.DoorAccessViewModel
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.visible

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_door_access.*

import org.altbeacon.beacon.Beacon

import timber.log.Timber

class DoorAccessFragment: BaseFragment() {
    companion object {
        /**
         * The argument keys set here must match the ones read in onCreateView, initUi,
         * initAdapter, setBackgroundColor and the open-door handler; reservationId may be null.
         */
        fun newInstance(
            type: String,
            serviceId: String,
            color: Int,
            reservationId: String?): DoorAccessFragment {
            val fragment = DoorAccessFragment()
            val args = Bundle()
            args.putString("DOOR_ACCESS_TYPE", type)
            args.putString("service_id", serviceId)
            args.putString("DOOR_ACCESS_BOOKING_RESERVATION_ID", reservationId)
            args.putInt("DOOR_ACCESS_VIEW_BACKGROUND_COLOR", color)
            fragment.arguments = args

            return fragment
        }
    }
    /**
     * Created in initAdapter around doorBeaconsList, so it stays null if there is no context then.
     */
    var doorAccessAdapter: DoorAccessAdapter? = null

    /**
     * Set by addObservableEventBus on each onViewCreated and disposed in onDestroyView.
     */
    private var disposable: Disposable? = null
    /**
     * The beacon set from the last processed scan, compared with each new scan so an unchanged set
     * is skipped.
     */
    private var beaconsList = mutableListOf<Beacon>()
    private var doorAccessViewModel: DoorAccessViewModel? = null

    /**
     * Replaced from the arguments in onCreateView; it picks the layout height and header text, and
     * restriction times are checked only for "DOOR_ACCESS_MAIN".
     */
    private var doorAccessType : String = "DOOR_ACCESS_MAIN"
    /**
     * Set by the booking-date LiveData; while it is false, beacon events change nothing.
     */
    private var isBookingDateCondition = true

    /**
     * The same instance is passed to the adapter and changed in place, so its indices are the
     * adapter positions used by the open-door event and by the error handler.
     */
    var doorBeaconsList = ArrayList<DoorBeaconItem>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        activity?.let {
            // Scoping to the activity gives the same view model instance that other fragments in
            // that activity get.
            doorAccessViewModel = ViewModelProvider(it).get(DoorAccessViewModel::class.java)
            val args = arguments
            // A missing bundle or key falls back to the main type.
            doorAccessType = args?.getString("DOOR_ACCESS_TYPE") ?: "DOOR_ACCESS_MAIN"
        }

        return inflater.inflate(com.garlero.riseliving.R.layout.fragment_door_access, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUi()
        // The adapter exists before the observers are registered, so their updateList calls are
        // not skipped on a null adapter.
        initAdapter()

        observeOnDoorBeaconList()
        observeOnDoorAccess()
        observeBluetoothAndLocation()
        observeBookingDate()
        addObservableEventBus()

        setBackgroundColor(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, each time the view is recreated another subscriber would be added, and old
        // ones would keep touching the views after they are destroyed.
        disposable?.dispose()
    }

    fun initUi() {
        // The anonymous manager always reports that it can scroll vertically.
        rvData?.layoutManager = object : WrapContentLinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        rvData?.visible()
        // The main type fills the parent and shows either resident or staff text. Other types wrap
        // content, drop the list padding and show the booking-page text.
        if (doorAccessType == "DOOR_ACCESS_MAIN"){
            clMainDoorAccessBlock?.layoutParams?.height = ConstraintLayout.LayoutParams.MATCH_PARENT
            tvHeader.text = if (dataManager.isResident()) {
                context?.resources?.getString(com.garlero.riseliving.R.string.select_door)
            } else context?.resources?.getString(com.garlero.riseliving.R.string.select_door_staff)
            tvHeader.setMargins(
                context?.resources?.getDimensionPixelSize(com.garlero.riseliving.R.dimen.dimen_20dp),
                context?.resources?.getDimensionPixelSize(com.garlero.riseliving.R.dimen.dimen_10dp),
                context?.resources?.getDimensionPixelSize(com.garlero.riseliving.R.dimen.dimen_20dp),
                context?.resources?.getDimensionPixelSize(com.garlero.riseliving.R.dimen.dimen_20dp))
        } else {
            clMainDoorAccessBlock?.layoutParams?.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            rvData?.setPadding(0,0, 0, 0)
            tvHeader.text = context?.resources?.getString(com.garlero.riseliving.R.string.unlock_beacon_door_booking_page)
        }

        context?.apply {

            // One specific service id gets a 14sp medium font; every other id gets 16sp light.
            if (arguments?.getString("service_id") == "5629c5583949c780667d5c5f") {
                tvHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension( com.garlero.riseliving.R.dimen.dimen_14sp))
                tvHeader.setTypeface(ViewUtil.getFontTypeFace(this,"sf_pro_text_medium.ttf"))
            }
            else {
                tvHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.garlero.riseliving.R.dimen.dimen_16sp))
                tvHeader.setTypeface(ViewUtil.getFontTypeFace(this,"sf_pro_display_light.otf"))
            }
        }

    }

    fun setBackgroundColor(view: View) {
        arguments?.let {
            // Bundle.getInt returns 0 when the key is absent, which is a fully transparent color.
            view.setBackgroundColor(it.getInt("DOOR_ACCESS_VIEW_BACKGROUND_COLOR"))
        }
    }

    fun initAdapter() {
        context?.let {
            doorAccessAdapter = DoorAccessAdapter(it, doorBeaconsList, dataManager.isResident(), arguments?.getString("service_id"))
            rvData?.adapter = doorAccessAdapter
        }
    }

    private fun observeOnDoorBeaconList() {
        doorAccessViewModel?.observeOnDoorBeaconList()?.observe(viewLifecycleOwner, object : Observer<ArrayList<DoorBeaconItem>> {
            // The list contents are replaced rather than the reference, so the adapter and this
            // fragment keep sharing one list.
            override fun onChanged(doorBeaconItems: ArrayList<DoorBeaconItem>) {
                tvNoResults?.gone()
                rvData?.visible()
                doorBeaconsList.clear()
                doorBeaconsList.addAll(doorBeaconItems)
                doorAccessAdapter?.updateList(doorBeaconsList)
                showHeader()
                Timber.d(" observeOnDoorBeaconList:- $doorBeaconItems")
            }
        })
    }

    private fun observeOnDoorAccess() {
        // Any emitted value starts a fetch; getDoorAccessDetails itself does nothing when offline
        // or when doors are already loaded.
        doorAccessViewModel?.doorAccessList?.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(doorBeaconItems: Boolean) {
                getDoorAccessDetails()
            }
        })
    }

    private fun observeBluetoothAndLocation() {
        doorAccessViewModel?.observeOnBluetoothAndLocation()?.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(isEnabled: Boolean) {
                // When this is off, the list, header, empty text and spinner are all hidden. When
                // it is on, the beacon service starts and the fetch is attempted.
                if (isEnabled) {
                    showDoorList()
                } else {
                    hideDoorList()
                }
            }
        })
    }

    private fun observeBookingDate() {
        doorAccessViewModel?.observeOnBookingDate()?.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(isBooking: Boolean) {
                isBookingDateCondition = isBooking
            }
        })
    }

    private fun hideDoorList() {
        rvData?.gone()
        tvHeader?.gone()
        tvNoResults?.gone()
        progressBar?.gone()
    }

    private fun showDoorList() {
        rvData?.visible()
        showHeader()
        startBeaconService()
        getDoorAccessDetails()
    }

    private fun showHeader() {
        // The header is shown only while at least one door is loaded.
        tvHeader?.setVisible(doorBeaconsList.isNotEmpty())
    }

    private fun addObservableEventBus() {
        disposable = EventBus.getEvents().subscribe(
            Consumer { event ->
                Timber.d("DoorAccessFragment, Event : ${event.event}")
                when (event.event) {
                    "event_beacons" -> {
                        Timber.d("DoorAccessFragment, doorAccessType: $doorAccessType, isBookingDateCondition: $isBookingDateCondition")
                        // Beacon events are acted on only when the type is not the literal
                        // "DOOR_ACCESS_TYPE" and the booking condition holds.
                        if (doorAccessType != "DOOR_ACCESS_TYPE" && isBookingDateCondition) {
                            event.beacons?.let {
                                // For example, previous [A,B] and new [B,A] is skipped, while new
                                // [A] is processed because the sizes differ. An empty scan is
                                // always processed, so doors fall back to their no-beacon state.
                                // Matching relies on Beacon equality.
                                if (it.isEmpty() || beaconsList.isEmpty() || (!beaconsList.containsAll(it)) || it.size != beaconsList.size) {
                                    if (doorBeaconsList.isNotEmpty()) {
                                        // Each door is reset to enabled only if it opens without a
                                        // beacon, so a door whose beacon disappeared loses its
                                        // enabled state before it is matched again.
                                        doorBeaconsList.forEach {
                                            it.correspondingBeaconEnabled = it.doorOpenWithoutBeacon
                                        }
                                        updateDoorList()
                                    }
                                    beaconsList.clear()
                                    beaconsList.addAll(it)
                                    filterDoorsWithBeacons()
                                }
                            }
                        }
                        Timber.d("DoorAccessFragment, EVENT_BEACONS : ${event.beacons?.size}")
                    }
                    //Door Access Authenticated
                    "event_open_door_api" -> {
                        // The position indexes doorBeaconsList directly, and the reservation id
                        // may be null for non-booking screens.
                        event.position?.let { position ->
                            doorAccessViewModel?.openDoorAccess(false,
                                arguments?.getString("DOOR_ACCESS_BOOKING_RESERVATION_ID"),
                                doorBeaconsList[position].id)?.observe(viewLifecycleOwner, openDoorAccessObserver)
                        }
                    }
                }
            },
            Consumer<Throwable> { throwable -> Timber.e(throwable) }
        )
    }

    private fun updateDoorList() {
        // Sorting by id and then by the flag with a stable sort puts enabled doors first, each
        // group in id order. For example, ids 3 (enabled), 1, 2 (enabled) become 1,2,3 and then
        // 2,3,1.
        doorBeaconsList.sortBy { it.id }
        doorBeaconsList.sortByDescending { it.correspondingBeaconEnabled }
    }

    private fun getDoorAccessDetails() {
        // Returning while doors are loaded means repeated Bluetooth or location toggles do not
        // refetch.
        if (!checkConnection(context)) {
            return
        }
        if (doorBeaconsList.isNotEmpty()) {
            return
        }
        tvNoResults?.gone()
        // The spinner stays visible until doorAccessListObserver hides it.
        progressBar?.bringToFront()
        progressBar?.visible()
        doorAccessViewModel?.getDoorAccessData(doorAccessType, dataManager)?.observe(viewLifecycleOwner, doorAccessListObserver)
    }

    fun filterDoorsWithBeacons() {
        Timber.d("DoorAccessFragment, beaconsList, : ${beaconsList.size}")
        // Matching needs both lists; otherwise the current list is just pushed to the adapter.
        if (beaconsList.isNotEmpty() && doorBeaconsList.isNotEmpty()) {
            doorBeaconsList.forEach { doorBeaconItem ->
                beaconsList.forEach {
                    try {
                        // A beacon with fewer than three identifiers leaves the fields unset, and
                        // contains then compares that unset object by Beacons equality.
                        val beaconsInfo: DoorBeaconItem.Beacons = DoorBeaconItem().Beacons()
                        if(it.identifiers.size >= 3) {
                            beaconsInfo.uuid = it.id1.toString()
                            beaconsInfo.major = it.id2.toString()
                            beaconsInfo.minor = it.id3.toString()
                        }

                        // This only ever sets the flag to true; it goes back to false only through
                        // the reset in the beacon event handler.
                        if ((doorBeaconItem.beacons != null && doorBeaconItem.beacons!!.contains(beaconsInfo))
                            || doorBeaconItem.doorOpenWithoutBeacon) {
                            doorBeaconItem.correspondingBeaconEnabled = true
                        }

                        if (doorAccessType == "DOOR_ACCESS_MAIN" && doorBeaconItem.restriction != null && doorBeaconItem.restriction?.enable == true) {
                            // The time window is evaluated again for every beacon in the scan,
                            // using the current day and time.
                            doorBeaconItem.isDoorEnabled = BaseUtil.isCurrentDayTimeInBetweenDoorDayTime(context, doorBeaconItem, dataManager)
                        }

                    } catch (e: Exception) {
                        // A failure on one door and beacon pair is logged, and the loop goes on
                        // with the next pair.
                        e.printStackTrace()
                    }
                }
            }
            updateDoorList()
        }
        doorAccessAdapter?.updateList(doorBeaconsList)
    }

    private val doorAccessListObserver = object : Observer<DoorBeaconAccessResponse> {
        override fun onChanged(it: DoorBeaconAccessResponse) {
            progressBar?.gone()
            // An error message wins over a door list, and an empty or missing list shows the
            // no-results text.
            if (!it.errorMessage.isNullOrEmpty()) {
                tvNoResults?.gone()
                it.errorMessage?.let { it1 -> displayError(it1) }
            } else if (!it.doorList.isNullOrEmpty()) {
                tvNoResults?.gone()
                doorBeaconsList.clear()
                it.doorList?.let { it1 -> doorBeaconsList.addAll(it1) }
                doorAccessAdapter?.updateList(doorBeaconsList)
                showHeader()
                // Only residents get beacon matching; staff see the list as returned.
                if (dataManager.isResident()) {
                    filterDoorsWithBeacons()
                }
            } else {
                tvNoResults?.visible()
            }
        }
    }

    private val openDoorAccessObserver = object : Observer<OpenAuthenticatedDoorResponse> {
        override fun onChanged(it: OpenAuthenticatedDoorResponse) {
            // Success changes nothing else here. On an error, the row for the returned door id is
            // cleared, but only if its view holder is currently bound, so rows scrolled off screen
            // are skipped.
            hideProgress()
            if (!it.errorMessage.isNullOrEmpty()) {
                displayError(it.errorMessage)
                val index = doorBeaconsList.indexOfFirst { doorBeaconsItem -> doorBeaconsItem.id == it.doorId }
                if (index >= 0)
                    (rvData.findViewHolderForAdapterPosition(index) as? DoorAccessAdapter.DoorAccessViewHolder)?.let { holder ->
                        doorAccessAdapter?.clearData(index, holder )
                    }
            }
        }
    }
}
