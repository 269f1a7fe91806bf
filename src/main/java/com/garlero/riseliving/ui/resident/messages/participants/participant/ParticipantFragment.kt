/*
 * Shows a list of user contacts, either to pick one person for a chat (chatType 1) or to pick
 * members of a group chat (chatType 2), and filters that list by availability flags and by a
 * search query. onViewCreated reads the fragment arguments, seeds selectedIdList from the id lists
 * it was given, builds the adapter and asks dbHelper for users of the requested type. When the
 * users arrive, displayUsersList filters them into participantList and copies them into
 * searchResult, which is the list given to the adapter. search rebuilds searchResult from
 * participantList, and addOrRemoveLoader adds or drops a loading row. Group selections build up in
 * selectedItem, and each change is reported through Listener.
 */
package com.garlero.riseliving.ui.resident.messages.participants.participant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.UserContact
import com.garlero.riseliving.network.ServerResidentAPI
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_neighbors.*
import org.jetbrains.anko.alert

class ParticipantFragment : BaseFragment() {
    @Inject
    lateinit var serverAPIResident: ServerResidentAPI
    var mListener: Listener? = null
    private var participantAdapter: ParticipantAdapter? = null
    /**
     * participantList holds every contact that passed the filters. searchResult is the list handed
     * to the adapter, and the click handlers use adapter positions as indexes into it.
     */
    private val participantList = ArrayList<UserContact>()
    var searchResult = ArrayList<UserContact>()
    var isNewChat: Boolean = false
    var selectedItem = ArrayList<UserContact>()
    /**
     * A placeholder row that onViewCreated flags with showLoading; it is added to searchResult
     * only while the users of the requested type are still loading.
     */
    private val loadingItem = UserContact()
    var searchText = ""
    var chatType: Int = 0
    /**
     * Holds the ids to preselect or to leave out. The first non-null list is taken by reference,
     * and later lists are appended to it.
     */
    var selectedIdList = ArrayList<String>()

    fun setListener(listener: Listener) {
        mListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_neighbors, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingItem.showLoading = true
        serverAPIResident = App.appResidentComponent.getServerResidentAPI()
        isNewChat = arguments?.getBoolean("isNewChat", false) ?: false
        chatType = arguments?.getInt("chatType", 0) ?: 0

        // For group chats, either only the admin ids or the admin ids plus the participant ids are
        // gathered. When isNewChat is false, displayUsersList leaves these ids out of the list.
        if (chatType == 2) {
            if (arguments?.containsKey("is_selected_admins") == true && arguments?.getBoolean("is_selected_admins") == true) {
                getSelectedItemList(arguments?.getStringArrayList("currentAdminsId"))
            } else {
                getSelectedItemList(arguments?.getStringArrayList("currentAdminsId"))
                getSelectedItemList(arguments?.getStringArrayList("currentParticipantsId"))
            }
        }

        initAdapter()
        loadContacts()
    }

    fun loadContacts() {
        (if (isFragmentInitialized()) dbHelper else (activity as? BaseActivity)?.dbHelper)?.getUsersByTypeId(
            arguments?.getInt("contacts_type").toString(),
            (object : BaseServerDataHelper.UsersDataListener {
                override fun onUsersLoaded(itemList: ArrayList<UserContact>?) {
                    itemList?.let {
                        displayUsersList(it)
                    }
                }

                // A failure is ignored, so the list keeps whatever it showed before.
                override fun onUserDataFailed() {
                }
            })
        )

        // The ids are matched against participantList as it stands when this line runs.
        if (isNewChat && chatType == 2) {
            getSelectedItemList(arguments?.getStringArrayList("selectedIds"))
            checkSelectedItems(selectedIdList)
        }
    }

    /**
     * A null list leaves selectedIdList unchanged. Example: admins ["a"] and then participants
     * ["b","c"] give ["a","b","c"].
     */
    private fun getSelectedItemList(list: ArrayList<String>?) {
        list?.let {
            if (selectedIdList.isEmpty()) {
                selectedIdList = it
            } else {
                selectedIdList.addAll(it)
            }
        }
    }

    /**
     * Finds each id in participantList and flags the entry at the same index in searchResult. This
     * depends on both lists having the same order, which displayUsersList keeps when no search is
     * active. The listener is notified once if anything is selected.
     */
    private fun checkSelectedItems(list: ArrayList<String>?) {
        list?.forEach { id ->
            val index = participantList.indexOfFirst { x -> x.id == id }
            if(index != -1) {
                searchResult[index].isSelected = true
                participantAdapter?.notifyItemChanged(index)
                selectedItem.add(participantList[index])
            }

        }
        if (selectedItem.isNotEmpty()) {
            mListener?.onSelectContact()
        }
    }

    @Suppress("DEPRECATION")
    fun initAdapter() {
        // Without a context the adapter stays null, and every later notify call is skipped through
        // the safe call.
        context?.let { ctx -> participantAdapter = ParticipantAdapter(searchResult, ctx) }
        val llm = WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvData.layoutManager = llm
        rvData.adapter = participantAdapter
        // Only chatType 1 and 2 get a click listener; for any other value, taps do nothing.
        when (chatType) {
            1 -> {
                RvItemClickSupport.addTo(rvData).setOnItemClickListener { _, position, _ ->
                    if (searchResult[position].id == dataManager.userId) {
                        showDialogAlert(getString(R.string.chat_not_allowed))
                    } else {
                        mListener?.onClickContact(
                            searchResult[position].id,
                            searchResult[position]
                        )
                    }
                }
            }
            2 -> {
                RvItemClickSupport.addTo(rvData).setOnItemClickListener { _, position, _ ->
                    if (searchResult[position].id == dataManager.userId) {
                        showDialogAlert(getString(R.string.group_chat_not_allowed))
                    } else {
                        // Toggles the tapped row, adds it to selectedItem or removes it, and then
                        // reports every toggle to the listener.
                        searchResult[position].isSelected = !searchResult[position].isSelected
                        participantAdapter?.notifyItemChanged(position)
                        if (searchResult[position].isSelected) {
                            selectedItem.add(searchResult[position])
                        } else if (selectedItem.contains(searchResult[position])) {
                            selectedItem.remove(searchResult[position])
                        }
                        mListener?.onSelectContact()
                    }
                }
            }
        }
    }

    /**
     * Matches the display name as a case-insensitive substring, so an empty query keeps every
     * contact. A contact with a null userDisplayName makes the !! throw a NullPointerException.
     */
    fun search(query: String) {
        searchText = query
        searchResult.clear()

        for (contact in participantList) {
            if (contact.userDisplayName?.lowercase()
                    ?.contains(query.lowercase())!!
            ) {
                // && binds tighter than ||, so the selectedIdList check applies only to new chats.
                // Matching contacts are flagged and added to selectedItem at most once.
                if (chatType == 2 && (selectedItem.contains(contact) || isNewChat && selectedIdList.contains(
                        contact.id
                    ))
                ) {
                    contact.isSelected = true
                    if (!selectedItem.contains(contact)) {
                        selectedItem.add(contact)
                    }
                }
                searchResult.add(contact)
            }
        }
        // The loader is handled after filtering, so it always stays the last row.
        addOrRemoveLoader()
        participantAdapter?.notifyDataSetChanged()
    }

    fun showDialogAlert(alertText: String) {
        // requireActivity throws if the fragment is detached. Both buttons only close the dialog.
        val mBuilder =
            requireActivity().alert(alertText, getString(R.string.common_alert)) {
                positiveButton(getString(R.string.common_ok)) {}
                onCancelled {}

            }
        if (isAdded) mBuilder.show()
    }

    @Suppress("DEPRECATION")
    private fun displayUsersList(itemList: java.util.ArrayList<UserContact>) {
        participantList.clear()
        searchResult.clear()
        // Sorts the caller's list in place by display name.
        itemList.sortBy { it.userDisplayName }

        for (item in itemList) {
            // The current user never appears in the list.
            if (item.id != dataManager.userId) {
                when (chatType) {
                    1 -> {
                        if (item.availableForChat == true) {
                            participantList.add(item)
                            searchResult.add(item)
                        }
                    }
                    // A user with userTypeId 3 needs availableForChat; any other user needs
                    // availableForGroupChat. Example: a type-3 user with availableForChat true and
                    // availableForGroupChat false still appears. When isNewChat is false, users
                    // already in selectedIdList are also left out.
                    2 -> {
                        if (!isNewChat) {
                            if (item.userTypeId != null && item.userTypeId?.toInt() == 3) {
                                if (item.availableForChat == true && !selectedIdList.contains(item.id)) {
                                    participantList.add(item)
                                    searchResult.add(item)
                                }
                            } else if (item.availableForGroupChat == true && !selectedIdList.contains(item.id)) {
                                participantList.add(item)
                                searchResult.add(item)
                            }
                        } else {
                            if (item.userTypeId != null && item.userTypeId?.toInt() == 3) {
                                if (item.availableForChat == true) {
                                    participantList.add(item)
                                    searchResult.add(item)
                                }
                            } else if (item.availableForGroupChat == true) {
                                participantList.add(item)
                                searchResult.add(item)
                            }
                        }
                    }
                }
            }
        }

        // Both lists were cleared above, so this adds at most one loading row.
        addOrRemoveLoader()

        // A searchResult that holds only the loading row counts as non-empty, so the list stays
        // visible. When a search is active, search clears searchResult and handles the loader
        // again, which reapplies the query to the new data.
        if (searchText.isEmpty()) {
            participantAdapter?.notifyDataSetChanged()

            if (searchResult.isEmpty()) {
                rvData.gone()
                tvNoResults.visible()
            } else {
                rvData.visible()
                tvNoResults.gone()
            }
        } else {
            search(searchText)
        }
    }

    // Shows a loading row while the users of the requested type are still being fetched
    private fun addOrRemoveLoader() {
        // A contacts_type of 4 checks the resident loading flags and 3 checks the staff flags. Any
        // other type never shows the loader.
        if ((arguments?.getInt("contacts_type") == 4 && !dataManager.isResidentUsersLoaded && dataManager.isResidentUsersLoading) ||
            (arguments?.getInt("contacts_type") == 3 && !dataManager.isStaffUsersLoaded && dataManager.isStaffUsersLoading)
        ) {
            searchResult.add(loadingItem)
        } else {
            // Removes every loading row, so calling this again when no loader is shown changes
            // nothing.
            searchResult.removeAll { it.showLoading == true }
        }
    }

    /**
     * onClickContact serves single-contact picks and passes the tapped id and contact.
     * onSelectContact fires after the group selection changes.
     */
    interface Listener {
        fun onClickContact(id: String? = null, userContact: UserContact? = null)
        fun onSelectContact()
    }
}
