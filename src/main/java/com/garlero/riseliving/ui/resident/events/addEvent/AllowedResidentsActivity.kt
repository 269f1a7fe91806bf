/*
 * Lets the user pick residents from the resident contacts, with a search box that filters the
 * list, and returns the chosen ids to the caller. onCreate builds the UI. It then either loads
 * contacts from the local database at once, or shows progress and waits for a
 * "resident_contact_loaded" event on the bus. residentList holds every contact and searchResult
 * the filtered rows. The adapter holds that same searchResult list, so each change is followed by
 * notifyDataSetChanged. selectedResidentList holds the chosen ids: it is seeded from the "list"
 * intent extra and sent back under the same key on Done.
 */
package com.garlero.riseliving.ui.resident.events.addEvent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.capitalizeFirstCharacter
import com.garlero.riseliving.models.common.UserContact
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.common.rxBus.Event
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_allowed_residents.*

class AllowedResidentsActivity : BaseActivity() {
    // Set only when contacts were not loaded yet; disposed in onDestroy so the bus stops calling
    // into a dead screen.
    private var disposable: Disposable? = null

    var searchText: String = ""

    // Placeholder row. onCreate sets its showLoading flag, which makes the adapter draw it as a
    // spinner and lets addRemoveLoader find and remove it.
    private var loadingItem: UserContact = UserContact()

    var adapter: AllowedResidentsAdapter? = null

    // Replaced by the intent's own list object in checkSelectedResidents and returned as the
    // result on Done.
    var selectedResidentList: ArrayList<String> = ArrayList()
    var residentList = ArrayList<UserContact>()
    var searchResult = ArrayList<UserContact>()

    // region Override Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_allowed_residents)
        loadingItem.showLoading = true
        initUi()
        // Contacts are fetched before the incoming selection is applied. If they are already
        // loaded, addItemsInList marks rows against the still-empty list, and
        // checkSelectedResidents then marks the matching rows in searchResult. If they load later,
        // addItemsInList already sees the seeded ids.
        checkIfUserContactsLoaded()
        checkSelectedResidents()
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.residentAllowedResidents)
    }
    // endregion

    // region UI Methods
    override fun initUi() {
        val title = String.format(getString(R.string.common_allowed_residents), BaseUtil.getResidentsString(this))
        tvTitle.text = title.capitalizeFirstCharacter()
        etSearchQuery.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke re-runs the filter against the full current text.
                searchText = s.toString()
                search(searchText)
            }
        })
        adapter = AllowedResidentsAdapter(searchResult, applicationContext)
        val layoutManager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvData.adapter = adapter
        rvData.layoutManager = layoutManager
        RvItemClickSupport.addTo(rvData).setOnItemClickListener(object : RvItemClickSupport.OnItemClickListener {
            override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {
                // A tap removes the id only when it is both in the list and the row is marked
                // selected; otherwise the id is appended, and a null id is skipped. The row's flag
                // is flipped either way.
                if (selectedResidentList.contains(searchResult[position].id) && searchResult[position].isSelected) {
                    selectedResidentList.remove(searchResult[position].id)
                } else {
                    searchResult[position].id?.let { selectedResidentList.add(it) }
                }
                searchResult[position].isSelected = !searchResult[position].isSelected
                adapter?.notifyDataSetChanged()
            }
        })

        tvDone.setOnClickListener {
            val i = Intent()
            // The key "list" matches the one read in checkSelectedResidents, so the caller gets
            // ids in the same form it sent.
            i.putStringArrayListExtra("list", selectedResidentList)
            setResult(Activity.RESULT_OK, i)
            finish()
        }

        tvCancel.setOnClickListener {
            onBackPressed()
        }
    }

    private fun checkSelectedResidents() {
        val list = intent.getStringArrayListExtra("list")
        if (list != null) {
            // Rows not yet loaded are not marked here; addItemsInList marks them later from this
            // list.
            selectedResidentList = list
            list.forEach { id ->
                val find = searchResult.firstOrNull { it.id == id }
                find?.isSelected = true
            }
            adapter?.notifyDataSetChanged()
        }
    }

    // Rebuilds searchResult from residentList by a case-insensitive substring match in the app
    // locale. For example, "an" keeps "Dana", and an empty query keeps every row. The loader row
    // is then re-added if loading is still under way.
    fun search(query: String) {
        searchResult.clear()
        for (rowItemModel in residentList) {
            if (rowItemModel.userDisplayName.toLowerCase(LocaleHelper.getAppLocale())
                            .contains(query.toLowerCase(LocaleHelper.getAppLocale()))) {
                searchResult.add(rowItemModel)
            }
        }

        addRemoveLoader()
        adapter?.notifyDataSetChanged()
    }
    // endregion

    //region Helper Methods
    private fun checkIfUserContactsLoaded() {
        // Starts a fetch, from dataManager's current page, only when none is running and none has
        // finished, so reopening the screen does not start a duplicate load.
        if (!dataManager.isResidentUsersLoading && !dataManager.isResidentUsersLoaded) {
            App.baseServerDataHelper.getAllResidentsContacts(currentPage = dataManager.residentLoadingCurrentPage)
        }

        if (dataManager.isResidentUsersLoaded) {
            loadContacts()
        } else {
            showProgress()
            addObservableEventBus()
        }
    }

    private fun addObservableEventBus() {
        disposable = EventBus.getEvents().subscribe(object : Consumer<Event> {
            @Throws(Exception::class)
            override fun accept(event: Event) {
                // Only "resident_contact_loaded" is handled; any other bus event is ignored.
                when (event.event) {
                    "resident_contact_loaded" -> {
                        loadContacts()
                    }
                }
            }
        })
    }

    private fun loadContacts() {
        hideProgress()
        addItemsInList()
    }

    // Rebuilds both lists from the database. Realm results are copied into plain objects, sorted
    // by display name, and each is marked isSelected when its id is in selectedResidentList. If
    // the copy is not an ArrayList, the safe cast gives null and both lists stay empty.
    private fun addItemsInList() {
        residentList.clear()
        searchResult.clear()
        dbHelper.getAllResidents()?.let {
            val list = mRealm.copyFromRealm(it) as? java.util.ArrayList<UserContact>
            list?.let {
                // Lists of zero or one item need no sorting.
                if (list.size > 1) {
                    list.sortWith(compareBy<UserContact> { contact -> contact.userDisplayName })
                }

                list.forEach { contact -> contact.isSelected = selectedResidentList.contains(contact.id) }
                residentList.addAll(list)
                searchResult.addAll(list)
            }
        }

        addRemoveLoader()
        // With a query already typed, search re-filters the new rows so the list matches the
        // search box.
        if (searchText.isEmpty()) {
            adapter?.notifyDataSetChanged()
        } else {
            search(searchText)
        }
    }

    private fun addRemoveLoader() {
        // The placeholder is appended only while a load is running and not finished. Otherwise
        // every showLoading row is removed. Both callers clear searchResult beforehand, so only
        // one placeholder can be present.
        if (!dataManager.isResidentUsersLoaded && dataManager.isResidentUsersLoading) {
            searchResult.add(loadingItem)
        } else {
            // Drop the loading placeholder once contacts are loaded
            searchResult.removeAll { it.showLoading }
        }
    }
    //endregion

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }
}
