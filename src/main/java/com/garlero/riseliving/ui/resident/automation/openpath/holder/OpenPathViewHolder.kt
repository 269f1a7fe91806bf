/*
 * Drives one RecyclerView row that takes the user through OpenPath mobile-access setup (register,
 * get a mobile token, provision, scan for doors) and then hosts the door list. One TextView is
 * both the status label and the action button. Its tag records which step a tap should trigger,
 * and each show or start method sets text, tag and progress bar together. At construction the
 * holder reads the persisted setup state from App.dataManager and OpenPathHelper to choose the
 * current step. It then subscribes to OpenPathViewModel LiveData, so that later state strings and
 * door lists move the UI forward.
 */
package com.garlero.riseliving.ui.resident.automation.openpath.holder

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.openpath.mobileaccesscore.OpenpathItem
import com.garlero.exchangeeq.R
import com.garlero.riseliving.App
import com.garlero.riseliving.gone
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.isVisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.ui.resident.automation.openpath.OpenPathDoorFragment
import com.garlero.riseliving.ui.resident.automation.openpath.OpenPathHelper
import com.garlero.riseliving.ui.resident.automation.openpath.viewmodels.OpenPathViewModel
import com.garlero.riseliving.ui.resident.automation.ui.viewModel.MkaViewModel
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.views.SnackbarUtil

import timber.log.Timber

/** Class to manage OpenPath
 * */
class OpenPathViewHolder(
	private val context: Context,
	itemView: View,
	private val fragmentManager: FragmentManager,
	private val openPathViewModel: OpenPathViewModel?,
	private val mkaViewModel: MkaViewModel?,
	private val lifecycleOwner: LifecycleOwner
) : RecyclerView.ViewHolder(itemView) {

	/**
	 * Views are found with safe casts, so a layout lacking an id leaves that field null, and every
	 * use below is null-safe.
	 */
	private val pbOpenPathLoading: ProgressBar? = itemView.findViewById<View>(R.id.pbLoading) as? ProgressBar
	private val tvShowHideDoor: TextView? =
		itemView.findViewById<View>(com.garlero.riseliving.R.id.tvShowHideDoor) as? TextView
	private val flOpenPathDoor: FrameLayout? =
		itemView.findViewById<View>(com.garlero.riseliving.R.id.flOpenPathDoor) as? FrameLayout
	private val tvUserName: TextView? = itemView.findViewById<View>(R.id.tvUserName) as? TextView
	private val tvPropertyName: TextView? =
		itemView.findViewById<View>(com.garlero.riseliving.R.id.tvPropertyName) as? TextView
	private val tvMobileId: TextView? =
		itemView.findViewById<View>(com.garlero.riseliving.R.id.tvMobileId) as? TextView
	/**
	 * Either service can be null on a device without it, and checkPermission treats a null service
	 * as not blocking.
	 */
	private var bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
	private var locationService: LocationManager? =
		context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
	/**
	 * Created on the first call to loadOpenPathDoorFragment and reused for every later door list.
	 */
	private var openPathDoorFragment: OpenPathDoorFragment? = null
	private var transaction: FragmentTransaction? = null

	init {
		pbOpenPathLoading?.gone()
		// Hands this view model to the shared helper before any helper call below runs.
		OpenPathHelper.getInstance(context).updateOpenPathModel(openPathViewModel)
		tvShowHideDoor?.setOnClickListener {
			// Only setup steps need the network, so toggling the door list works offline. Example:
			// with tag "register" and no connection, a snackbar appears and registerUser is never
			// reached.
			if (it.tag != "hideDoor" && it.tag != "showDoor") {
				if (!BaseUtil.checkConnection(context)) {
					SnackbarUtil.displaySnackbar(
						tvShowHideDoor,
						context.resources.getString(com.garlero.riseliving.R.string.common_enable_internet)
					)
					return@setOnClickListener
				}
			}
			// Each branch only starts a helper call and shows a progress label. The result comes
			// back later as a state string handled in observeOnOpenPathState.
			when (it.tag) {
				"register" -> {
					startRegisterProcess()
					OpenPathHelper.getInstance(context).registerUser()
				}
				"authorizing" -> {
					getOpenPathToken()
				}
				"provisioning" -> {
					OpenPathHelper.getInstance(context).callProvision()
					startOpenPathProvisioningProcess()
				}
				"retry_door_list" -> {
					startOpenPathServiceProcess()
					OpenPathHelper.getInstance(context).startOpenPath()
				}
				"hideDoor" -> {
					hideDoorListButton()
				}
				"showDoor" -> {
					showDoorListButton()
				}
			}
		}

		tvUserName?.text = App.dataManager?.userName
		tvPropertyName?.text = App.dataManager?.propertyName

		setUserId()
		// Runs after the click listener is attached, so a tap that arrives once setup has chosen a
		// tag is always handled.
		initiateOpenPathSetup()
	}

	private fun setUserId() {
		Timber.d("setUserId, App.dataManager.getOpenPathUserId(): " + App.dataManager.getOpenPathUserId())
		if (App.dataManager.getOpenPathUserId() == 0) return
		tvMobileId?.text = App.dataManager.getOpenPathUserId().toString()
	}

	private fun initiateOpenPathSetup() {
		Timber.d("getOpenPathDoorList, isNullOrEmpty: ${OpenPathHelper.getInstance(context).openPathDoorList.isNullOrEmpty()}")
		// The order of checks matters. An expired token wins over everything. Next, a persisted
		// in-progress state resumes its spinner. Then the first missing prerequisite
		// (registration, token, provision) is requested. A cached door list renders at once only
		// when all of these are set; otherwise scanning starts.
		if (isTokenExpired()) {
			showOpenPathCardReset()
			OpenPathHelper.getInstance(context).resetOpenPathSetup()
		} else if (OpenPathHelper.getInstance(context).getOpenPathState() == "REGISTER_PROGRESS") {
			startRegisterProcess()
		} else if (OpenPathHelper.getInstance(context).getOpenPathState() == "MOBILE_TOKEN_PROGRESS") {
			showOpenPathTokenProcess()
		} else if (OpenPathHelper.getInstance(context)
				.getOpenPathState() == "PROVISION_PROCESSING"
		) {
			startOpenPathProvisioningProcess()
		} else if (OpenPathHelper.getInstance(context)
				.getOpenPathState() == "SCANNING_PROGRESS"
		) {
			startOpenPathServiceProcess()
		} else if (App.dataManager.isOpenPathUserRegistered == false) {
			showRegister()
		} else if (App.dataManager.getOpenPathMobileAccessToken().isNullOrEmpty()) {
			getOpenPathToken()
		} else if (App.dataManager.isOpenPathProvisionSet == false) {
			// Unlike the token branch, no progress label is set here, so the label changes only
			// when a state arrives through the observer.
			OpenPathHelper.getInstance(context).callProvision()
		} else if (!OpenPathHelper.getInstance(context).openPathDoorList.isNullOrEmpty()) {
			mkaViewModel?.observeOnMobileKeySetup()?.postValue(true)
			loadDoorList()
			loadOpenPathDoorFragment(OpenPathHelper.getInstance(context).openPathDoorList)
			showFrame()
		} else {
			OpenPathHelper.getInstance(context).startOpenPath()
		}
		// Reached from every branch, including the reset branch.
		observeOnOpenPathState()
	}

	private fun observeOnOpenPathState() {
		// Clears this owner's earlier observers of the state LiveData before observing again, so
		// one state change does not run the handler more than once.
		if (openPathViewModel?.observeOnOpenPathState()?.hasActiveObservers() == true)
			openPathViewModel.observeOnOpenPathState().removeObservers(lifecycleOwner)
		openPathViewModel?.observeOnOpenPathState()?.observe(lifecycleOwner) {
			Timber.d("observeOnOpenPathState, openPathState: $it")
			// Runs on every state, so the mobile id appears as soon as the stored user id becomes
			// nonzero.
			setUserId()
			when (it) {
				"REGISTER_PROGRESS" -> {
					startRegisterProcess()
				}
				"REGISTER_FAILED" -> {
					showRegister()
				}
				"MOBILE_TOKEN_PROGRESS" -> {
					showOpenPathTokenProcess()
				}
				"MOBILE_TOKEN_FAILED" -> {
					showAuthenticate()
				}
				"PROVISION_PROCESSING" -> {
					startOpenPathProvisioningProcess()
				}
				"PROVISION_FAILED" -> {
					// Unprovisioning is requested before the provision button is offered again.
					OpenPathHelper.getInstance(context).callUnProvision()
					showOpenPathProvision()
				}
				"SCANNING_PROGRESS" -> {
					startOpenPathServiceProcess()
				}
				"SCANNING_FAILED" -> {
					hideDoorListButton()
					showOpenPathServiceError()
				}
				"RESTART_SCANNING" -> {
					// Ignored unless provisioning is stored as done.
					if (App.dataManager.isOpenPathProvisionSet == true) {
						startOpenPathServiceProcess()
						OpenPathHelper.getInstance(context).startOpenPath()
					}
				}
				"SCANNING_SUCCESS" -> {
					mkaViewModel?.observeOnMobileKeySetup()?.postValue(true)
					// True when there is no fragment yet or its list is empty. hideFrame runs
					// last, so the final tag is "noDoorExist", not "showDoor".
					if (openPathDoorFragment?.openPathItemList.isNullOrEmpty()) {
						hideDoorListButton()
						hideFrame()
					}
				}
			}

		}
		openPathViewModel?.observeOnOpenPathDoorList()?.observe(lifecycleOwner) {
			Timber.d("observeOnOpenPathDoorList, openPathDoorList: ${it.size}")
			mkaViewModel?.observeOnMobileKeySetup()?.postValue(true)
			// A non-empty list loads the fragment and shows the frame. An empty list hides the
			// frame and shows the no-door label.
			if (it.isNotEmpty()) {
				loadDoorList()
				loadOpenPathDoorFragment(it)
				showFrame()
			} else {
				hideFrame()
			}
		}

		// A permission change refreshes the fragment's list only while the frame is visible and
		// provisioning is set.
		mkaViewModel?.observeOnBluetoothLocationPermission()?.observe(lifecycleOwner) {
			onBluetoothLocationPermissionChanges()
		}
	}

	/**
	 * Returns true only when the stored creation time is positive and the day count from BaseUtil
	 * is above 7. Example: 8 days gives true, 7 gives false, and a null, zero or negative creation
	 * time gives false. Negative day counts are treated as 0.
	 */
	private fun isTokenExpired(): Boolean {
		App.dataManager?.getOpenPathTokenCreatedTime()?.let { createdTime ->
			var tokenDays = 0L
			val noOfDaysToExpireToken = 7
			if (createdTime > 0) {
				val days: Long =
					BaseUtil.daysDifferenceFromCurrentTime(createdTime)
				if (days > 0) tokenDays = days
			}
			if (tokenDays > noOfDaysToExpireToken) {
				return true
			}
		}
		return false
	}

	/**
	 * True only when the location permission is granted, Bluetooth is absent or enabled, and the
	 * location service is absent or its GPS provider is enabled.
	 */
	private fun checkPermission(): Boolean {
		if (ContextCompat.checkSelfPermission(
				context,
				BaseUtil.locationPermission
			) == PackageManager.PERMISSION_GRANTED
		) {
			if (bluetoothAdapter == null || bluetoothAdapter?.isEnabled == true) {
				if (locationService == null || locationService?.isProviderEnabled(
						LocationManager.GPS_PROVIDER
					) == true
				)
					return true
			}
		}
		return false
	}

	private fun onBluetoothLocationPermissionChanges() {
		// In this class the result of checkPermission is only logged.
		Timber.d("onBluetoothLocationPermissionChanges: ${checkPermission()}")
		if (flOpenPathDoor?.isVisible() == true && App.dataManager.isOpenPathProvisionSet == true) {
			openPathDoorFragment?.updateDoorList()
		}
	}

	private fun getOpenPathToken() {
		OpenPathHelper.getInstance(context).getOpenPathToken()
		showOpenPathTokenProcess()
	}

	/**
	 * The show methods leave the row idle with a tappable tag and hide the spinner.
	 */
	private fun showRegister() {
		hideLoading()
		tvShowHideDoor?.visible()
		tvShowHideDoor?.text = context.resources.getString(com.garlero.riseliving.R.string.register)
		tvShowHideDoor?.tag = "register"
	}

	/**
	 * The start and process methods show the spinner and change the text, but leave the previous
	 * tag in place.
	 */
	private fun startRegisterProcess() {
		showLoading()
		tvShowHideDoor?.text =
			context.resources.getString(com.garlero.riseliving.R.string.openpath_creating_account)
	}

	private fun showAuthenticate() {
		hideLoading()
		tvShowHideDoor?.visible()
		tvShowHideDoor?.text = context.resources.getString(com.garlero.riseliving.R.string.authenticate_open_path)
		tvShowHideDoor?.tag = "authorizing"
	}

	private fun showOpenPathTokenProcess() {
		showLoading()
		tvShowHideDoor?.text = context.resources.getString(com.garlero.riseliving.R.string.authorizing_open_path)
	}

	private fun showOpenPathProvision() {
		hideLoading()
		tvShowHideDoor?.visible()
		tvShowHideDoor?.text = context.resources.getString(com.garlero.riseliving.R.string.openpath_start_provision)
		tvShowHideDoor?.tag = "provisioning"
	}

	private fun startOpenPathProvisioningProcess() {
		showLoading()
		tvShowHideDoor?.text = context.resources.getString(com.garlero.riseliving.R.string.start_provision)
	}

	private fun startOpenPathServiceProcess() {
		showLoading()
		tvShowHideDoor?.text = context.resources.getString(com.garlero.riseliving.R.string.processing)
	}

	private fun showOpenPathServiceError() {
		hideLoading()
		tvShowHideDoor?.visible()
		tvShowHideDoor?.text = context.resources.getString(com.garlero.riseliving.R.string.common_retry)
		tvShowHideDoor?.tag = "retry_door_list"
	}

	private fun showOpenPathCardReset() {
		showLoading()
		tvShowHideDoor?.text = context.resources.getString(com.garlero.riseliving.R.string.mka_setting_up)
	}

	private fun loadingOpenPathDoorList() {
		showLoading()
		tvShowHideDoor?.text = context.resources.getString(com.garlero.riseliving.R.string.processing)
	}

	/**
	 * Sets the label and tag only. Callers follow it with showFrame to make the frame visible.
	 */
	private fun loadDoorList() {
		hideLoading()
		tvShowHideDoor?.text = context.resources.getString(com.garlero.riseliving.R.string.hide_door)
		tvShowHideDoor?.tag = "hideDoor"
	}

	/**
	 * Paired with showDoorListButton. The two swap the tag between "showDoor" and "hideDoor", and
	 * the click listener routes each tag to the other method.
	 */
	private fun hideDoorListButton() {
		tvShowHideDoor?.text = context.resources.getString(com.garlero.riseliving.R.string.show_door)
		tvShowHideDoor?.tag = "showDoor"
		flOpenPathDoor?.gone()
	}

	private fun showDoorListButton() {
		tvShowHideDoor?.text = context.resources.getString(com.garlero.riseliving.R.string.hide_door)
		tvShowHideDoor?.tag = "hideDoor"
		flOpenPathDoor?.visible()
	}

	private fun showLoading() {
		pbOpenPathLoading?.visible()
	}

	private fun hideLoading() {
		pbOpenPathLoading?.gone()
	}

	private fun loadOpenPathDoorFragment(openPathDoorList: ArrayList<OpenpathItem>) {
		// The fragment is added only once. commitAllowingStateLoss lets the add go ahead even
		// after the FragmentManager has saved state, at the cost of the add possibly not surviving
		// a restore.
		if (openPathDoorFragment == null) {
			openPathDoorFragment = OpenPathDoorFragment.newInstance()
			transaction = fragmentManager.beginTransaction()
			openPathDoorFragment?.let {
				transaction?.add(com.garlero.riseliving.R.id.flOpenPathDoor, it, "OpenPathDoorFragment")
				transaction?.commitAllowingStateLoss()
			}
		}
		// Every call, including the first, passes the latest list to the fragment.
		openPathDoorFragment?.setDoorList(openPathDoorList)
	}

	private fun showFrame() {
		flOpenPathDoor?.visible()
		hideLoading()
		tvShowHideDoor?.text = context.resources.getString(com.garlero.riseliving.R.string.hide_door)
		tvShowHideDoor?.tag = "hideDoor"
	}

	/**
	 * The click listener has no branch for "noDoorExist", so a tap with this tag runs only the
	 * connection check.
	 */
	private fun hideFrame() {
		hideLoading()
		flOpenPathDoor?.gone()
		tvShowHideDoor?.text = context.resources.getString(com.garlero.riseliving.R.string.no_door_exist)
		tvShowHideDoor?.tag = "noDoorExist"
	}

}
