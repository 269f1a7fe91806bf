/*
 * Shows a dialog where staff pick one unit from a list they can filter by unit number. Units are
 * read from the local Realm database through onDBDataLoaded. If nothing is stored yet and no
 * server fetch is running, a server load is started. An event bus subscription reloads from the
 * database once a unit-list-loaded event arrives while the list is still empty. unitList holds
 * every loaded unit and searchUnitResult holds the filtered subset handed to the adapter. Both
 * hold the same model objects, so a selection flag set in one shows in the other. setListener
 * should be called before the dialog is shown so the callback, analytics names and preselected id
 * are in place.
 */
package com.garlero.riseliving.ui.staff.packagesList

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentResidentListBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.interfaces.OnDBDataLoadedListener
import com.garlero.riseliving.models.staff.UnitModel
import com.garlero.riseliving.network.constants.AnalyticsNames
import com.garlero.riseliving.ui.base.BaseDialogFragment
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.ui.staff.packagesList.adapter.PackageResidentOrUnitAdapter
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.visible

import io.reactivex.disposables.Disposable
import io.realm.RealmObject
import io.realm.RealmResults

import org.jetbrains.anko.runOnUiThread

import timber.log.Timber

/**
 * The value "UNIT_PACKAGE_SEARCH" switches the header to the refine-results layout, and every
 * value is passed on to the adapter.
 */
class PropertyUnitByFragment(val enumType: String = "OTHER") :
    BaseDialogFragment(), OnDBDataLoadedListener {

    private var fragmentResidentListBinding: FragmentResidentListBinding? = null
    private var listener: Listener? = null
    private var analyticsNames: AnalyticsNames? = null
    private var unitAdapter: PackageResidentOrUnitAdapter? = null
    /**
     * Filled in place and never reassigned, because the adapter was built with this exact list
     * instance.
     */
    private var searchUnitResult = ArrayList<UnitModel>()
    private var disposable: Disposable? = null
    /**
     * Holds the id of the unit chosen before, and an empty string means none; the click handler
     * uses it to tell a re-click on that unit apart from a new choice.
     */
    private var lastSelectedUnitId: String = ""

    var unitList = ArrayList<UnitModel>()

    companion object {
        const val TAG = "PROPERTY_UNIT_FRAGMENT"
    }

    fun setListener(analyticsNames: AnalyticsNames, listener: Listener, unitId: String) {
        this.listener = listener
        lastSelectedUnitId = unitId
        this.analyticsNames = analyticsNames
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentResidentListBinding = FragmentResidentListBinding.inflate(inflater, container, false)

        return if (context != null) {
            fragmentResidentListBinding?.root
        } else {
            fragmentResidentListBinding?.root
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (enumType == "UNIT_PACKAGE_SEARCH") {
            changeView()
        }
        fragmentResidentListBinding?.editResidentSearch?.hint = BaseUtil.getUnitString(context)
        init()
        setListener()
    }

    override fun onResume() {
        super.onResume()
        if (activity != null) {
            // A screen view is only sent when setListener has supplied analytics names that
            // include a unit-select screen name.
            analyticsNames?.staffPackageSelectUnit?.let { screenName ->
                BaseUtil.sendFirebaseAnalyticsScreenViewFragment(
                    activity as Activity,
                    this,
                    screenName
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the event bus subscription, if one was made, so it no longer calls getAllUnits
        // after the fragment is gone.
        disposable?.dispose()
    }

    private fun setListener() {
        fragmentResidentListBinding?.ivClear?.setOnClickListener {
            view!!.findViewById<EditText?>(R.id.editResidentSearch).setText("")
        }
        fragmentResidentListBinding?.ivClose?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * The adapter must exist before getAllUnits runs, because the load callback notifies it.
     */
    private fun init() {
        initUnitAdapter()
        getAllUnits()

        val editText = view!!.findViewById<EditText?>(R.id.editResidentSearch)
        editText.hint = BaseUtil.getUnitString(context)
        view!!.findViewById<EditText?>(R.id.editResidentSearch)
            .addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // No implementation required
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s != null) {
                        if (s.toString().isEmpty()) {
                            fragmentResidentListBinding?.ivClear?.gone()
                        } else {
                            fragmentResidentListBinding?.ivClear?.visible()
                        }
                        val query = s.toString()
                        // Runs on every keystroke, including the empty text that the clear button
                        // and the item click set.
                        search(query)
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                    // No implementation required
                }
            })
    }

    private fun addObservableEventBus() {
        disposable = EventBus.getEvents().subscribe { event ->
            Timber.d("addObservableEventBus, event: ${event.event}, unitListSize: ${unitList.size}")
            // Only reloads while no units are held, so repeated events after a successful load do
            // nothing.
            if (event.event == "EVENT_UNIT_LIST_LOADED" && unitList.isEmpty()) {
                // The adapter is notified during the reload, so the work is posted to the UI
                // thread.
                context?.runOnUiThread { getAllUnits() }
            }
        }
    }

    /**
     * Matching is a case-insensitive substring test in the app locale. For example, query "1"
     * keeps units "101" and "A1" and drops "202". An empty query keeps every unit whose unitNumber
     * is not null.
     */
    fun search(query: String) {
        searchUnitResult.clear()
        for (unitModel in unitList) {
            if (unitModel.unitNumber?.lowercase(LocaleHelper.getAppLocale())?.contains(
                    query.lowercase(
                        LocaleHelper.getAppLocale()
                    )
                ) == true
            ) {
                searchUnitResult.add(unitModel)
            }
        }
        unitAdapter?.notifyDataSetChanged()
    }

    private fun initUnitAdapter() {
        Timber.d("initUnitAdapter")
        unitAdapter = context?.let {
            PackageResidentOrUnitAdapter(
                it,
                arrayListOf(),
                searchUnitResult,
                enumType
            )
        }
        val layoutManager = WrapContentLinearLayoutManager(
            context, RecyclerView.VERTICAL,
            false
        )
        fragmentResidentListBinding?.rvRecipient?.adapter = unitAdapter
        fragmentResidentListBinding?.rvRecipient?.layoutManager = layoutManager


        RvItemClickSupport.addTo(fragmentResidentListBinding?.rvRecipient).apply {
            setOnItemClickListener(object : RvItemClickSupport.OnItemClickListener {
                override fun onItemClicked(
                    recyclerView: RecyclerView, position: Int,
                    view: View
                ) {
                    // All flags are cleared first so at most one unit ends up selected. As a
                    // result the isSelected test below is always true, and the id comparison alone
                    // decides the outcome.
                    for (unitModel in searchUnitResult) {
                        unitModel.isSelected = false
                    }
                    for (unitModel in unitList) {
                        unitModel.isSelected = false
                    }
                    // A new unit gets selected. Clicking the unit whose id matches
                    // lastSelectedUnitId leaves nothing selected and forgets that id, so it acts
                    // as a deselect.
                    if (position >= 0 && searchUnitResult.size > position) {
                        if (!searchUnitResult[position].isSelected
                            && lastSelectedUnitId != searchUnitResult[position].id
                        ) {
                            searchUnitResult[position].isSelected = !searchUnitResult[position].isSelected
                        } else {
                            lastSelectedUnitId = ""
                        }
                    }
                    // Clearing the text runs search(""), which rebuilds searchUnitResult from
                    // unitList; the flag set above survives because both lists share the objects.
                    fragmentResidentListBinding?.editResidentSearch?.setText("")
                    unitAdapter?.notifyDataSetChanged()
                    dismiss()
                    listener?.onUnitSelect()
                }
            })
        }
    }

    internal fun getAllUnits() {
        if (unitList.isEmpty()) {
            // The result arrives asynchronously in onDBDataLoaded with this fragment as the
            // listener.
            dbHelper.getAllUnit(UnitModel(), this)
            // Avoids starting a second server request while one is running or after the list has
            // already been fetched.
            if (!dataManager.isUnitListLoading && !dataManager.isUnitListLoaded()) {
                context?.applicationContext?.let { context ->
                    BaseServerDataHelper(context).getUnitList(
                        context,
                        dataManager,
                        dbHelper
                    )
                }
            }
        } else {
            // With units already held, only the earlier selection needs to be marked again.
            if (lastSelectedUnitId.isNotEmpty()) {
                setSelectedUnit()
            }
        }
    }

    override fun onDBDataLoaded(realmObject: RealmResults<RealmObject>) {
        // Only handle the results when every loaded object is a UnitModel
        val unitModels = realmObject.filterIsInstance<UnitModel>()
            .takeIf { it.size == realmObject.size } ?: return
        // Detached copies are kept so the models can be changed and read without an open Realm
        // transaction.
        val dataList: List<UnitModel>? =
            mRealm.copyFromRealm(unitModels)
        if (dataList != null) {
            // Both lists receive the same objects, so the full list and the filtered view start
            // out equal.
            unitList.addAll(dataList)
            searchUnitResult.addAll(dataList)
            if (lastSelectedUnitId.isNotEmpty()) {
                setSelectedUnit()
            } else {
                unitAdapter?.notifyDataSetChanged()
            }
            // Only true when the database returned no units; the bus then waits for the server
            // load to finish.
            if (unitList.isEmpty()) {
                addObservableEventBus()
            }
        }
    }

    /**
     * Resets the state so the next getAllUnits call queries the database again and nothing stays
     * preselected.
     */
    fun clearList() {
        unitList.clear()
        searchUnitResult.clear()
        lastSelectedUnitId = ""
        unitAdapter?.notifyDataSetChanged()
    }

    private fun changeView() {
        fragmentResidentListBinding?.clTopLayout?.setPadding(0, 0, 0, 0)
        fragmentResidentListBinding?.tvTitle?.text =
            context?.resources?.getString(R.string.common_refine_result)
        fragmentResidentListBinding?.ivClose?.visible()
    }

    interface Listener {
        fun onUnitSelect()
    }

    private fun setSelectedUnit() {
        // Flags the unit with the remembered id in both lists; if no unit has that id, the flags
        // are left unchanged.
        searchUnitResult.firstOrNull { it.id == lastSelectedUnitId }?.isSelected = true
        unitList.firstOrNull { it.id == lastSelectedUnitId }?.isSelected = true
        unitAdapter?.notifyDataSetChanged()
    }
}
