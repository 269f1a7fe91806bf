/*
 * Shows one kind of chat list, picked by the "type" argument, first from the local database and
 * then page by page from the server, and keeps it current. onViewCreated asks for cached chats of
 * that type and starts a first-page load through onContentLoadStart and getListData. Server pages
 * reach chatListObserver, which turns each result into a Chat in setChatListData. Push events from
 * the event bus either reload one chat through singleChatEvent or remove it with
 * deletePushNotificationChat. For type 1, a long press selects a row and delete asks to leave the
 * chat, which exitChatObserver finishes. chatList is the single list the adapter displays.
 */
package com.garlero.riseliving.ui.resident.messages.chats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentPeopleBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.interfaces.OnDBDataLoadedListener
import com.garlero.riseliving.interfaces.OnItemClickListener
import com.garlero.riseliving.interfaces.OnItemDeleteListener
import com.garlero.riseliving.invisible
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.resident.chat.ChatListRequest
import com.garlero.riseliving.models.resident.chat.ChatListResponse
import com.garlero.riseliving.models.resident.chat.ChatListResponse.ChatListData.AllResult
import com.garlero.riseliving.models.resident.chat.ExitChatResponse
import com.garlero.riseliving.ui.base.BaseFragmentWithScrollRecyclerView
import com.garlero.riseliving.ui.common.messages.groupInfo.viewModel.GroupDetailViewModel
import com.garlero.riseliving.ui.common.messages.viewModel.ChatListViewModel
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.utils.EndlessRecyclerViewScrollListener
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.visible

import io.reactivex.disposables.Disposable
import io.realm.RealmObject
import io.realm.RealmResults

import kotlinx.android.synthetic.main.fragment_people.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.jetbrains.anko.alert

import timber.log.Timber

/**
 * Fragment that loads and updates the chat list; it implements pull-to-refresh through onRefresh
 * and receives cached rows through onDBDataLoaded.
 */
class ChatFragment : BaseFragmentWithScrollRecyclerView(), SwipeRefreshLayout.OnRefreshListener,
    OnDBDataLoadedListener {
    private var fragmentPeopleBinding: FragmentPeopleBinding? = null
    private var scrollListener: EndlessRecyclerViewScrollListener? = null
    /**
     * Set by the first successful server response; after that, cached rows from onDBDataLoaded are
     * ignored and setMenuVisibility no longer starts a load.
     */
    private var isServerDataLoaded: Boolean = false
    /**
     * Set when a first-page load starts and cleared only on an error response; together with
     * isServerDataLoaded it stops setMenuVisibility from starting a second load.
     */
    private var isAPIExecuting: Boolean = false
    /**
     * Backing list of the adapter; during a load-more it also holds loadingItem as its last row.
     */
    var chatList = ArrayList<Chat>()
    private var chatListViewModel: ChatListViewModel? = null
    /**
     * The one placeholder row used as the load-more spinner; onViewCreated sets its showLoading
     * flag, and removeLoadMoreLoader drops it again.
     */
    private val loadingItem: Chat = Chat()
    var chatListResponse: ChatListResponse? = null
    private var groupDetailViewModel: GroupDetailViewModel? = null
    var disposable: Disposable? = null
    /**
     * 1 lists chats with one other user and 2 lists group chats, matching how setChatListData
     * reads each result; it defaults to 1 when no argument is given.
     */
    var type: Int = 1
    /**
     * Handles every page response: it ends the loading state, drops the load-more row, and on a
     * null or error response shows the message and stops.
     */
    private val chatListObserver = Observer<ChatListResponse?> {
        onContentLoadEnd()
        progressBar?.gone()
        removeLoadMoreLoader()
        if (it == null || !it.errorMessage.isNullOrEmpty()) {
            it?.message?.let { errorMessage -> displayError(errorMessage) }
            isAPIExecuting = false
            return@Observer
        }
        chatListResponse = it
        isServerDataLoaded = true
        // numberOfPages is still 1 after a refresh because setChatListData increments it only
        // later, so cached or old rows are replaced here rather than appended to.
        if (numberOfPages == 1) {
            chatList.clear()
            scrollListener?.clearPage()
        }
        val responseData = it.chatListData
        responseData?.count?.let { count -> setNoResult(count) }
        val dataList = responseData?.results
        if (dataList != null) {
            // A page shorter than the perPage of 10 set in getListData is the last one; for
            // example, 7 results set isLastPage and stop further load-more calls.
            if (dataList.isEmpty() || dataList.size < 10) {
                isLastPage = true
            }
            setChatListData(dataList)
        }
    }
    /**
     * Index of the row last opened or long-pressed, or -1 for none; onResume uses it to clear that
     * row's unread flag.
     */
    var selectedPosition = -1
    /**
     * Handles the server reply to exitChat; on success it removes the row whose id equals the
     * returned chatId and updates the empty-state view.
     */
    private val exitChatObserver = Observer<ExitChatResponse?> {
        progressBar.invisible()
        if (!it!!.errorMessage.isNullOrEmpty()) {
            displayError(it.message)
        } else {
            // The row is found by the chatId from the reply, not by the position passed to
            // exitChat, so the removed row is the one the server named.
            var removePos = -1
            for ((i, chat) in chatList.withIndex()) {
                if (chat.id == it.chatId) {
                    removePos = i
                    break
                }
            }
            if (removePos >= 0) {
                chatList.removeAt(removePos)
                recyclerViewAdapter?.notifyItemRemoved(removePos)
                selectedPosition = -1
                setNoResult(chatList.size)
            }
        }
    }

    /**
     * When the menu becomes visible and no server load has succeeded or is running, the first-page
     * load starts.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible && !isServerDataLoaded && !isAPIExecuting) {
            onContentLoadStart()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentPeopleBinding = FragmentPeopleBinding.inflate(inflater, container, false)
        return fragmentPeopleBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both view models are scoped to this fragment, so each ChatFragment instance has its own.
        chatListViewModel = ViewModelProvider(this).get(ChatListViewModel::class.java)
        groupDetailViewModel = ViewModelProvider(this).get(GroupDetailViewModel::class.java)
        arguments?.let {
            type = it.getInt("type", 1)
        }
        loadingItem.showLoading = true
        shimmerViewContainer?.visible()
        onContentLoadStart()
        // The cache query runs asynchronously after the server load has started; the
        // isServerDataLoaded check in onDBDataLoaded stops late cache results from overwriting
        // server data.
        getDataFromLocalCache()
        // Requires recyclerViewAdapter to already be a ChatAdapter at this point, because
        // chatListLongClick casts it for type 1.
        chatListLongClick()
        observeLiveData()
        addEventObservable()
    }

    /**
     * Subscribes to app-wide events and keeps the subscription in disposable, which onDestroy
     * disposes; events whose chatType differs from this fragment's type are ignored.
     */
    private fun addEventObservable() {
        disposable = EventBus.getEvents()
            .subscribe({
                when (it.event) {
                    "EVENT_SINGLE_CHAT" -> {
                        if (type == it.chatType) {
                            // Asks for page 1 with one record for the given chatId; the request is
                            // stored on the view model so that an empty reply can still be matched
                            // to this chat.
                            val requestPayload = ChatListRequest()
                            requestPayload.pageNumber = 1
                            requestPayload.perPage = 1
                            requestPayload.chatType = it.chatType
                            requestPayload.chatId = it.chatId
                            chatListViewModel?.pushNotificationChatRequest = requestPayload
                            chatListViewModel?.updateSingleChat(requestPayload)
                        }
                    }
                    "EVENT_DELETE_SINGLE_CHAT" -> {
                        if (type == it.chatType) {
                            deletePushNotificationChat(it.chatId)
                        }
                    }
                }
            }, {
                Timber.d("Exception at Chat List, throwable : $it")
            })
    }

    /**
     * Applies single-chat replies: a returned chat is put at the top, replacing any row with the
     * same id, and the list is re-sorted newest first; an empty reply removes that chat. Either
     * way the whole list is then saved to the database.
     */
    private fun observeLiveData() {
        chatListViewModel?.singleChatEvent?.observe(
            viewLifecycleOwner,
            object : Observer<Result<ChatListResponse>> {
                override fun onChanged(apiResponse: Result<ChatListResponse>?) {
                    when (apiResponse) {
                        is Result.Success -> {
                            val totalCount = apiResponse.data.chatListData?.count ?: 0
                            val chatListData =
                                apiResponse.data.chatListData?.results
                            if (totalCount > 0 && !chatListData.isNullOrEmpty()) {
                                var isFound = false
                                var chatPosition = -1

                                // The loop does not break, so if two rows share the id, the last
                                // index is used.
                                for ((index, chat) in chatList.withIndex()) {
                                    if (chat.id == apiResponse.data.chatListData?.results?.get(0)?.id) {
                                        isFound = true
                                        chatPosition = index
                                    }
                                }
                                val chat = createSingleChatObject(apiResponse.data.chatListData?.results?.get(0))
                                if (isFound) {
                                    chatList.removeAt(chatPosition)
                                    recyclerViewAdapter?.notifyItemRemoved(chatPosition)
                                    chatList.add(0, chat)
                                } else {
                                    chatList.add(0, chat)
                                }
                                if (chatList.size > 1) {
                                    chatList.sortByDescending {
                                        TimeUtil.getDateWithServerTimeStamp("${it.rawDate}")
                                    }
                                }
                                // A full refresh is needed because the sort can move any row.
                                recyclerViewAdapter?.notifyDataSetChanged()
                            } else {
                                // Applies only when the pending request was for this fragment's
                                // type, and clears it afterwards so later empty replies are not
                                // matched to it.
                                if (type == chatListViewModel?.pushNotificationChatRequest?.chatType) {
                                    var isFound = false
                                    var chatPosition = -1
                                    for ((index, chat) in chatList.withIndex()) {
                                        if (chat.id == chatListViewModel?.pushNotificationChatRequest?.chatId) {
                                            isFound = true
                                            chatPosition = index
                                        }
                                    }
                                    if (isFound) {
                                        chatList.removeAt(chatPosition)
                                        recyclerViewAdapter?.notifyItemRemoved(chatPosition)
                                    }
                                    if (chatList.size > 1) {
                                        chatList.sortByDescending {
                                            TimeUtil.getDateWithServerTimeStamp("${it.rawDate}")
                                        }
                                    }
                                    chatListViewModel?.pushNotificationChatRequest = null
                                }
                            }
                            dbHelper.saveArrayToDBAsync(chatList)
                        }
                        else -> Timber.d("Fallback case : Chat List")
                    }
                }
            }
        )
    }

    override fun getLayoutManager(): WrapContentLinearLayoutManager {
        return WrapContentLinearLayoutManager(activity)
    }

    /**
     * Row count given to the base class; it includes the load-more row while that is present.
     */
    override val dataListSize: Int get() {
        return chatList.size
    }

    private fun getDataFromLocalCache() {
        // Asynchronously queries stored Chat rows whose "type" field equals this fragment's type;
        // results arrive in onDBDataLoaded.
        dbHelper.getObjectListByClassAndFieldsAsync("type", type, Chat(), this)
    }

    /**
     * Fills the list from the cache only before any server page has arrived, and only when every
     * result is a Chat. copyFromRealm gives unmanaged copies that can be changed outside a
     * transaction.
     */
    override fun onDBDataLoaded(realmObject: RealmResults<RealmObject>) {
        if (!isServerDataLoaded) {
            realmObject.filterIsInstance<Chat>().let {
                if (it.size == realmObject.size) {
                    chatList.addAll(mRealm.copyFromRealm(it))
                    recyclerViewAdapter?.notifyDataSetChanged()
                    if (chatList.size > 0) {
                        shimmerViewContainer?.gone()
                        // The spinner only signals the server load already started in
                        // onViewCreated; no request is made here.
                        if (checkConnection(context)) {
                            refreshLayout?.isRefreshing = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns one page of server results into Chat rows, appends them to the field chatList, passes
     * only the first page to the database, and moves numberOfPages on by one.
     */
    fun setChatListData(list: List<AllResult>) {
        val chatList = ArrayList<Chat>()
        list.forEach {
            val chat = Chat()
            chat.type = type

            // An exception while reading user or group fields leaves them unset; the name fallback
            // below then fills userName when it is still empty.
            try {
                when (type) {
                    1 -> {
                        // The other participant is the first user that is not the logged-in one
                        it.chatUsersArr?.firstOrNull { item ->
                            item?.id != dbHelper.getUserData()?.id
                        }?.let { user ->
                            chat.userName = user.userDisplayName ?: ""
                            chat.symbolsName = user.symbolName ?: ""
                            user.profileImg?.let { url -> chat.avatar = url }
                        }
                    }
                    2 -> {
                        it.chatGroupName?.let { userName ->
                            chat.userName = userName
                            // The symbol is the first character of the group name, so "Lobby"
                            // gives "L"; an empty name gives an empty symbol.
                            chat.symbolsName = userName.take(1)
                        }
                        if (!it.chatGroupImage.isNullOrEmpty()) {
                            it.chatGroupImage?.get(0)?.imageUrl?.let { image ->
                                chat.avatar = image
                            }
                        }
                    }
                }

            } catch (e: Exception) {
            }
            it.lastMessage?.let { msg -> chat.comment = msg }
            it.isUnread?.let { flag -> chat.isHaveUnread = flag }
            it.lastUpdated?.let { time ->
                chat.time = TimeUtil.getDateFromLists(time)
                chat.rawDate = time
            }
            it.id?.let { id -> chat.id = id }
            // Without a name from the server, type 1 uses dataManager's userName and symbolName,
            // and type 2 uses the default group name string.
            if (chat.userName.isEmpty()) {
                when (type) {
                    1 -> {
                        chat.userName = dataManager.userName ?: ""
                        chat.symbolsName = dataManager.symbolName ?: ""
                    }
                    2 -> {
                        chat.userName = context?.resources?.getString(R.string.default_group_name) ?: ""
                        chat.symbolsName = chat.userName.take(1)
                    }
                }
            }
            // The row goes into both the shown list and the local page list, which is what gets
            // saved.
            this@ChatFragment.chatList.add(chat)
            chatList.add(chat)
        }
        if (numberOfPages == 1) dbHelper.saveArrayToDBAsync(chatList)
        // numberOfPages becomes the next page to ask for; after the first page it is 2, which
        // getListData sends as pageNumber.
        numberOfPages++
        recyclerViewAdapter?.notifyDataSetChanged()
    }

    /**
     * Creates the adapter over chatList; tapping a row opens its chat detail with the row as JSON
     * for types 1 and 2 and records selectedPosition, so onResume can clear the unread flag on
     * return.
     */
    override fun initAdapter() {
        context?.let {
            recyclerViewAdapter = ChatAdapter(it, chatList, object : OnItemClickListener {
                override fun onClick(position: Int) {
                    // The position is checked because the list can change between layout and the
                    // click.
                    if (position >= 0 && position < chatList.size) {
                        val selectedData = chatList[position]
                        val payload = when (type) {
                            1, 2 -> selectedData.toJson()
                            else -> null
                        }
                        MessageRouter.navigateToChatDetail(
                            activity = activity,
                            chatRouteName = MessageRouter.getChatRoute(selectedData.type),
                            title = selectedData.userName,
                            info = payload,
                            data = null
                        )
                        selectedPosition = position
                    }
                }
            })
        }
        refreshLayout?.isRefreshing = false
    }

    /**
     * Only type 1 lists get the delete listener and long-press selection.
     */
    private fun chatListLongClick() {
        if (type == 1) {
            (recyclerViewAdapter as ChatAdapter).listener = object : OnItemDeleteListener {
                override fun onDelete(position: Int) {
                    displayExitChatAlert(position)
                }
            }
            RvItemClickSupport.addTo(rvData)
                .setOnItemLongClickListener(object : RvItemClickSupport.OnItemLongClickListener {
                    override fun onItemLongClicked(
                        view: RecyclerView?,
                        position: Int,
                        v: View?
                    ): Boolean {
                        if (type == 1) {
                            // The new row is marked before the old one is cleared, so
                            // long-pressing the already-selected row leaves it unselected while
                            // selectedPosition still points at it.
                            chatList[position].isItemSelected = true
                            if (selectedPosition != -1 && selectedPosition < chatList.size) {
                                chatList[selectedPosition].isItemSelected = false
                                recyclerViewAdapter?.notifyItemChanged(selectedPosition)
                            }
                            selectedPosition = position
                            recyclerViewAdapter?.notifyDataSetChanged()
                        }
                        return true
                    }
                })
        }
    }

    /**
     * The page comes from numberOfPages, not the page argument; skipRecords is 0 on a refresh and
     * otherwise the current size of chatList.
     */
    override fun getListData(page: Int) {
        val requestPayload = ChatListRequest()
        requestPayload.pageNumber = numberOfPages
        requestPayload.perPage = 10
        requestPayload.chatType = type
        if (isPageRefreshing) {
            requestPayload.skipRecords = 0
        } else {
            requestPayload.skipRecords = chatList.size
        }
        requestPayload.clearNotification = dataManager.isResident()
        // Each call observes the LiveData returned for this request with the shared
        // chatListObserver.
        chatListViewModel
            ?.getChatList(requestPayload)
            ?.observe(viewLifecycleOwner, chatListObserver)
    }

    /**
     * Any existing loader row is removed first, so the list holds at most one.
     */
    override fun addLoaderInList() {
        chatList.removeAll { chat -> chat.showLoading }
        chatList.add(loadingItem)
    }

    /**
     * A load-more is in progress exactly when the last row is the placeholder.
     */
    override fun isLoadMoreInProgress(): Boolean {
        return if (chatList.isNotEmpty()) {
            chatList[chatList.size - 1].showLoading
        } else {
            false
        }
    }

    /**
     * Confirms leaving the chat; choosing yes calls exitChat with the same position.
     */
    private fun displayExitChatAlert(position: Int) {
        val dialogMsg = context?.resources?.getString(R.string.delete_chat) + ""
        activity?.alert(dialogMsg, context?.resources?.getString(R.string.common_alert)) {
            positiveButton(
                R.string.yes,
                onClicked = { exitChat(position) }
            )
            negativeButton(R.string.no) {}
        }?.show()
    }

    /**
     * Reads the row's id at once and sends the exit request; the reply is handled by
     * exitChatObserver.
     */
    internal fun exitChat(position: Int) {
        progressBar.visible()
        val requestPayload = groupDetailViewModel?.exitChat(
            chatId = chatList[position].id, userId = dataManager.userId
        )
        requestPayload?.observe(viewLifecycleOwner, exitChatObserver)
    }

    override fun onRefresh() {
        onContentLoadStart()
    }

    /**
     * Resets paging and selection and loads the first page; with no connection it only ends the
     * loading state.
     */
    override fun onContentLoadStart() {
        if (checkConnection(context)) {
            snackbar?.dismiss()
            numberOfPages = 1
            selectedPosition = -1
            isAPIExecuting = true
            isLastPage = false
            isPageRefreshing = true
            getListData(numberOfPages)
        } else {
            onContentLoadEnd()
            progressBar?.gone()
        }
    }

    /**
     * count is the server total after a page load, or the remaining list size after a chat is
     * left; zero shows the no-results text instead of the list.
     */
    private fun setNoResult(count: Int) {
        if (count > 0) {
            rvData?.visible()
            tvNoResults?.gone()
        } else {
            rvData?.gone()
            tvNoResults?.visible()
        }
    }

    /**
     * Drops the trailing placeholder row, if present, and ends the loading state.
     */
    private fun removeLoadMoreLoader() {
        if (chatList.isNotEmpty() && chatList[chatList.size - 1].showLoading) {
            chatList.removeAt(chatList.size - 1)
            recyclerViewAdapter?.notifyDataSetChanged()
        }
        onContentLoadEnd()
    }

    companion object {
        /**
         * Builds the fragment with its chat type in the "type" argument that onViewCreated reads.
         */
        fun newInstance(type: Int): ChatFragment {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = ChatFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * On return from a chat, clears the unread flag of the row opened last, in memory only, and
     * resets selectedPosition, which also drops any long-press selection index.
     */
    override fun onResume() {
        super.onResume()
        if (selectedPosition >= 0
            && chatList.size > selectedPosition
            && chatList[selectedPosition].isHaveUnread == true
        ) {
            chatList[selectedPosition].isHaveUnread = false
            recyclerViewAdapter?.notifyItemChanged(selectedPosition)
        }
        selectedPosition = -1
    }

    /**
     * Maps one server result to a Chat the same way setChatListData does, without touching the
     * list or paging; a null result gives an empty Chat.
     */
    private fun createSingleChatObject(chatResult: AllResult?): Chat {
        val chat = Chat()
        if (chatResult != null) {
            chat.type = type
            try {
                when (type) {
                    1 -> {
                        chatResult.chatUsersArr?.firstOrNull { item ->
                            item?.id != dbHelper.getUserData()?.id
                        }?.let { user ->
                            chat.userName = user.userDisplayName ?: ""
                            chat.symbolsName = user.symbolName ?: ""
                            user.profileImg?.let { url -> chat.avatar = url }
                        }
                    }
                    2 -> {
                        chatResult.chatGroupName?.let { userName ->
                            chat.userName = userName
                            chat.symbolsName = userName.take(1)
                        }
                        if (!chatResult.chatGroupImage.isNullOrEmpty()) {
                            chatResult.chatGroupImage?.get(0)?.imageUrl?.let { image ->
                                chat.avatar = image
                            }
                        }
                    }
                }

            } catch (e: Exception) {
            }
            chatResult.lastMessage?.let { msg -> chat.comment = msg }
            chatResult.isUnread?.let { flag -> chat.isHaveUnread = flag }
            chatResult.lastUpdated?.let { time ->
                chat.time = TimeUtil.getDateFromLists(time)
                chat.rawDate = time
            }
            chatResult.id?.let { id -> chat.id = id }
            if (chat.userName.isEmpty()) {
                when (type) {
                    1 -> {
                        chat.userName = dataManager.userName ?: ""
                        chat.symbolsName = dataManager.symbolName ?: ""
                    }
                    2 -> {
                        chat.userName = context?.resources?.getString(R.string.default_group_name) ?: ""
                        chat.symbolsName = chat.userName.take(1)
                    }
                }
            }
        }
        return chat
    }

    /**
     * Finds the row index on the calling thread, then removes it, notifies the adapter and saves
     * the list on the main thread.
     */
    private fun deletePushNotificationChat(chatId: String?) {
        var isFound = false
        var chatPosition = -1
        for ((index, chat) in chatList.withIndex()) {
           if (chat.id == chatId) {
               isFound = true
               chatPosition = index
           }
        }
        if (isFound) {
            // The list is changed on the main thread, where the adapter reads it, because the
            // event bus callback thread is not fixed.
            lifecycleScope.launch(Dispatchers.Main) {
                chatList.removeAt(chatPosition)
                recyclerViewAdapter?.notifyItemRemoved(chatPosition)
                dbHelper.saveArrayToDBAsync(chatList)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the event bus subscription made in addEventObservable.
        disposable?.dispose()
    }
}
