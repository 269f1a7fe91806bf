/*
 * Lists the resident's mobile keys as cards built from the property's platform flags in dbHelper,
 * then keeps them in step with the HID and VingCard key lists posted by their ViewModels. All
 * ViewModels are scoped to this activity and passed into MkaListAdapter, whose view holders
 * observe them with the activity as lifecycle owner. The activity watches Bluetooth and location
 * through broadcast receivers, an event bus and permission results. Each of these reruns the
 * banner check, and most also post true on MkaViewModel's permission channel so the cards can
 * react. IntegrationHelper is linked to this activity in onCreate and unlinked in onDestroy.
 */
package com.garlero.riseliving.ui.resident.automation.ui.view

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.ui.base.BaseActivityToolbarWithBackground
import com.garlero.riseliving.ui.base.interfaces.PermissionCallBack
import com.garlero.riseliving.ui.common.receiver.BluetoothBroadCastReceiver
import com.garlero.riseliving.ui.common.receiver.GPSLocationReceiver
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.ui.resident.automation.IntegrationHelper
import com.garlero.riseliving.ui.resident.automation.hid.viewModel.HidViewModel
import com.garlero.riseliving.ui.resident.automation.kastle.KastleHelper
import com.garlero.riseliving.ui.resident.automation.kastle.viewModel.KastleViewModel
import com.garlero.riseliving.ui.resident.automation.openpath.viewmodels.OpenPathViewModel
import com.garlero.riseliving.ui.resident.automation.salto.viewModel.SaltoViewModel
import com.garlero.riseliving.ui.resident.automation.saltoSvn.viewModel.SaltoSvnViewModel
import com.garlero.riseliving.ui.resident.automation.schlage.viewmodels.SchlageViewModel
import com.garlero.riseliving.ui.resident.automation.ui.model.MobileAccessKey
import com.garlero.riseliving.ui.resident.automation.ui.openModeSettings.HowItWorksDialogFragment
import com.garlero.riseliving.ui.resident.automation.ui.viewModel.MkaViewModel
import com.garlero.riseliving.ui.resident.automation.vingcard.viewModel.VingCardViewModel
import com.garlero.riseliving.visible

import io.reactivex.disposables.Disposable

/**
 * The resident's mobile keys: one card per platform of the property (HID, VingCard, Kastle,
 * OpenPath, Salto, Salto SVN, Schlage), with a banner while Bluetooth, location or their
 * permission is missing.
 */
class MkaListActivity : BaseActivityToolbarWithBackground() {

    private var mkaListAdapter: MkaListAdapter? = null
    private var mkaViewModel: MkaViewModel? = null
    private var hidViewModel: HidViewModel? = null
    private var vingCardViewModel: VingCardViewModel? = null
    private var kastleViewModel: KastleViewModel? = null
    private var disposable: Disposable? = null
    private var bluetoothBroadcastReceiver: BluetoothBroadCastReceiver? = null
    private var gpsLocationBroadcastReceiver: GPSLocationReceiver? = null
    private var locationService: LocationManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mka_list)
        setToolbar()
        // This can be null. The banner check then treats the GPS provider as enabled and judges
        // location by permission only.
        locationService = getSystemService(Context.LOCATION_SERVICE) as? LocationManager

        // IntegrationHelper is a shared instance. It gets the app, this activity and the data
        // sources before any card is built, and onDestroy clears the activity link again.
        IntegrationHelper.getInstance(this).initApp(application as App)
        IntegrationHelper.getInstance(this).updateActivityLink(this)
        IntegrationHelper.getInstance(this).initDataHelper(dbHelper, dataManager)

        // One provider on this activity, so the cards and the activity share the same ViewModel
        // instances.
        val viewModelProvider = ViewModelProvider(this)
        mkaViewModel = viewModelProvider[MkaViewModel::class.java]
        hidViewModel = viewModelProvider[HidViewModel::class.java]
        vingCardViewModel = viewModelProvider[VingCardViewModel::class.java]
        kastleViewModel = viewModelProvider[KastleViewModel::class.java]
        mkaListAdapter = MkaListAdapter(
            this, dataManager, supportFragmentManager, this,
            mkaViewModel!!, hidViewModel!!, vingCardViewModel!!, kastleViewModel!!,
            viewModelProvider[OpenPathViewModel::class.java],
            viewModelProvider[SaltoViewModel::class.java],
            viewModelProvider[SaltoSvnViewModel::class.java],
            viewModelProvider[SchlageViewModel::class.java]
        )
        val rvMobileKeys = findViewById<RecyclerView>(R.id.rvMobileKeys)
        rvMobileKeys.layoutManager = LinearLayoutManager(this)
        rvMobileKeys.adapter = mkaListAdapter
        // The cards must exist before observeOnKeys runs, because replaceKeyCards updates only
        // platforms that already have a card.
        buildCards()
        observeOnKeys()

        findViewById<TextView>(R.id.tvEnable).setOnClickListener { askLocationPermission() }
        addBluetoothAndLocationReceiver()
        // Any event on the bus, whatever it carries, reruns the check and tells the cards to
        // re-evaluate. Errors are only logged, and in RxJava an error also ends the subscription.
        disposable = EventBus.getEvents().subscribe({
            checkBluetoothAndLocation()
            mkaViewModel?.observeOnBluetoothLocationPermission()?.postValue(true)
        }, {
            it.printStackTrace()
        })
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.residentMobileKeyAccess)
        // The banner is checked on every resume, so changes made in system settings while the
        // activity was paused show up on return.
        checkBluetoothAndLocation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops event-bus callbacks from reaching a destroyed activity.
        disposable?.dispose()
        removeBluetoothAndLocationReceiver()
        IntegrationHelper.getInstance(this).removeMkaComponent()
        IntegrationHelper.getInstance(this).updateActivityLink(null)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.mka_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_how_it_works) {
            sendFirebaseAnalyticsScreenView(analyticsNames.residentHowItWorks)
            HowItWorksDialogFragment().show(supportFragmentManager, "HowItWorksDialogFragment")
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the Kastle request gets its own signal. Every result, Kastle or not, rechecks the
        // banner and posts the shared permission signal.
        if (requestCode == KastleHelper.getInstance(applicationContext).getKastlePermissionRequestCode()) {
            kastleViewModel?.observeOnKastlePermissionResult()?.postValue(true)
        }
        checkBluetoothAndLocation()
        mkaViewModel?.observeOnBluetoothLocationPermission()?.postValue(true)
    }

    // One card per platform the property uses
    private fun buildCards() {
        // Rebuilds the list from scratch in a fixed platform order, HID first and Schlage last.
        // With no platform flags set, the list is empty and the no-key message shows.
        val items = mkaListAdapter?.items ?: return
        items.clear()
        if (dbHelper.isHidSubscriptionOrPerpetual) items.add(MkaListAdapter.MkaItem(MkaListAdapter.TYPE_HID))
        if (dbHelper.isVingCardProperty) items.add(MkaListAdapter.MkaItem(MkaListAdapter.TYPE_VINGCARD))
        if (dbHelper.isKastleProperty()) items.add(MkaListAdapter.MkaItem(MkaListAdapter.TYPE_KASTLE))
        if (dbHelper.isOpenPathProperty) items.add(MkaListAdapter.MkaItem(MkaListAdapter.TYPE_OPENPATH))
        if (dbHelper.isSaltoProperty) items.add(MkaListAdapter.MkaItem(MkaListAdapter.TYPE_SALTO))
        if (dbHelper.isSaltoSvnProperty) items.add(MkaListAdapter.MkaItem(MkaListAdapter.TYPE_SALTO_SVN))
        if (dbHelper.isSchlageProperty) items.add(MkaListAdapter.MkaItem(MkaListAdapter.TYPE_SCHLAGE))
        mkaListAdapter?.notifyDataSetChanged()
        val tvNoMobileKey = findViewById<View>(R.id.tvNoMobileKey)
        if (items.isEmpty()) tvNoMobileKey.visible() else tvNoMobileKey.gone()
    }

    // The key lists replace the cards of their platform, one card per key
    private fun observeOnKeys() {
        // HID keys arrive in their own type and are copied into MobileAccessKey with their card
        // number, end date and external id. A null list is passed through as null.
        hidViewModel?.observeOnHidKeysList()?.observe(this) { keys ->
            replaceKeyCards(MkaListAdapter.TYPE_HID, keys?.map { key ->
                MobileAccessKey(MobileAccessKey.MobileKey(key.cardNumber, key.endDate, key.externalId))
            })
        }
        vingCardViewModel?.observeOnVingcardKeysList()?.observe(this) { keys ->
            replaceKeyCards(MkaListAdapter.TYPE_VINGCARD, keys)
        }
    }

    /**
     * Swaps every card of one platform for one card per key, placed where the first card of that
     * platform was. For example, with cards [HID, VingCard, Kastle] and two HID keys, first is 0
     * and the list becomes [HID key 1, HID key 2, VingCard, Kastle]. An empty key list leaves one
     * keyless card, and a null list or a platform without a card changes nothing.
     */
    private fun replaceKeyCards(type: Int, keys: List<MobileAccessKey>?) {
        val items = mkaListAdapter?.items ?: return
        val first = items.indexOfFirst { it.type == type }
        if (first < 0 || keys == null) return
        // Removing the cards of this type never shifts first, since all of them sit at or after
        // it.
        items.removeAll { it.type == type }
        if (keys.isEmpty()) items.add(first, MkaListAdapter.MkaItem(type))
        else items.addAll(first, keys.map { MkaListAdapter.MkaItem(type, it) })
        mkaListAdapter?.notifyDataSetChanged()
    }

    private fun askLocationPermission() {
        checkIntegrationLocationPermission(false, object : PermissionCallBack {
            override fun onPermissionGranted() {
                checkBluetoothAndLocation()
                mkaViewModel?.observeOnBluetoothLocationPermission()?.postValue(true)
            }

            override fun onPermissionDenied(isPermanentlyDenied: Boolean) {
                checkBluetoothAndLocation()
            }
        })
    }

    private fun checkBluetoothAndLocation() {
        val clInfo = findViewById<View>(R.id.clInfo)
        val tvInfo = findViewById<TextView>(R.id.tvInfo)
        // Location counts as missing when foreground permission is denied or the GPS provider is
        // off.
        val locationMissing = !isForegroundLocationPermissionGranted()
            || locationService?.isProviderEnabled(LocationManager.GPS_PROVIDER) == false
        // A phone without a Bluetooth adapter gets null here, which does not count as off, so no
        // Bluetooth banner shows for it.
        val bluetoothOff = BluetoothAdapter.getDefaultAdapter()?.isEnabled == false
        // Example: with permission granted, GPS off and Bluetooth on, locationMissing is true and
        // bluetoothOff is false, so the location-only text shows and the banner becomes visible.
        // When neither is true, the text is left as it was and only the banner is hidden.
        when {
            locationMissing && bluetoothOff -> tvInfo.text = getString(R.string.mobile_key_access_location_and_bluetooth_permission)
            locationMissing -> tvInfo.text = getString(R.string.mobile_key_access_location_permission)
            bluetoothOff -> tvInfo.text = getString(R.string.mobile_key_access_bluetooth_permission)
        }
        if (locationMissing || bluetoothOff) clInfo.visible() else clInfo.gone()
    }

    private fun addBluetoothAndLocationReceiver() {
        bluetoothBroadcastReceiver = BluetoothBroadCastReceiver()
        // Both receivers are registered on this activity and are unregistered in onDestroy through
        // removeBluetoothAndLocationReceiver.
        registerReceiver(bluetoothBroadcastReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        gpsLocationBroadcastReceiver = GPSLocationReceiver()
        registerReceiver(gpsLocationBroadcastReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
    }

    private fun removeBluetoothAndLocationReceiver() {
        try {
            bluetoothBroadcastReceiver?.let { unregisterReceiver(it) }
            gpsLocationBroadcastReceiver?.let { unregisterReceiver(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The fields are cleared, so a later call finds nothing to unregister.
        bluetoothBroadcastReceiver = null
        gpsLocationBroadcastReceiver = null
    }
}
