/*
 * Shows one RecyclerView whose rows are the nearby scan results followed by the first page of
 * server locks. updateDoorList runs once the view exists and can be called again from outside. It
 * copies SchlageHelper's nearbyDevices and shows them at once, then requests the server page and
 * shows the combined list again when it arrives. The two sources are kept apart and merged into
 * doorItems by showDoors, so either can be replaced without losing the other.
 */
package com.garlero.riseliving.ui.resident.automation.schlage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.interfaces.OnItemClickListener
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.resident.automation.schlage.model.SchlageDevice
import com.garlero.riseliving.ui.resident.automation.schlage.model.SchlageDeviceResponse

import retrofit2.Call

/**
 * The Schlage doors inside the resident's Schlage card: the locks found nearby by the scan, then
 * the property's locks listed by the server. Only a nearby lock can be opened from the phone.
 */
class SchlageDoorFragment : BaseFragment() {

    /**
     * Replaced whole on each update; showDoors always puts these rows before the online ones.
     */
    var deviceItemListNearby: ArrayList<SchlageDevice> = ArrayList()
    var deviceItemListOnline: ArrayList<SchlageDevice> = ArrayList()
    private val doorItems = ArrayList<SchlageDevice>()
    private var recyclerView: RecyclerView? = null
    private var schlageDoorAdapter: SchlageDoorAdapter? = null

    companion object {
        /**
         * Page size sent to the server; only page 1 is ever requested here.
         */
        private const val ONLINE_DOORS_PER_PAGE = 50

        fun newInstance() = SchlageDoorFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_door_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.rvDoors)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        // The adapter holds doorItems itself, so showDoors refills that list in place rather than
        // handing over a new one. The click listener only shows the not-nearby message.
        schlageDoorAdapter = SchlageDoorAdapter(
            requireContext(), false, null, dataManager, doorItems, childFragmentManager,
            onItemClickListener = object : OnItemClickListener {
                override fun onClick(position: Int) {
                    Toast.makeText(context, getString(R.string.schlage_door_not_nearby), Toast.LENGTH_SHORT).show()
                }
            }
        )
        recyclerView?.adapter = schlageDoorAdapter
        updateDoorList()
    }

    // Takes the locks of the latest scan and reloads the server's list
    fun updateDoorList() {
        // Returns without effect when the fragment is detached. The helper keeps the context it is
        // built with, so it gets the application context rather than one tied to this screen.
        val appContext = context?.applicationContext ?: return
        // Copied, so this fragment never shares the helper's list object.
        deviceItemListNearby = ArrayList(SchlageHelper.getInstance(appContext).nearbyDevices)
        showDoors()
        // Arguments are positional. As the staff screen shows by passing doorType == 2 and
        // searchTerm in those places, the leading and trailing nulls leave the unit filter and the
        // search text unset.
        val call = App.appComponent.getServerAPI().getSchlageDeviceList(null, true, 1, ONLINE_DOORS_PER_PAGE, null)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<SchlageDeviceResponse> {
            override fun onResponse(response: SchlageDeviceResponse?) {
                // A null body or null results empties the online part instead of keeping the old
                // rows.
                deviceItemListOnline = response?.results ?: ArrayList()
                showDoors()
            }

            override fun onFailure(call: Call<SchlageDeviceResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                // On failure the online list keeps what it held, and the nearby rows already shown
                // stay.
                showSnackBarMessage(errorModel?.msg)
            }
        })
    }

    /**
     * Rebuilds from scratch each time, so repeated calls with the same sources give the same rows;
     * nothing removes a lock that appears in both sources.
     */
    private fun showDoors() {
        doorItems.clear()
        doorItems.addAll(deviceItemListNearby)
        doorItems.addAll(deviceItemListOnline)
        schlageDoorAdapter?.notifyDataSetChanged()
    }
}
