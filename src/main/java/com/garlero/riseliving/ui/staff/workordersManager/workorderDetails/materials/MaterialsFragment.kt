/*
 * Shows a work order's materials in a list and lets staff add them, or edit and delete them
 * through a long press. Materials arrive as JSON strings in the arguments built by newInstance and
 * are decoded once into the materials RealmList. That same list backs the adapter, so updateList
 * and deleteItemFromServer change it in place and then refresh the view. Add and edit both open
 * AddMaterialActivity through the parent WorkOrderDetailFragment's result launcher, so results
 * reach the parent, which can push a new list through updateList. The Add button is visible only
 * while the work order status is 2.
 */
package com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.materials

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.APIResponse
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.common.workorders.Material
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.common.workOrderDetails.view.WorkOrderDetailFragment
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.utils.views.SnackbarUtil
import com.garlero.riseliving.visible

import io.realm.RealmList

import retrofit2.Call

class MaterialsFragment : BaseFragment() {

    /**
     * Read from the arguments or set by updateList; initAdapter checks it to decide whether rows
     * get the long-press menu.
     */
    private var mWorkorderStatus: Int = 0
    /**
     * Stops the arguments from being decoded again when the view is recreated on the same
     * instance, which would add every material a second time.
     */
    private var mMaterialsLoaded = false
    /**
     * Shared with the adapter and the long-press menu, so an index in this list is also the row
     * position they use.
     */
    val materials = RealmList<Material>()
    /**
     * Assigned only in initAdapter, so calling updateList or getting a delete response before that
     * throws.
     */
    lateinit var adapter: MaterialsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_materials, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments the comparison sees null, which is not 2, so the button is hidden.
        if (arguments?.getInt("workorderStatus") == 2){
            requireView().findViewById<Button>(R.id.btnAdd)?.visible()
        }else{
            requireView().findViewById<Button>(R.id.btnAdd)?.gone()
        }

        arguments?.let {
            mWorkorderStatus = it.getInt("workorderStatus")
        }

        // Adding sends only the service and property ids, with no add_edit_item flag or index,
        // unlike the edit path.
        requireView().findViewById<Button>(R.id.btnAdd).setOnClickListener {
            val intent = Intent(context, AddMaterialActivity::class.java).apply {
                putExtra("service_id", arguments?.getString("service_id").toString())
                putExtra("property_id", arguments?.getString("propertyId"))
            }

            (parentFragment as? WorkOrderDetailFragment)?.resultLauncher?.launch(intent)
        }

        if (!mMaterialsLoaded){
            mMaterialsLoaded = true
            arguments?.apply {
                // Each string comes from BaseUtil.toJson in newInstance; a missing list leaves
                // materials empty.
                getStringArrayList("materialsString")?.forEach {
                    materials.add(BaseUtil.fromJson(it, Material::class.java) as Material)
                }
            }
        }

        setNoContentMsgVisibility()

        try {

            initAdapter(view)
        }catch (e : java.lang.Exception){}
    }

    private fun setNoContentMsgVisibility() {
        if (materials.isEmpty()) {
            requireView().findViewById<TextView>(R.id.tvInfo)?.visible()
        } else {
            requireView().findViewById<TextView>(R.id.tvInfo)?.gone()
        }
    }

    /**
     * Clears and refills instead of replacing the list, because the adapter holds this same
     * RealmList object; a null argument leaves the list empty.
     */
    fun updateList(materials: RealmList<Material>?, workorderStatus: Int) {
        this.materials.clear()
        materials?.let { this.materials.addAll(it) }
        setNoContentMsgVisibility()
        this.mWorkorderStatus = workorderStatus
        if (workorderStatus != 2){
            requireView().findViewById<Button>(R.id.btnAdd)?.gone()
        }else{
            requireView().findViewById<Button>(R.id.btnAdd)?.visible()
        }
        adapter.notifyDataSetChanged()
    }

    fun initAdapter(v: View) {
        adapter = MaterialsAdapter(materials, v.context)
        val layoutManager = WrapContentLinearLayoutManager(v.context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvData).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rvData).layoutManager = layoutManager

        // items of a work order in this status can't be edited or deleted
        if (mWorkorderStatus == 123) {
            // Returning here skips RvItemClickSupport, so rows get no long-press menu at all.
            return
        }

        //set click listener
        RvItemClickSupport.addTo(requireView().findViewById(R.id.rvData))
            .setOnItemLongClickListener(MaterialItemLongClickListener(this@MaterialsFragment, v))
    }

    /**
     * Removes the material locally only after the server confirms the delete; a material with no
     * id does nothing and shows no progress.
     */
    internal fun deleteItemFromServer(position: Int) {
        materials[position]?.getId()?.let { materialId ->
            showProgress()
            ApiHelper.enqueueWithRetry(
                App.appComponent.getServerAPI()
                    .deleteMaterialFromWorkOrder(
                        "Bearer ${App.dataManager?.authToken}",
                        arguments?.getString("service_id").toString(),
                        materialId
                    ),
                object : OnCallbackListener<APIResponse> {
                    override fun onResponse(response: APIResponse) {
                        try {
                            // If the list shrank while the call was running, for example through
                            // updateList, the IndexOutOfBoundsException is caught so that
                            // hideProgress still runs.
                            materials.removeAt(position)
                            adapter.notifyDataSetChanged()
                            // setNoContentMsgVisibility calls requireView, which would throw if
                            // the view was destroyed before the response arrived.
                            if (view != null) {
                                setNoContentMsgVisibility()
                            }
                        } catch (e: IndexOutOfBoundsException) { }
                        hideProgress()
                    }

                    // A snackbar appears only when the error carries a message and the view still
                    // exists, but progress is hidden in every case.
                    override fun onFailure(call: Call<APIResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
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
        SnackbarUtil.displaySnackbar(requireView().findViewById<RecyclerView>(R.id.rvData), errorMessage)
    }

    companion object {

        /**
         * Each material is serialized to a JSON string so the list fits in the Bundle as a string
         * ArrayList; a null list stores an empty one.
         */
        fun newInstance(
            materials: RealmList<Material>?,
            serviceId: String,
            workorderStatus: Int,
            propertyId: String
        ): MaterialsFragment {
            val materialsFragment = MaterialsFragment()
            val args = Bundle()
            val dataArray = ArrayList<String>()
            materials?.forEachIndexed { _, material ->
                dataArray.add(BaseUtil.toJson(material))
            }
            args.putStringArrayList("materialsString", dataArray)
            args.putString("service_id", serviceId)
            args.putInt("workorderStatus", workorderStatus)
            // The key is camel case here but snake case for service_id, and every reader must use
            // these exact keys.
            args.putString("propertyId", propertyId)
            materialsFragment.arguments = args
            return materialsFragment
        }
    }
}
