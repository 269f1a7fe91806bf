/*
 * Lets the user choose group chat admins from staff contacts and, where allowed, neighbor contacts
 * shown as tabs in a pager. On create it starts loading the resident and staff contact lists
 * unless each is already loading or loaded. It then either builds the tabs at once, or shows
 * progress and waits for EventBus load events; isAdapterInitialized ensures the tabs are built
 * only once. Search text is sent to both fragments, and any selection change shows or hides the
 * submit FAB. Submitting merges the selected ids with the current admin ids from the intent,
 * removes duplicates, and sends the request through GroupDetailViewModel, whose LiveData
 * AddGroupAdminObserver watches.
 */
package com.garlero.riseliving.ui.common.messages.groupInfo

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.ActivityNeighborsBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.UserContact
import com.garlero.riseliving.models.resident.chat.AddGroupChatMemberRequest
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.common.messages.groupInfo.viewModel.GroupDetailViewModel
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.ui.resident.messages.participants.ParticipantPagerAdapter
import com.garlero.riseliving.ui.resident.messages.participants.participant.ParticipantFragment
import com.garlero.riseliving.visible

import io.reactivex.disposables.Disposable

class AddAdminsActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any view is touched; every later method reads views through it.
     */
    private lateinit var activityNeighborsBinding: ActivityNeighborsBinding
    private var searchView: SearchView? = null
    /**
     * Tracks whether the search field has focus, so the Up button collapses the search instead of
     * leaving the screen.
     */
    private var searchViewIsExpanded: Boolean = false
    /**
     * Created with the activity but stays empty until initAdapter adds the fragments to it.
     */
    private var neighborsAdapter = ParticipantPagerAdapter(
        supportFragmentManager, this
    )

    /**
     * Both fragments exist from construction, so search, FAB visibility and addAdmins can reach
     * them before initAdapter gives them arguments and adds them to the pager.
     */
    val neighborsFragment = ParticipantFragment()
    val staffFragment = ParticipantFragment()
    /**
     * Read from the "service_id" extra in onCreate, so it is null when that extra is missing; it
     * is public so code holding this activity can read it.
     */
    var chatId: String? = ""
    private var disposable: Disposable? = null
    /**
     * Set the first time the tabs are built, so further load events cannot add the fragments to
     * the adapter a second time.
     */
    private var isAdapterInitialized = false
    private val addGroupAdminObserver = AddGroupAdminObserver(this)
    private var groupDetailViewModel: GroupDetailViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityNeighborsBinding = ActivityNeighborsBinding.inflate(layoutInflater)
        setContentView(activityNeighborsBinding.root)
        chatId = intent.getStringExtra("service_id")
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        groupDetailViewModel = ViewModelProvider(this).get(GroupDetailViewModel::class.java)
        // The FAB starts hidden, and setFabButtonVisibility shows it only once a contact is
        // selected.
        activityNeighborsBinding.fabSubmit.setOnClickListener { addAdmins() }
        activityNeighborsBinding.fabSubmit.gone()
        checkUserListLoad()
    }

    /**
     * A load is requested for each list only if that list is neither loading nor loaded, which
     * avoids duplicate requests. For example, if residents are loaded and staff are still loading,
     * nothing new is requested: progress is shown and the screen waits for the staff event.
     */
    private fun checkUserListLoad() {
        if (!dataManager.isResidentUsersLoading && !dataManager.isResidentUsersLoaded) {
            App.baseServerDataHelper.getAllResidentsContacts(
                currentPage = dataManager.residentLoadingCurrentPage
            )
        }
        if (!dataManager.isStaffUsersLoading && !dataManager.isStaffUsersLoaded) {
            App.baseServerDataHelper.getAllStaffsContacts(dataManager.staffLoadingCurrentPage)
        }
        if (dataManager.isResidentUsersLoaded && dataManager.isStaffUsersLoaded) {
            initUiView()
        } else {
            showProgress()
            addObservableEventBus()
        }
    }

    private fun addObservableEventBus() {
        // Either load event calls initUiView, which checks both loaded flags itself, so the first
        // of the two events does nothing while the other list is still pending.
        disposable = EventBus.getEvents().subscribe { event ->
            val eventNameId = event.event
            if (eventNameId == "resident_contact_loaded"
                || eventNameId == "staff_contact_loaded") {
                initUiView()
            }
        }
    }

    private fun initUiView() {
        if (!isAdapterInitialized && dataManager.isResidentUsersLoaded && dataManager.isStaffUsersLoaded) {
            isAdapterInitialized = true
            hideProgress()
            initAdapter()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the EventBus subscription so load events can no longer reach this destroyed
        // activity.
        disposable?.dispose()
    }

    override fun onResume() {
        super.onResume()
        if (dataManager.isResident()) {
            sendFirebaseAnalyticsScreenView(analyticsNames.residentAddAdminsActivity)
        } else {
            sendFirebaseAnalyticsScreenView(analyticsNames.staffAddAdminsActivity)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        if (searchViewIsExpanded) {
            searchView?.onActionViewCollapsed()
        } else {
            onBackPressed()
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.search_menu, menu)

        val searchItem: MenuItem? = menu.findItem(R.id.action_search)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        if (searchItem != null) {
            searchView = searchItem.actionView as SearchView
        }
        if (searchView != null) {
            (searchView?.findViewById<View>(R.id.search_src_text) as? EditText)?.apply {
                this.setTextColor(ContextCompat.getColor(this@AddAdminsActivity, R.color.textColorSecondary))
                this.setHintTextColor(ContextCompat.getColor(this@AddAdminsActivity, R.color.textHintColor))
            }
            searchView?.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        }

        searchView?.setOnQueryTextFocusChangeListener { v, hasFocus ->
            searchViewIsExpanded = hasFocus
        }
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String): Boolean {
                return true
            }
            // Each keystroke filters both tabs with the same query, so submitting needs no extra
            // work and onQueryTextSubmit just consumes the event.
            override fun onQueryTextChange(s: String): Boolean {
                neighborsFragment.search(s)
                staffFragment.search(s)
                return true
            }
        })
        return super.onCreateOptionsMenu(menu)
    }

    private fun setFabButtonVisibility() {
        // Visible when either tab has at least one selected contact, and hidden only when both
        // selections are empty.
        activityNeighborsBinding.fabSubmit.setVisible(!staffFragment.selectedItem.isEmpty()
                || !neighborsFragment.selectedItem.isEmpty())
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Hides the done item, so the FAB is the visible way to submit, although
        // onOptionsItemSelected still handles the item.
        val button = menu.findItem(R.id.action_done)
        button?.isVisible = false
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_done) {
            addAdmins()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun addAdmins() {
        hideKeyboard()
        // Staff ids are added first, then neighbor ids; contacts whose id is null are skipped.
        val selectedMembersId: ArrayList<String> = ArrayList()
        staffFragment.selectedItem.forEach {
            it.id?.let { it1 -> selectedMembersId.add(it1) }
        }
        neighborsFragment.selectedItem.forEach {
            it.id?.let { it1 -> selectedMembersId.add(it1) }
        }

        // Without the extra the merge starts from an empty list, so only the new selections are
        // sent.
        val currentAdminsId = intent.getStringArrayListExtra("currentAdminsId") ?: ArrayList()
        currentAdminsId.addAll(selectedMembersId)
        // The HashSet removes duplicates but loses order: current [a, b] plus selected [b, c]
        // becomes some ordering of a, b, c.
        val resultList = ArrayList(HashSet(currentAdminsId))
        // The new selections are passed separately from the full merged admin list, which goes
        // into the request body.
        updateGroupAdmins(selectedMembersId, resultList)
    }

    private fun updateGroupAdmins(selectedMembersId: ArrayList<String> , resultList: ArrayList<String>) {

        showProgress()
        val addGroupChatAdminsRequest = AddGroupChatMemberRequest()
        addGroupChatAdminsRequest.chatMembersList = resultList

        // The chat id is read again from the "service_id" extra, the same source as chatId.
        val response = groupDetailViewModel?.addGroupAdmin(
            intent.getStringExtra("service_id"),
            selectedMembersId , addGroupChatAdminsRequest
        )
        // The observer is tied to this activity's lifecycle, so results stop arriving once the
        // activity is destroyed.
        response?.observe(this , addGroupAdminObserver)
    }

    fun initAdapter() {
        // Non-residents always get the neighbor tab; residents get it only when the setting is
        // true, so a missing setting counts as not allowed.
        val isNeighborChatAllowed = !dataManager.isResident() ||
                dbHelper.getValidateSettingPropertyData()?.isNeighborsChatAllowed == true
        // In the staff-only case the neighbor fragment is never added to the adapter, and the
        // toolbar title names the staff list.
        if (!isNeighborChatAllowed) {
            activityNeighborsBinding.tlTabs.gone()
            activityNeighborsBinding.toolbar.title = getString(R.string.common_staff_label)
        } else {
            activityNeighborsBinding.tlTabs.visible()
            val neighborsBundle = Bundle()
            // Both fragments get the same chat and admin extras and differ only in the
            // contacts_type value.
            neighborsBundle.putInt("contacts_type" , 4)
            neighborsBundle.putInt("chatType" , intent.getIntExtra("chatType" , 0))
            neighborsBundle.putStringArrayList("currentParticipantsId" , intent.getStringArrayListExtra("currentParticipantsId"))
            neighborsBundle.putStringArrayList("currentAdminsId" , intent.getStringArrayListExtra("currentAdminsId"))
            neighborsBundle.putBoolean("is_selected_admins" , intent.getBooleanExtra("is_selected_admins" , false))
            neighborsFragment.arguments = neighborsBundle
            neighborsAdapter.addFragment(neighborsFragment)
            neighborsFragment.setListener(object : ParticipantFragment.Listener {
                override fun onSelectContact() {
                    setFabButtonVisibility()
                }
                override fun onClickContact(countryCode: String?, contact: UserContact?) {

                }
            })
        }

        // The staff tab is always added, after the neighbor tab, so it is second when both are
        // shown.
        val staffBundle = Bundle()
        staffBundle.putInt("contacts_type" , 3)
        staffBundle.putInt("chatType" , intent.getIntExtra("chatType" , 0))
        staffBundle.putStringArrayList("currentParticipantsId" , intent.getStringArrayListExtra("currentParticipantsId"))
        staffBundle.putStringArrayList("currentAdminsId" , intent.getStringArrayListExtra("currentAdminsId"))
        staffBundle.putBoolean("is_selected_admins" , intent.getBooleanExtra("is_selected_admins" , false))
        staffFragment.arguments = staffBundle
        neighborsAdapter.addFragment(staffFragment)
        staffFragment.setListener(object : ParticipantFragment.Listener {
            override fun onSelectContact() {
                setFabButtonVisibility()
            }
            override fun onClickContact(countryCode: String?, contact: UserContact?) {

            }
        })
        activityNeighborsBinding.vpPager.adapter = neighborsAdapter
        // Links the tabs to the pager so each tab follows a page of the adapter.
        activityNeighborsBinding.tlTabs.setupWithViewPager(findViewById(R.id.vpPager))
    }

}
