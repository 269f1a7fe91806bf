/*
 * Shows a work order's labors in a list and lets staff add, edit or delete them. newInstance packs
 * each Labor as JSON into the arguments, and initUi unpacks them once into the shared labors list.
 * onViewCreated gets the view model, observes its labors with LaborListObserver and requests
 * labors when allowed. The same labors instance backs LaborsAdapter and is read by position from
 * the popup listener, so updateList and deleteItemFromServer change it in place and then notify
 * the adapter.
 */
package com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.labors

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.APIResponse
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.common.workorders.Labor
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.common.workOrderDetails.view.WorkOrderDetailFragment
import com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.WorkorderManagerViewModel
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.utils.views.SnackbarUtil

import io.realm.RealmList

import java.util.ArrayList

import retrofit2.Call

class LaborsFragment : BaseFragment() {

    private var workorderManagerViewModel: WorkorderManagerViewModel? = null

    companion object {
        fun newInstance(
            labors: RealmList<Labor>?,
            serviceId: String,
            workorderStatus: Int,
            propertyId: String
        ): LaborsFragment {
            val fragment = LaborsFragment()
            val args = Bundle()
            // Each labor is stored as a JSON string because the bundle holds strings. A null list
            // still stores an empty array list under laborsString.
            val laborsStringList = ArrayList<String>()
            if (labors != null) {
                for (labor in labors) {
                    laborsStringList.add(BaseUtil.toJson(labor))
                }
            }
            args.putStringArrayList("laborsString", laborsStringList)
            args.putString("service_id", serviceId)
            args.putInt("workorderStatus", workorderStatus)
            args.putString("propertyId", propertyId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This single instance is given to the adapter. It is only cleared, filled or trimmed, never
     * replaced, so the adapter and the popup listener keep seeing current data.
     */
    val labors: RealmList<Labor> = RealmList()
    private var mLaborsLoaded = false
    lateinit var adapter: LaborsAdapter
    /**
     * Set from the arguments in initUi and by updateList. initAdapter reads it.
     */
    internal var mWorkorderStatus = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_labor, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        workorderManagerViewModel =
            ViewModelProvider(this)[WorkorderManagerViewModel::class.java]
        getLaborList(view)
    }

    private fun getLaborList(view: View) {
        // The observer is bound to the view lifecycle. The fetch runs only when a propertyId
        // argument exists and at least one of the wom, nwo or ewo features is found in the local
        // database.
        workorderManagerViewModel?.getLaborsLiveData()
            ?.observe(viewLifecycleOwner, LaborListObserver(this, view))
        arguments?.getString("propertyId")?.let {
            if (dbHelper.getFeatureBySlugFromDB("wom") != null ||
                dbHelper.getFeatureBySlugFromDB("nwo") != null ||
                dbHelper.getFeatureBySlugFromDB("ewo") != null
            ) {
                workorderManagerViewModel?.getLabor(it)
            }
        }
    }

    internal fun initUi(view: View) {
        // Does nothing unless the fragment is attached.
        if (isAdded) {
            // Only status 2 shows the add button. A missing arguments bundle compares null with 2
            // and hides the button.
            if (arguments?.getInt("workorderStatus") == 2) {
                requireView().findViewById<Button>(R.id.btnAdd).visible()
            } else {
                requireView().findViewById<Button>(R.id.btnAdd).gone()
            }

            if (arguments != null) {
                mWorkorderStatus = requireArguments().getInt("workorderStatus")
            }
            // Adding sends only the service and property ids, with no index, and launches through
            // the parent's result launcher.
            requireView().findViewById<Button>(R.id.btnAdd).setOnClickListener {
                val intent = Intent(context, AddLaborActivity::class.java)
                intent.putExtra("service_id", arguments?.getString("service_id").toString())
                intent.putExtra("property_id", arguments?.getString("propertyId"))
                (parentFragment as WorkOrderDetailFragment).resultLauncher.launch(intent)
            }

            // Labors are filled from the arguments only the first time, so items set or deleted
            // later are not overwritten when this runs again.
            if (!mLaborsLoaded) {
                mLaborsLoaded = true
                if (arguments != null) {
                    val laborsStringList = requireArguments().getStringArrayList("laborsString")
                    if (laborsStringList != null) {
                        for (laborStr in laborsStringList) {
                            labors.add(BaseUtil.fromJson(laborStr, Labor::class.java) as Labor)
                        }
                    }
                }
            }
            // This runs after the one-time load, so the empty message matches the list just
            // filled.
            setNoContentMsgVisibility()
            try {
                initAdapter(view)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Shows tvInfo only while the list is empty. It needs the view to exist.
     */
    private fun setNoContentMsgVisibility() {
        if (labors.isEmpty()) {
            requireView().findViewById<TextView>(R.id.tvInfo).visible()
        } else {
            requireView().findViewById<TextView>(R.id.tvInfo).gone()
        }
    }

    /**
     * Swaps the contents but keeps the same list instance, so the existing adapter picks up the
     * change. The adapter is lateinit, so initAdapter must already have run.
     */
    fun updateList(
        materials: RealmList<Labor>?,
        workorderStatus: Int
    ) {
        labors.clear()
        if (materials != null) {
            labors.addAll(materials)
        }
        mWorkorderStatus = workorderStatus
        if (workorderStatus != 2) {
            requireView().findViewById<Button>(R.id.btnAdd).gone()
        } else {
            requireView().findViewById<Button>(R.id.btnAdd).visible()
        }
        setNoContentMsgVisibility()
        adapter.notifyDataSetChanged()
    }

    /**
     * Builds a new adapter over labors on each call, replacing any earlier one on rvData.
     */
    fun initAdapter(v: View) {
        adapter = LaborsAdapter(v.context, labors, dbHelper)
        val layoutManager = WrapContentLinearLayoutManager(v.context, RecyclerView.VERTICAL, false)

        requireView().findViewById<RecyclerView>(R.id.rvData).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rvData).layoutManager = layoutManager

        // With status 123 no long-click support is attached, so long presses on items do nothing
        // here.
        if (mWorkorderStatus == 123) {
            return
        }
        RvItemClickSupport.addTo(requireView().findViewById<RecyclerView>(R.id.rvData))
            .setOnItemLongClickListener(LaborItemLongClickListener(this, v))
    }

    /**
     * A labor with a null id is skipped with no request and no feedback. The position is captured
     * now and removed only when the server answers.
     */
    internal fun deleteItemFromServer(position: Int) {
        val labor = labors[position]
        val laborId = labor?.id
        if (laborId != null) {
            showProgress()
            val call = App.appComponent.getServerAPI().deleteLaborFromWorkOrder(
                "Bearer ${App.dataManager?.authToken}",
                arguments?.getString("service_id").toString(), laborId
            )
            ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<APIResponse?> {

                override fun onResponse(response: APIResponse?) {
                    // The entry at the captured position is removed when any response arrives. The
                    // view check guards against the callback arriving after the view is gone.
                    labors.removeAt(position)
                    adapter.notifyDataSetChanged()
                    hideProgress()
                    if (view != null) {
                        setNoContentMsgVisibility()
                    }
                }

                override fun onFailure(
                    call: Call<APIResponse?>,
                    errorModel: ErrorModel?,
                    isRetryOption: Boolean
                ) {
                    // Only an error that carries a message shows a snackbar, and only while the
                    // view exists. Progress is hidden on every failure.
                    errorModel?.msg?.let {
                        if (view != null) {
                            showSnackBarMessage(it)
                        }
                    }
                    hideProgress()
                }
            })
        }
    }

    fun showSnackBarMessage(errorMessage: String) {
        // Anchors the snackbar on rvData, so the view must exist when this is called.
        SnackbarUtil.displaySnackbar(requireView().findViewById<RecyclerView>(R.id.rvData), errorMessage)
    }
}
