/*
 * Lets the user pick chat participants from two tabbed contact lists, neighbors and staff, and
 * then either returns the chosen ids to the caller or adds them to an existing group chat.
 * onCreate reads the intent extras and builds both fragments with matching arguments. It then
 * makes sure both contact lists are loading or loaded through the shared data manager; each
 * fragment is filled at once if its list is ready, or later when an event bus reports that the
 * list finished loading. Selection changes in either fragment toggle the submit button, and the
 * search box filters both fragments together. Tapping a single contact instead creates a chat with
 * that contact and opens it after a short delay.
 */
package com.garlero.riseliving.ui.resident.messages.participants

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.ActivityNeighborsBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.UserContact
import com.garlero.riseliving.models.resident.chat.AddChatRequest
import com.garlero.riseliving.models.resident.chat.AddGroupChatMemberRequest
import com.garlero.riseliving.models.resident.chat.AddGroupChatMemberResponse
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.common.messages.addChat.viewModel.AddChatViewModel
import com.garlero.riseliving.ui.common.messages.chatConversation.views.ChatActivity
import com.garlero.riseliving.ui.common.messages.groupInfo.viewModel.GroupDetailViewModel
import com.garlero.riseliving.ui.common.rxBus.Event
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.ui.resident.messages.participants.participant.ParticipantFragment
import com.garlero.riseliving.utils.views.SnackbarUtil
import com.garlero.riseliving.visible

import io.reactivex.disposables.Disposable

import org.jetbrains.anko.startActivity

/**
 * The two fragments are fields created with the activity, so the same instances are shown by the
 * adapter, filtered by the search listener and read for selections in addParticipants.
 */
class ParticipantActivity : BaseActivity() {

    private var groupDetailViewModel: GroupDetailViewModel? = null
    /**
     * Bus subscription made only when a list still needs loading; it is disposed in onDestroy so
     * the callback stops reloading fragments once the activity is gone.
     */
    private var disposable: Disposable? = null
    private var addChatViewModel: AddChatViewModel? = null
    private lateinit var activityNeighborsBinding: ActivityNeighborsBinding

    var searchView: SearchView? = null
    var isNewChat = false
    /**
     * Follows the focus of the search text, so the Up button can collapse the search before it
     * navigates away.
     */
    var searchViewIsExpanded = false

    /**
     * Built at construction from the support fragment manager; fragments are added in initAdapter
     * before the adapter is attached to the pager.
     */
    var neighborsAdapter = ParticipantPagerAdapter(
        supportFragmentManager,
        this
    )

    val neighborsFragment = ParticipantFragment()
    val staffFragment = ParticipantFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityNeighborsBinding = ActivityNeighborsBinding.inflate(layoutInflater)
        setContentView(activityNeighborsBinding.root)

        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        isNewChat = intent.getBooleanExtra("isNewChat", false)

        addChatViewModel = ViewModelProvider(this).get(AddChatViewModel::class.java)

        groupDetailViewModel = ViewModelProvider(this).get(GroupDetailViewModel::class.java)
        // The submit button is wired only when the chatType extra is 2. It starts hidden, and
        // setFabButtonVisibility shows it once either fragment has a selection. For any other chat
        // type it stays hidden.
        if (intent.getIntExtra("chatType", 0) == 2) {
            activityNeighborsBinding.fabSubmit.gone()
            findViewById<FloatingActionButton>(R.id.fabSubmit).setOnClickListener { addParticipants() }
        } else findViewById<FloatingActionButton>(R.id.fabSubmit).gone()

        // Runs before checkUserListLoad so that both fragments already have their arguments and
        // listeners when initUiView asks them to load contacts.
        initAdapter()

        checkUserListLoad()
    }

    private fun setFabButtonVisibility() {
        // True when at least one contact is selected in either tab; for example, 0 staff and 2
        // neighbors selected shows the button.
        val isListNotEmpty = staffFragment.selectedItem.isNotEmpty() || neighborsFragment.selectedItem.isNotEmpty()
        activityNeighborsBinding.fabSubmit.setVisible(isListNotEmpty)
    }

    private fun checkUserListLoad() {

        // A fetch starts only when the list is neither loading nor loaded, so reopening the screen
        // during a request does not start a second one; the page to load comes from the data
        // manager.
        if (!dataManager.isResidentUsersLoading && !dataManager.isResidentUsersLoaded)
            App.baseServerDataHelper.getAllResidentsContacts(
                null,
                dataManager.residentLoadingCurrentPage,
                null,
                null
            )
        if (!dataManager.isStaffUsersLoading && !dataManager.isStaffUsersLoaded) {
            App.baseServerDataHelper.getAllStaffsContacts(
                dataManager.staffLoadingCurrentPage
            )
        }
        // If both lists are already loaded, both tabs are filled at once; otherwise the loaded
        // list's tab is filled now and the screen waits for bus events for the other.
        if (dataManager.isResidentUsersLoaded && dataManager.isStaffUsersLoaded) {
            initUiView("staff_resident_contact_loaded")
        } else {
            // The bus subscription is made before the immediate fills below. Progress is hidden by
            // the first initUiView call, so it disappears when the first list arrives, not when
            // both are done.
            showProgress()
            addObservableEventBus()
            if (dataManager.isResidentUsersLoaded) initUiView("resident_contact_loaded")
            if (dataManager.isStaffUsersLoaded) initUiView("staff_contact_loaded")
        }
    }

    /**
     * Maps an event name to the fragment or fragments that reload their contacts; any other name
     * only hides progress.
     */
    private fun initUiView(eventMessage: String) {
        hideProgress()

        when (eventMessage) {
            "resident_contact_loaded" -> {
                neighborsFragment.loadContacts()
            }
            "staff_contact_loaded" -> {
                staffFragment.loadContacts()
            }
            "staff_resident_contact_loaded" -> {
                neighborsFragment.loadContacts()
                staffFragment.loadContacts()
            }
        }
    }

    private fun addObservableEventBus() {
        // Receives every bus event but reacts only to the two single-list names; the combined name
        // is not handled here.
        disposable = EventBus.getEvents()
            .subscribe { event ->
                when (event.event) {
                    "resident_contact_loaded" -> {
                        initUiView("resident_contact_loaded")
                    }
                    "staff_contact_loaded" -> {
                        initUiView("staff_contact_loaded")
                    }
                }
            }
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.groupChatParticipants)
    }

    override fun onSupportNavigateUp(): Boolean {
        // While search is expanded, Up only collapses it, and a later press navigates back;
        // returning true marks the event as handled.
        if (searchViewIsExpanded) searchView?.onActionViewCollapsed() else onBackPressed()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)

        val searchMenuItem = menu.findItem(R.id.action_search)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager

        // If the menu has no search item, searchView stays null and the safe calls below skip all
        // search setup.
        if (searchMenuItem != null) searchView = searchMenuItem.actionView as SearchView

        searchView?.let { sv ->
            val searchPlate: EditText = sv.findViewById(R.id.search_src_text)
            searchPlate.setTextColor(ContextCompat.getColor(this, R.color.textColorSecondary))
            searchPlate.setHintTextColor(ContextCompat.getColor(this, R.color.textHintColor))
            sv.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        }

        // Focus decides whether search counts as expanded, so clearing focus without collapsing
        // also lets Up navigate back.
        searchView?.setOnQueryTextFocusChangeListener { _, queryTextFocused -> searchViewIsExpanded = queryTextFocused }
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Every keystroke filters both tabs with the same text; submit adds nothing
                // because filtering is already live.
                neighborsFragment.search(newText)
                staffFragment.search(newText)
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }
        })

        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val menuItem = menu.findItem(R.id.action_done)
        // The done item is hidden every time the menu is prepared.
        menuItem?.setVisible(false)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Every item, including the done item, still falls through to the superclass.
        if (menuItem.itemId == R.id.action_done) {
            addParticipants()
        }

        return super.onOptionsItemSelected(menuItem)
    }

    private fun addParticipants() {
        hideKeyboard()

        // For a new chat, ids from both tabs are returned to the caller, staff first, and contacts
        // without an id are skipped. For example, staff [a] and neighbors [b, no id] give
        // ["a","b"]. The chat type, name and description are passed back unchanged. Otherwise the
        // selection is sent to the server as new group members.
        if (intent.getBooleanExtra("isNewChat", false)) {
            val idList: ArrayList<String> = ArrayList()
            staffFragment.selectedItem.forEach { contact -> contact.id?.let { id -> idList.add(id) } }
            neighborsFragment.selectedItem.forEach { contact -> contact.id?.let { id -> idList.add(id) } }

            val bundle = Bundle()
            bundle.putStringArrayList("itemList", idList)
            bundle.putInt("chatType", intent.getIntExtra("chatType", 0))
            bundle.putString("description_chat", intent.getStringExtra("description_chat"))
            bundle.putString("name_chat", intent.getStringExtra("name_chat"))

            val data = Intent()
            data.putExtras(bundle)

            setResult(Activity.RESULT_OK, data)
            finish()
        } else updateGroupChatMembers()
    }

    fun initAdapter() {

        val args = Bundle()
        // Both fragments get identical arguments except contacts_type (4 here, 3 for staff), so
        // any change to one bundle must be mirrored in the other.
        args.putInt("contacts_type", 4)
        args.putBoolean("isNewChat", isNewChat)
        args.putInt("chatType", intent.getIntExtra("chatType", 0))
        args.putStringArrayList("currentAdminsId", intent.getStringArrayListExtra("currentAdminsId"))
        args.putStringArrayList("currentParticipantsId", intent.getStringArrayListExtra("currentParticipantsId"))
        args.putStringArrayList("selectedIds", intent.getStringArrayListExtra("selectedIds"))
        neighborsFragment.arguments = args
        neighborsFragment.setListener(object : ParticipantFragment.Listener {
            override fun onSelectContact() {
                setFabButtonVisibility()
            }

            override fun onClickContact(contactId: String?, userContact: UserContact?) {
                addChat(userContact)
            }
        })

        // Residents see the neighbors tab only when the property setting allows neighbor chats;
        // otherwise the tabs are hidden and the toolbar shows the staff label. Non-residents
        // always get both tabs.
        if (dataManager.isResident()) {
            if (dbHelper.getValidateSettingPropertyData()?.isNeighborsChatAllowed == true) {
                activityNeighborsBinding.tlTabs.visible()
                neighborsAdapter.addFragment(neighborsFragment)
            } else {
                activityNeighborsBinding.tlTabs.gone()
                activityNeighborsBinding.toolbar.title = getString(R.string.common_staff_label)
            }
        } else {
            activityNeighborsBinding.tlTabs.visible()
            neighborsAdapter.addFragment(neighborsFragment)
        }

        val args1 = Bundle()
        args1.putInt("contacts_type", 3)
        args1.putBoolean("isNewChat", isNewChat)
        args1.putInt("chatType", intent.getIntExtra("chatType", 0))
        args1.putStringArrayList("currentAdminsId", intent.getStringArrayListExtra("currentAdminsId"))
        args1.putStringArrayList("currentParticipantsId", intent.getStringArrayListExtra("currentParticipantsId"))
        args1.putStringArrayList("selectedIds", intent.getStringArrayListExtra("selectedIds"))
        staffFragment.arguments = args1
        staffFragment.setListener(object : ParticipantFragment.Listener {
            override fun onSelectContact() {
                setFabButtonVisibility()
            }

            override fun onClickContact(contactId: String?, userContact: UserContact?) {
                addChat(userContact)
            }
        })
        // Staff is always added last, so it is the only page when the neighbors tab is left out.
        neighborsAdapter.addFragment(staffFragment)

        activityNeighborsBinding.vpPager.adapter = neighborsAdapter
        // Tabs are bound only after all fragments are added, so the tab count matches the pager.
        activityNeighborsBinding.tlTabs.setupWithViewPager(findViewById(R.id.vpPager))
    }

    /**
     * Creates a chat of type 1 addressed only to the tapped contact; a null contact or id sends an
     * empty user list.
     */
    fun addChat(contact: UserContact?) {
        showProgress()

        hideKeyboard()

        val addChatRequest = AddChatRequest()
        addChatRequest.propertyId = dataManager.propertyId
        addChatRequest.chatType = 1
        addChatRequest.toUsersId = java.util.ArrayList()
        contact?.id?.let { addChatRequest.toUsersId?.add(it) }

        // A new observer is attached on each tap and is tied to this activity's lifecycle.
        addChatViewModel?.observeOnAddChat(addChatRequest)?.observe(this, Observer {
            hideProgress()
            val chatId: String? = it?.chatData?.chatId
            // Success is judged only by a non-empty chat id. On success an update event for that
            // chat goes out on the bus, and the chat opens after the snackbar delay. On failure
            // the server's error message is shown.
            if (!chatId.isNullOrEmpty()) {
                val message = getString(R.string.chat_created)

                showSuccessMessage(message, chatId)
                EventBus.passEvent(Event().updateSingleChatEvent(it?.chatData?.chatId, 1))
            } else displayErrorSnackBar(it?.errorMessage)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    private fun updateGroupChatMembers() {
        showProgress()

        val requestMembersBody = AddGroupChatMemberRequest()
        val requestMembers: ArrayList<String> = ArrayList()
        // Fails when the current participants extra is missing
        val currentMembers = intent.getStringArrayListExtra("currentParticipantsId") as ArrayList<String>
        if (!currentMembers.isNullOrEmpty()) intent.getStringArrayListExtra("currentParticipantsId") as ArrayList<String>
        val selectedItems: ArrayList<String> = ArrayList()

        // Neighbors come first here, the reverse of the new-chat order. The selected ids go into
        // both lists; the current user's id is appended below to the member list only. For
        // example, neighbors [x], staff [y] and user u give members [x,y,u] and selectedItems
        // [x,y].
        neighborsFragment.selectedItem.forEach { contact ->
            contact.id?.let {
                requestMembers.add(it)
                selectedItems.add(it)
            }
        }
        staffFragment.selectedItem.forEach { contact ->
            contact.id?.let {
                requestMembers.add(it)
                selectedItems.add(it)
            }
        }

        requestMembersBody.chatMembersList = requestMembers
        dataManager.userId?.let { requestMembersBody.chatMembersList?.add(it) }

        // The service_id extra identifies the group chat whose members are being extended.
        groupDetailViewModel?.addGroupMember(
            intent.getStringExtra("service_id"),
            selectedItems,
            requestMembersBody
        )
            ?.observe(this, addGroupMemberObserver)
    }

    /**
     * The response is used only to hide progress; the activity stays open and no result is set.
     */
    private val addGroupMemberObserver: Observer<AddGroupChatMemberResponse> =
        object : Observer<AddGroupChatMemberResponse> {
            override fun onChanged(addGroupChatMemberResponse: AddGroupChatMemberResponse?) {
                hideProgress()
            }
        }

    private fun showSuccessMessage(alertText: String, id: String?) {
        try {
            SnackbarUtil.displaySnackbar(findViewById(android.R.id.content), alertText)
            // After 2000 ms this opens ChatActivity for the new chat id, then returns RESULT_OK
            // with the chat type to the caller and finishes, so the snackbar has time to show.
            Handler().postDelayed(
                object : Runnable {
                    override fun run() {
                        startActivity<ChatActivity>("service_id" to id)

                        val returnIntent = Intent()
                        returnIntent.putExtra("chatType", intent.getIntExtra("chatType", 0))
                        setResult(Activity.RESULT_OK, returnIntent)
                        finish()
                    }
                },
                (2 * 1000).toLong()
            )
        } catch (e: Exception) {
            // Any exception from showing the snackbar or posting the delayed task is only printed,
            // so no navigation happens in that case.
            e.printStackTrace()
        }
    }
}
