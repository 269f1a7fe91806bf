/*
 * Shows a dialog that lists residents loaded for one unit id, filters them as the user types, and
 * reports a tap back to its host through Listener. The host must call setListener with the unit id
 * before the view is created, because onViewCreated runs init, which builds the adapter over
 * searchResult and then starts getAllResidents with that id. Loaded contacts are sorted into
 * residentList and copied into searchResult. Each text change rebuilds searchResult from
 * residentList, and the adapter redraws from that same list object. A tap records the chosen
 * resident, sets isSetInUnitPackageLocation from the unit's flag, clears the search box, dismisses
 * and calls onResidentSelect.
 */
package com.garlero.riseliving.ui.staff.packagesList

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentResidentListBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.UserContact
import com.garlero.riseliving.network.constants.AnalyticsNames
import com.garlero.riseliving.ui.base.BaseDialogFragment
import com.garlero.riseliving.ui.staff.packagesList.adapter.PackageResidentOrUnitAdapter
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.visible
import timber.log.Timber

/**
 * enumType is passed to the adapter as its mode. When it is "RESIDENT_PACKAGE_SEARCH" it also
 * switches on the compact header from changeView, and any other value keeps the default layout.
 */
class ResidentByFragment(val enumType: String = "OTHER") : BaseDialogFragment() {
    private var mListener: Listener? = null
    private var fragmentResidentListBinding: FragmentResidentListBinding? = null
    private var recipientAdapter: PackageResidentOrUnitAdapter? = null
    /**
     * Only filterResidentList fills this list. Its contents are never read, only whether it is
     * empty, which gates setInUnitPackageLocationEnable.
     */
    private val isUnitPackageEnableList = ArrayList<Boolean>()
    /**
     * The host can read this after onResidentSelect. Every tap resets it to false before
     * recomputing it.
     */
    var isSetInUnitPackageLocation: Boolean = false
    private val residents: ArrayList<String> = ArrayList()
    private val residentsId: ArrayList<String> = ArrayList()
    private val residentNameList: ArrayList<String> = ArrayList()
    /**
     * This exact list object is handed to the adapter, so it is only cleared and refilled in
     * place, never replaced, which keeps the adapter showing the current rows.
     */
    private var searchResult = ArrayList<UserContact>()
    var residentList = ArrayList<UserContact>()
    /**
     * Holds the id of the resident chosen by the last tap, or is empty when there is none. Tapping
     * the same resident again empties it instead of selecting.
     */
    private var lastSelectedResidentId: String = ""
    private var unitId: String = ""
    var analyticsNames: AnalyticsNames = AnalyticsNames()

    /**
     * Must run before onViewCreated, because getAllResidents reads unitId once during init. A
     * later call only changes who receives onResidentSelect.
     */
    fun setListener(listener: Listener, unitId: String) {
        mListener = listener
        this.unitId = unitId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentResidentListBinding = FragmentResidentListBinding.inflate(inflater, container, false)
        // Both branches return the binding root, so the context check does not change the result.
        return context?.let {
            fragmentResidentListBinding?.root
        } ?: fragmentResidentListBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before init so the header is already restyled when the list loads.
        if (enumType == "RESIDENT_PACKAGE_SEARCH") {
            changeView()
        }
        init()
        setListener()
    }

    override fun onResume() {
        super.onResume()
        // requireActivity throws when the fragment is detached, so the screen event is sent only
        // while attached.
        if (activity != null) {
            BaseUtil.sendFirebaseAnalyticsScreenViewFragment(
                requireActivity(),
                this,
                analyticsNames.staffPackageSelectResident,
            )
        }
    }

    private fun setListener() {
        fragmentResidentListBinding?.ivClear?.setOnClickListener {
            // Setting empty text fires onTextChanged, which hides ivClear and restores the full
            // list through search.
            requireView().findViewById<EditText>(R.id.editResidentSearch).setText("")
        }
        fragmentResidentListBinding?.ivClose?.setOnClickListener {
            dismiss()
        }
    }

    private fun init() {
        requireView().findViewById<EditText>(R.id.editResidentSearch).hint =
            context?.resources?.getString(R.string.common_residents_name)
                ?.format(BaseUtil.getResidentString(context))

        initRecipientAdapter()
        getAllResidents()
        requireView().findViewById<EditText>(R.id.editResidentSearch).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(chart: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(chart: CharSequence?, start: Int, before: Int, count: Int) {
                if (chart != null) {
                    // An empty query hides the clear button. search still runs and, because every
                    // string contains the empty string, refills searchResult with every resident.
                    if (chart.toString().isEmpty()) {
                        requireView().findViewById<ImageView>(R.id.ivClear).gone()
                    } else {
                        requireView().findViewById<ImageView>(R.id.ivClear).visible()
                    }
                    search(chart.toString())
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

    }

    // Matches residents by display name or by unit number
    fun search(query: String) {
        // Rebuilds searchResult from residentList in sorted order, comparing lowercase forms in
        // the app locale. For example, query "12b" matches unit number "12B". A resident without a
        // unit or unit number can match only by name.
        searchResult.clear()
        for (model in residentList) {
            if (model.userDisplayName.lowercase(LocaleHelper.getAppLocale())
                    .contains(query.lowercase(LocaleHelper.getAppLocale())) || model.unit?.unitNumber?.lowercase(
                    LocaleHelper.getAppLocale(),
                )?.contains(query.lowercase(LocaleHelper.getAppLocale())) == true
            ) {
                searchResult.add(model)
            }
        }

        recipientAdapter?.notifyDataSetChanged()
    }

    private fun initRecipientAdapter() {
        Timber.d("initRecipientAdapter")
        // The adapter stays null when there is no context, and the safe calls then skip later
        // notifyDataSetChanged calls.
        recipientAdapter = context?.let {
            PackageResidentOrUnitAdapter(
                it,
                searchResult,
                ArrayList(),
                enumType,
            )
        }
        val manager = WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvRecipient).adapter = recipientAdapter
        requireView().findViewById<RecyclerView>(R.id.rvRecipient).layoutManager = manager
        // Each tap first clears every isSelected flag in both lists and resets
        // isSetInUnitPackageLocation, so at most one resident is marked selected afterwards.
        RvItemClickSupport.addTo(requireView().findViewById(R.id.rvRecipient))
            .setOnItemClickListener { _, position, _ ->
                for (model in searchResult) {
                    model.isSelected = false
                }
                for (userContact in residentList) {
                    userContact.isSelected = false
                }
                isSetInUnitPackageLocation = false
                // Taps outside the current searchResult range are ignored, and the dialog stays
                // open.
                if (position >= 0 && searchResult.size > position) {
                    // A resident other than the last pick becomes selected and its id is stored.
                    // Picking the same resident again empties lastSelectedResidentId instead.
                    // Either way the dialog still closes and notifies the listener.
                    if (!searchResult[position].isSelected && lastSelectedResidentId != searchResult.get(position).id) {
                        searchResult[position].isSelected = !searchResult[position].isSelected!!
                        searchResult[position].id.also {
                            if (it != null) {
                                lastSelectedResidentId = it
                            }
                        }
                        setInUnitPackageLocationEnable(position)
                    } else {
                        lastSelectedResidentId = ""
                    }

                    recipientAdapter?.notifyDataSetChanged()
                    // Clearing the box runs search with an empty query, so the full list is
                    // restored before dismiss.
                    requireView().findViewById<EditText>(R.id.editResidentSearch)?.setText("")
                    dismiss()
                    mListener?.onResidentSelect()
                }
            }
    }

    private fun setInUnitPackageLocationEnable(position: Int) {
        // The check reads the enable flag from the tapped resident's own unit in searchResult, so
        // it holds while a search is active and when some residents lack unit data.
        if (isUnitPackageEnableList.size > 0 && dataManager.isInUnitPackageEnable == true) {
            if (position >= 0 && searchResult.size > position) {
                if (searchResult[position].unit?.isUnitEnable == true) {
                    isSetInUnitPackageLocation = true
                }
            }
        }
    }

    private fun sortResidentList(userContacts: List<UserContact>) {
        residentList.clear()
        searchResult.clear()
        // An empty response leaves both lists cleared.
        if (userContacts.isNotEmpty()) {
            // sortedBy uses String ordering, which is case-sensitive, so "Zoe" sorts before
            // "adam".
            val list = userContacts.sortedBy { it.userDisplayName }
            residentList.addAll(list)
            searchResult.addAll(list)
            recipientAdapter?.notifyDataSetChanged()
        }
    }

    private fun filterResidentList() {
        // Appends one entry for each resident whose unit has a non-null id, unit number and enable
        // flag, to four lists kept aligned by index. For example, unit "101" with resident "X"
        // adds "101 - X" to residents. Only clearList empties residents, residentsId and
        // residentNameList.
        for (model in residentList) {
            model.unit?.let {
                if (it.id != null && it.unitNumber != null && it.isUnitEnable != null) {
                    residents.add("${it.unitNumber} - ${model.userDisplayName}")
                    residentsId.add("${model.id}")
                    residentNameList.add(model.userDisplayName)
                    isUnitPackageEnableList.add(it.isUnitEnable!!)
                }
            }
        }
    }

    /**
     * Resets the loaded data and the last pick, then redraws the now-empty list.
     */
    fun clearList() {
        residentList.clear()
        residents.clear()
        lastSelectedResidentId = ""
        residentsId.clear()
        residentNameList.clear()
        searchResult.clear()
        recipientAdapter?.notifyDataSetChanged()
    }

    private fun changeView() {
        fragmentResidentListBinding?.clTopLayout?.setPadding(0, 0, 0, 0)
        fragmentResidentListBinding?.tvTitle?.text = context?.resources?.getString(R.string.common_refine_result)
        fragmentResidentListBinding?.ivClose?.visible()
    }

    private fun getAllResidents() {
        // Passes the field/value pairs userTypeId "4" and unit.id set to unitId, plus
        // "unit.unitNumber" and an empty UserContact. Results arrive in onUsersLoaded, and a
        // failure runs the empty onUserDataFailed, so the list stays as it was.
        dbHelper.getAllResidents(
            "userTypeId",
            4.toString(),
            "unit.id",
            unitId,
            "unit.unitNumber",
            UserContact(),
            object : BaseServerDataHelper.UsersDataListener {
                override fun onUsersLoaded(userContacts: ArrayList<UserContact>?) {
                    // The response can arrive after the view is destroyed, when requireView would
                    // throw, so it is dropped.
                    if (view == null) return
                    // A null list leaves the lists and views unchanged.
                    userContacts?.let {
                        sortResidentList(it)
                        if (residentList.isEmpty()) {
                            requireView().findViewById<TextView>(R.id.tvNoResults)?.visible()
                            requireView().findViewById<RecyclerView>(R.id.rvRecipient)?.gone()
                        } else {
                            requireView().findViewById<TextView>(R.id.tvNoResults)?.gone()
                            requireView().findViewById<RecyclerView>(R.id.rvRecipient)?.visible()
                        }
                        // Runs after sorting so the aligned lists follow residentList's name
                        // order.
                        filterResidentList()
                    }
                }

                override fun onUserDataFailed() {}
            },
        )
    }

    /**
     * onResidentSelect carries no arguments. The fragment exposes isSetInUnitPackageLocation and
     * the isSelected flags in residentList as its public state.
     */
    interface Listener {
        fun onResidentSelect()
    }

    companion object {
        const val TAG = "RESIDENT_FRAGMENT"
    }
}
