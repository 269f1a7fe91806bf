/*
 * Shows one chat conversation and keeps it in sync with the server. Pages of messages and the chat
 * details come from view models as LiveData, and the observers turn them into MessageChat rows in
 * messageChatList. That list is shared with ChatAdapter and kept newest-first, so index 0 sits at
 * the bottom of a reversed RecyclerView. The fields preUserId, preUserIdNew and prevDate carry
 * neighbour context into createMessageItem, which decides whether each row shows its name, avatar
 * and date. Outgoing messages are inserted at once and matched to the server reply by a random id,
 * while push callbacks and child-screen results trigger refreshes.
 */
package com.garlero.riseliving.ui.common.messages.chatConversation.views

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.ActivityChatBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.invisible
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.resident.chat.AddChatMessageResponse
import com.garlero.riseliving.models.resident.chat.ExitChatResponse
import com.garlero.riseliving.ui.base.BaseActivityWithComment
import com.garlero.riseliving.ui.common.comments.viewModel.CommentSharedViewModel
import com.garlero.riseliving.ui.common.messages.chatConversation.model.AddChatThreadRequest
import com.garlero.riseliving.ui.common.messages.chatConversation.model.ChatResults
import com.garlero.riseliving.ui.common.messages.chatConversation.model.ChatThreadResponse
import com.garlero.riseliving.ui.common.messages.chatConversation.viewModel.ChatConversationViewModel
import com.garlero.riseliving.ui.common.messages.groupInfo.model.ChatDetail
import com.garlero.riseliving.ui.common.messages.groupInfo.model.ChatDetailsResponse
import com.garlero.riseliving.ui.common.messages.groupInfo.view.ChatDetailActivity
import com.garlero.riseliving.ui.common.messages.groupInfo.viewModel.GroupDetailViewModel
import com.garlero.riseliving.ui.common.rxBus.Event
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.ui.resident.messages.chats.Chat
import com.garlero.riseliving.ui.resident.messages.participants.ParticipantActivity
import com.garlero.riseliving.utils.DateUtils
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

import java.util.UUID

import timber.log.Timber

/**
 * Screen for a single chat (chatType 1) or a group chat (chatType 2). It reads the chat id from
 * the "service_id" extra. The input box comes from BaseActivityWithComment and posts text and
 * images through CommentSharedViewModel.
 */
@Suppress("SpellCheckingInspection")
class ChatActivity : BaseActivityWithComment() {

    private lateinit var binding: ActivityChatBinding
    /**
     * The view models stay nullable and are only created in onCreate, so every use goes through
     * safe calls.
     */
    private var viewModel: ChatConversationViewModel? = null
    private var groupDetailViewModel: GroupDetailViewModel? = null
    private var commentSharedViewModel: CommentSharedViewModel? = null

    /**
     * Stays empty when the "service_id" extra is missing, and that empty id is then sent in every
     * request.
     */
    private var chatId: String = ""
    /**
     * Ids handed to ParticipantActivity. Both lists are filled from the chat details by addAll.
     */
    private var currentParticipantsId: ArrayList<String> = ArrayList()
    private var currentAdminsId: ArrayList<String> = ArrayList()
    /**
     * Starts from the intent in initUi and is replaced by the server value in setChatDetailsData.
     * It is compared with push payloads in updateChat.
     */
    private var chatType: Int = 0
    /**
     * The same list instance is owned by ChatAdapter. Every change here must be followed by a
     * notify call, or the adapter and the list drift apart.
     */
    private var messageChatList: ArrayList<MessageChat> = arrayListOf()
    /**
     * Placeholder row for load-more. Its viewType is set to 0 in initAdapter, and any row with
     * viewType 0 counts as "loading".
     */
    private val loadingItem: MessageChat = MessageChat()
    private var chatAdapter: ChatAdapter? = null

    /**
     * Next page to request. It starts at 1, goes up after each page that arrives in
     * setChatThreadData, and returns to 1 in updateChatDetails.
     */
    private var pageCount: Int = 1
    /**
     * Total message count reported by the server. createMessageItem uses it to find the oldest
     * message overall, which always shows its name and date.
     */
    private var chatItemCount: Int = 0
    /**
     * Set once a page comes back with fewer than 20 results. It stops the scroll listener from
     * asking for more.
     */
    private var isLastPage: Boolean = false
    /**
     * Creation time of the row that sits above the row being built. createMessageItem compares
     * days with it to decide dateVisible.
     */
    private var prevDate: String = ""

    /**
     * User of the older neighbour. It drives whether a group message shows the author name.
     */
    private var preUserId: String = ""
    /**
     * User of the newer neighbour, the row just added. It drives whether the avatar is shown.
     */
    private var preUserIdNew: String = ""

    /**
     * When true, the calling screen receives RESULT_OK on back so it can refresh its chat list.
     */
    private var isChatListUpdate = false
    /**
     * Set for residents when another participant has userTypeId 3. updateChatDetails resets it to
     * false.
     */
    private var isStaffExist = false

    private lateinit var layoutManager: WrapContentLinearLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_chat, null, false)
        setContentView(binding.root)

        // The id must be read before initUi and getChatData, because both use chatId.
        chatId = intent.getStringExtra("service_id") ?: ""

        viewModel = ViewModelProvider(this)[ChatConversationViewModel::class.java]
        groupDetailViewModel = ViewModelProvider(this)[GroupDetailViewModel::class.java]
        commentSharedViewModel = ViewModelProvider(this)[CommentSharedViewModel::class.java]

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        isChatListUpdate = intent.getBooleanExtra("isChatUpdate", false)
        isHideKeyboard = false

        // initUi must run before the data calls, because initAdapter creates the adapter and
        // layoutManager that the observers and the scroll listener use.
        initUi()
        checkIsFromPush()

        getChatData()
        setObserverOnMessagePost()
        checkIfNeedToLoadContacts()
    }

    override fun onResume() {
        super.onResume()
        // Logs a different analytics screen name depending on whether the current user is a
        // resident.
        if(dataManager.isResident()){
            sendFirebaseAnalyticsScreenView(analyticsNames.residentChatDetails)
        }else{
            sendFirebaseAnalyticsScreenView(analyticsNames.staffChatDetails)
        }
    }

    /**
     * Asks for the current pageCount and fetches the chat details again. The scroll listener calls
     * this for every load-more, so the details observer runs again each time.
     */
    private fun getChatData() {
        viewModel?.getChatThreads(chatId, pageCount)?.observe(this, chatThreadObserver)
        groupDetailViewModel?.getChatDetails(chatId)?.observe(this, chatDetailsObserver)
    }

    private fun setObserverOnMessagePost() {
        commentSharedViewModel?.mutableCommentPostLiveData?.observe(this, textMessageObserver)
        commentSharedViewModel?.mutableCommentPostMediaLiveData?.observe(
            this,
            imageMessageObserver,
        )
    }

    /**
     * Handles a normal page. The load-more row is removed before the new rows are added, so the
     * loader never ends up in the middle of the list.
     */
    private val chatThreadObserver: Observer<ChatThreadResponse> =
        Observer<ChatThreadResponse> { response ->
            binding.progressBar.invisible()
            removeLoadMoreLoader()
            if (response.errorMessage.isNullOrEmpty()) {
                setChatThreadData(response)
            } else {
                displayErrorSnackBar(response.errorMessage)
            }
        }

    /**
     * Handles a push-driven refresh of page 1. Only the newest result is used, and it is inserted
     * at index 0. Results written by the current user are skipped, because sendMessage has already
     * shown them.
     */
    private val updateChatObserver: Observer<ChatThreadResponse> =
        Observer<ChatThreadResponse> { response ->
            binding.progressBar.invisible()
            removeLoadMoreLoader()
            if (response.errorMessage.isNullOrEmpty()) {
                response.threadData?.results?.let {
                    if (it.firstOrNull()?.usersId != dataManager.userId) {
                        if (it.isEmpty() || it.size < 20) {
                            isLastPage = true
                        }
                        // Makes the current bottom row the "older neighbour" for the incoming
                        // message, so createMessageItem compares name and date with it.
                        if (messageChatList.size > 0) {
                            preUserId = messageChatList[0].userId
                            preUserIdNew = messageChatList[0].userId
                            prevDate =
                                messageChatList[0].time
                        }
                        // Index -1 tells createMessageItem that this row goes to the bottom, so it
                        // also updates the avatar flag of the previous bottom row.
                        messageChatList.add(0, createMessageItem(it.firstOrNull(), -1))

                        chatAdapter?.notifyDataSetChanged()
                        binding.rvData.adapter?.let {
                            binding.rvData.scrollToPosition(
                                (it.itemCount - 1),
                            )
                        }

                        isChatListUpdate = true

                        // Runs after the scroll to the last index, so the view ends on position 0,
                        // the newest message.
                        binding.rvData.scrollToPosition(0)
                    }
                }
            } else {
                displayErrorSnackBar(response.errorMessage)
            }
        }

    /**
     * Errors are ignored here, so a failed details call leaves the header as initUi set it.
     */
    private val chatDetailsObserver: Observer<ChatDetailsResponse> =
        Observer<ChatDetailsResponse> { response ->
            if (response.errorMessage.isNullOrEmpty()) {
                response.chatDetail?.let { setChatDetailsData(it) }
            }
        }

    /**
     * Result of a post made by sendMessage. For image posts, the local row is found by
     * messagePostUniqueId and its local file paths are replaced with server URLs. If the row is no
     * longer in the list (position -1), nothing changes.
     */
    private val addChatThreadObserver: Observer<AddChatMessageResponse> =
        Observer<AddChatMessageResponse> { response ->
            binding.progressBar.invisible()
            if (response.errorMessage.isNullOrEmpty()) {
                isChatListUpdate = true
                EventBus.passEvent(Event().updateSingleChatEvent(chatId, chatType))
                if (!response.chatThreadPostData?.images.isNullOrEmpty()) {
                    val position: Int =
                        messageChatList.indexOfFirst { it.messagePostUniqueId == response.messagePostUniqueId }
                    if (position >= 0) {
                        val chatItem: MessageChat = messageChatList[position]
                        response.chatThreadPostData?.images?.let { imagesList ->
                            chatItem.imageList = arrayListOf()
                            imagesList.map {
                                // Server image urls are relative, so the base url is put in front
                                // of each one.
                                chatItem.imageList?.add(getBaseUrl() + it.url)
                            }
                        }
                        // Clearing the local paths makes the adapter draw the uploaded images
                        // instead of the files from the device.
                        chatItem.imagesFilePathsList = null
                        messageChatList[position] = chatItem
                        chatAdapter?.notifyItemChanged(position)
                    }
                }
            } else {
                tryShowMessageFromServer(response.errorMessage)
            }
        }

    /**
     * After a successful exit, other screens are told the chat is gone and the cached Chat record
     * is removed from the local database. The screen then closes with RESULT_OK.
     */
    private var exitChatObserver: Observer<ExitChatResponse> =
        Observer<ExitChatResponse> { response ->
            binding.progressBar.invisible()
            if (response.errorMessage.isNullOrEmpty()) {
                EventBus.passEvent(Event().deleteSingleChatEvent(chatId, chatType))
                dbHelper.removeObjectById(intent.getStringExtra("service_id"), Chat())
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                displayErrorSnackBar(response.errorMessage)
            }
        }

    /**
     * Fires when the shared comment view model posts text. It is sent with an empty image list.
     */
    private val textMessageObserver: Observer<String> = Observer<String> {
        sendMessage(it, arrayListOf())
    }

    /**
     * The progress bar shown here is hidden again by addChatThreadObserver.
     */
    private val imageMessageObserver: Observer<ArrayList<String>> = Observer<ArrayList<String>> {
        binding.progressBar.visible()
        sendMessage("", it)
    }

    private val recyclerViewScrollListener: RecyclerView.OnScrollListener = object :
        RecyclerView.OnScrollListener() {
        // The layout is reversed, so the last adapter position is the oldest message at the top of
        // the screen. endHasBeenReached is last visible position + 1. For example, with 20 items
        // and rows 12 to 19 visible, it is 8 + 12 = 20, which equals the total and triggers a
        // load. Lists shorter than 20 never trigger one.
        override fun onScrolled(rvView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(rvView, dx, dy)
            val totalItemCount = layoutManager.itemCount
            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            val visibleItemCount = layoutManager.findLastVisibleItemPosition() - firstVisible + 1
            val endHasBeenReached = visibleItemCount + firstVisible
            if (endHasBeenReached == totalItemCount && endHasBeenReached >= 20) {
                if (messageChatList.size > 0 && !isLoadMoreInProgress() && !isLastPage) {
                    Timber.d("OnScrollListener Load More true")
                    addLoaderInList()
                    getChatData()
                }
            }
        }
    }

    @Suppress("SENSELESS_COMPARISON")
    private fun addLoaderInList() {
        if (!isLoadMoreInProgress()) {
            binding.rvData.post {
                messageChatList.add(loadingItem)
                chatAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun isLoadMoreInProgress(): Boolean {
        return messageChatList.any { it.viewType == 0 }
    }

    /**
     * Removes every loader row. The adapter is not notified when the list is left empty.
     */
    private fun removeLoadMoreLoader() {
        messageChatList.removeAll { item -> item.viewType == 0 }
        if (messageChatList.isNotEmpty()) chatAdapter?.notifyDataSetChanged()
    }

    /**
     * Fills the header from intent extras so something shows before the details call returns. The
     * progress bar shown here is hidden by the thread observers.
     */
    override fun initUi() {
        chatType = intent.getIntExtra("chatType", 0)
        intent.getStringExtra("chatTitle")?.let {
            binding.tvName.text = it
        }
        val avatar = intent.getStringExtra("chatIcon")
        val symbol = intent.getStringExtra("symbolName")

        ViewUtil.loadAvatarImage(
            avatar,
            symbol,
            binding.civAvatar,
            applicationContext,
            binding.progressBarAvatar
        )

        binding.ivAdd.setOnClickListener {
            redirectOnAddParticipants()
        }
        binding.ivDelete.setOnClickListener { exitChat() }
        initAdapter()
        binding.progressBar.visible()

        binding.civAvatar.setOnClickListener { openGroupDetail() }
        binding.tvName.setOnClickListener { openGroupDetail() }
    }

    /**
     * Position 0 is the newest message at the bottom.
     */
    override fun scrollToView() {
        super.scrollToView()
        binding.rvData.scrollToPosition(0)
    }

    /**
     * Sets up the header and the input area from the server details. For single chats it shows the
     * other person, or falls back to the current user's own name and avatar when no other name is
     * found, and it shows the exit button. For groups it shows the group name or a default, and it
     * shows the add button only when the current user is an admin.
     */
    fun setChatDetailsData(details: ChatDetail) {
        chatType = details.chatType

        if (chatType == 1) {
            // The other participant of a single chat
            val singleChatName =
                details.chatUsersList?.find { it.id != dbHelper.getUserData()?.id }
            var nameStr = ""
            singleChatName?.let {
                nameStr = it.userDisplayName ?: ""
                ViewUtil.loadAvatarImage(
                    url = it.profileImg,
                    symbolsName = it.symbolName,
                    ivAvatar = binding.civAvatar,
                    context = applicationContext,
                    progressBar = binding.progressBarAvatar
                )
            }

            if (nameStr.isEmpty()) {
                val userName = dataManager.userName
                binding.tvName.text = userName

                ViewUtil.loadAvatarImage(
                    url = dataManager.avatar,
                    symbolsName = dataManager.symbolName,
                    ivAvatar = binding.civAvatar,
                    context = applicationContext,
                    progressBar = binding.progressBarAvatar
                )

            } else binding.tvName.text = nameStr

            binding.ivDelete.visible()
        } else {
            binding.tvName.text = if (details.chatGroupName.isNullOrEmpty()) {
                resources.getString(R.string.default_group_name)
            } else {
                details.chatGroupName
            }
            details.chatGroupImage?.let { chatGroupImage ->
                try {
                    val image =
                        if (chatGroupImage.isNotEmpty()) chatGroupImage[0].imageUrl else ""
                    ViewUtil.loadAvatarImage(
                        url = image,
                        symbolsName = binding.tvName.text.toString().take(1),
                        ivAvatar = binding.civAvatar,
                        context = applicationContext,
                        progressBar = binding.progressBarAvatar
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            details.chatUserAdminIdsList?.find { it == dataManager.userId }?.let {
                binding.ivAdd.visible()
            }
        }
        // Only residents check for staff, meaning another participant whose userTypeId is 3.
        if (dataManager.isResident()) {
            val isStaff = details.chatUsersList?.find {
                (it.id != dataManager.userId) && (it.userTypeId?.toInt() == 3)
            }
            if (isStaff != null) isStaffExist = true
        }
        details.chatUserAdminIdsList?.let {
            currentAdminsId.addAll(it)
        }
        // Non-empty disallowed text blocks the chat. The text replaces the input area, and the
        // participant ids are then not stored.
        if (details.neighborChatDisallowedText.isNullOrEmpty()) {
            binding.chatErrorMessage.gone()
            binding.commentLayout.visible()
            details.chatUserIdsList?.let {
                currentParticipantsId.addAll(it)
                checkIfUserLeftChat(it)
            }
        } else {
            binding.chatErrorMessage.visible()
            binding.chatErrorMessage.text = details.neighborChatDisallowedText
            binding.commentLayout.gone()
        }
    }

    /**
     * Adds one page, with the newest message first, to the end of messageChatList, which shows
     * older messages higher up. Before each item is built, preUserId and prevDate are taken from
     * the next, older item. The last item of a page therefore compares with its own values and
     * hides its name and date, unless it is the oldest message overall. For example, with a count
     * of 45 it is the oldest when 44 rows already exist.
     */
    fun setChatThreadData(chatThreadResponse: ChatThreadResponse?) {
        chatItemCount = chatThreadResponse?.threadData?.count ?: 0

        chatThreadResponse?.threadData?.results?.let { chatThreadDataList ->

            if (chatThreadDataList.isEmpty() || chatThreadDataList.size < 20) {
                isLastPage = true
            }

            for (i in chatThreadDataList.indices) {
                // If item has previous object
                if (i < chatThreadDataList.size - 1) {
                    chatThreadDataList[i + 1].usersId?.let { usersId -> preUserId = usersId }
                    chatThreadDataList[i + 1].created?.let { created -> prevDate = created }
                }

                messageChatList.add(createMessageItem(chatThreadDataList[i], i))
                // Save userId of current object for next (duplicating message item check)
                chatThreadDataList[i].usersId?.let { usersId -> preUserIdNew = usersId }

                chatAdapter?.notifyItemInserted(messageChatList.size - 1)
            }
            // Only the first page jumps to the newest message. Later pages keep the current scroll
            // position.
            if (pageCount == 1) binding.rvData.scrollToPosition(0)
            pageCount++
        }
    }

    /**
     * Only group chats open the detail screen. Its result comes back under request code 1.
     */
    private fun openGroupDetail() {
        if (chatType == 2) {
            val intent = Intent(this, ChatDetailActivity::class.java)
            intent.putExtra("service_id", this.intent.getStringExtra("service_id"))
            startActivityForResult(intent, 1)
        }
    }

    /**
     * Request code 1004 is handled in onActivityResult by reloading the whole chat.
     */
    private fun redirectOnAddParticipants() {
        val intent = Intent(applicationContext, ParticipantActivity::class.java)
        val bundle = Bundle()
        bundle.putString("service_id", this.intent.getStringExtra("service_id"))
        bundle.putStringArrayList("currentAdminsId", currentAdminsId)
        bundle.putStringArrayList("currentParticipantsId", currentParticipantsId)
        bundle.putInt("chatType", 2)
        bundle.putBoolean("isNewChat", false)
        intent.putExtras(bundle)
        startActivityForResult(intent, 1004)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // Tells the caller to refresh only when this screen has sent, received or reloaded
        // messages.
        if (isChatListUpdate) setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    /**
     * reverseLayout together with stackFromEnd puts index 0 at the bottom and fills the view from
     * there, as chat screens usually do.
     */
    fun initAdapter() {
        loadingItem.viewType = 0
        chatAdapter = ChatAdapter(messageChatList, applicationContext, supportFragmentManager)
        layoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        layoutManager.reverseLayout = true
        layoutManager.stackFromEnd = true
        binding.rvData.adapter = chatAdapter
        binding.rvData.layoutManager = layoutManager

        chatAdapter?.setListener(object : ChatAdapter.AdapterListener {
            override fun onClickPhoto(url: String) {
                ViewUtil.showBigPhotoFragment(null, url, supportFragmentManager)
            }
        })
        binding.rvData.addOnScrollListener(recyclerViewScrollListener)
    }

    /**
     * In a single chat, a participant list with only one id means the other user has gone, so
     * input is hidden.
     */
    private fun checkIfUserLeftChat(chatUsersArr: ArrayList<String>) {
        if (chatType == 1 && chatUsersArr.size == 1) {
            binding.chatErrorMessage.visible()
            binding.commentLayout.gone()
        }
    }

    /**
     * Broadcasts the deletion, shows a toast and leaves through onBackPressed, so RESULT_OK is set
     * when isChatListUpdate is true.
     */
    fun chatDeleted(pushNotificationChatId: String?, singleChatType: Int?) {
        EventBus.passEvent(Event().deleteSingleChatEvent(pushNotificationChatId, singleChatType))
        Toast.makeText(
            applicationContext,
            resources.getString(R.string.group_has_been_deleted_message),
            Toast.LENGTH_SHORT
        ).show()
        this.onBackPressed()
    }

    /**
     * The event is always broadcast. The newest page is fetched again only when the pushed chat id
     * and type match this screen.
     */
    fun updateChat(pushNotificationChatId: String?, singleChatType: Int?) {
        EventBus.passEvent(Event().updateSingleChatEvent(pushNotificationChatId, singleChatType))
        if (singleChatType == chatType && chatId == pushNotificationChatId) {
            viewModel?.getChatThreads(chatId, 1)?.observe(this, updateChatObserver)
        }
    }

    /**
     * Turns one server result into a row. viewType is 2 for the current user's messages and 1 for
     * others. index -1 means insertion at the bottom, and any other index means the row is added
     * to the top of the loaded history. The visibility flags depend on preUserId, preUserIdNew,
     * prevDate and the current list size, so callers must set those first.
     */
    fun createMessageItem(item: ChatResults?, index: Int): MessageChat {
        Timber.d("createMessageItem message ------ ${item?.message}")
        val messageItem = MessageChat("", "", "", "", "", "", "", 0, "", false, false, "", true, ArrayList())

        item?.message?.let { messageItem.message = it }

        try {
            // Remove the camera emoji from the message text
            messageItem.message = messageItem.message.replace("\uD83D\uDCF7", "")
        } catch (ex: Exception) {
        }
        messageItem.username = item?.author?.userDisplayName.toString()

        try {
            messageItem.symbolsName = item?.author?.symbolName.toString()
        } catch (ex: Exception) {
        }

        item?.author?.profileImg?.let { messageItem.avatar = it }

        item?.created?.let { messageItem.time = it }

        item?.id?.let { messageItem.id = it }

        item?.author?.id?.let { id ->
            messageItem.userId = id

            if (dataManager.userIdEqualsCurrentUser(id)) {
                messageItem.viewType = 2
            } else {
                messageItem.viewType = 1
            }

            // Author names are decided only in group chats.
            if (chatType == 2) {
                if (messageChatList.size == chatItemCount - 1)
                    messageItem.nameVisible = true
                else
                    messageItem.nameVisible = preUserId != item.usersId
            }

            // Needs at least one row already in the list, so the first row of an empty list keeps
            // the avatar flag from its constructor.
            if (index >= 0 && messageChatList.size > 0 && index <= messageChatList.size) {
                messageItem.ivProfileVisible = preUserIdNew != item.usersId
            }


            // A new bottom row always shows its avatar. The row above keeps its avatar only if it
            // is from a different user.
            if (index == -1 && messageChatList.size > 1) {
                messageChatList[0].ivProfileVisible = item.usersId != messageChatList[0].userId
                messageItem.ivProfileVisible = true
            }
        }


        item?.images?.let { imagesList ->
            messageItem.imageList = arrayListOf()
            imagesList.map {
                messageItem.imageList?.add(getBaseUrl() + it.url)
            }
        }

        // The list size before the add equals chatItemCount - 1 only for the oldest message
        // overall, which always shows its date.
        messageItem.dateVisible = if (messageChatList.size == chatItemCount - 1) {
            true
        } else {
            !DateUtils.isEqualsTwoDatesWithoutTimes(
                prevDate,
                item?.created
            )
        }
        return messageItem
    }

    /**
     * The result is handled by exitChatObserver.
     */
    fun exitChat() {
        binding.progressBar.visible()
        groupDetailViewModel?.exitChat(true, chatId, dataManager.userId)
            ?.observe(this, exitChatObserver)
    }

    /**
     * Clears the list and paging state and then reloads page 1 and the details. The adapter is
     * notified right after clearing so it never holds stale positions.
     */
    private fun updateChatDetails() {
        messageChatList.clear()
        chatAdapter?.notifyDataSetChanged()
        pageCount = 1
        isLastPage = false
        isChatListUpdate = true
        isStaffExist = false
        getChatData()
    }

    /**
     * Shows the message at the bottom before the server replies. The random messagePostUniqueId
     * lets addChatThreadObserver find this row again once the upload finishes.
     */
    private fun sendMessage(message: String, imagesList: ArrayList<String>) {
        val messageItem = MessageChat("", "", "", "", "", "", "", 0, "", false, false, "", true)
        messageItem.message = message
        messageItem.messagePostUniqueId = UUID.randomUUID().toString()
        messageItem.username = dataManager.userName
        dataManager.userId?.let { messageItem.userId = it }
        dataManager.avatar?.let { messageItem.avatar = it }
        messageItem.symbolsName = dataManager.symbolName
        messageItem.time = TimeUtil.msToServerFormat(
            System.currentTimeMillis()
        )
        messageItem.viewType = 2

        if (messageChatList.size > 0) {
            // The new row from the current user goes below the old bottom row. That row now keeps
            // its avatar only if another user wrote it.
            messageChatList[0].ivProfileVisible = messageChatList[0].userId != dataManager.userId
            chatAdapter?.notifyItemChanged(0)
            dataManager.userId?.let { preUserIdNew = it } // Need to set current userId for next request
            dataManager.userId?.let { preUserId = it } // Need to set current userId for next request
            prevDate = messageChatList[0].time
            // A date header is shown only when the day differs from the previous bottom message,
            // or when the list is empty.
            messageItem.dateVisible =
                !DateUtils.isEqualsTwoDatesWithoutTimes(
                    prevDate,
                    messageItem.time
                )
        } else {
            messageItem.dateVisible = true
        }
        // Local file paths are kept until the server returns URLs for the images.
        if (imagesList.isNotEmpty()) messageItem.imagesFilePathsList = imagesList

        messageChatList.add(0, messageItem)
        chatAdapter?.notifyItemInserted(0)
        binding.rvData.smoothScrollToPosition(0)

        val requestData = AddChatThreadRequest()
        requestData.serviceId = chatId
        requestData.messagePostUniqueId = messageItem.messagePostUniqueId
        requestData.chatImagesList = imagesList
        requestData.chatThreadPostData.message = message
        viewModel?.addChatMessage(requestData)?.observe(this, addChatThreadObserver)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled. 1004 comes back from participants, and 1 comes back
        // from group details.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1004 -> {
                    updateChatDetails()
                }
                1 -> {
                    if (data != null && data.getBooleanExtra("isGroupDetailsUpdate", false)) {
                        updateChatDetails()
                    } else {
                        // Group details returned OK without the update flag, so this screen also
                        // closes and passes RESULT_OK on to its caller.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * When the screen is not opened from the chat list, residents start loading the resident and
     * staff contacts that have not been loaded yet. Nothing happens when the intent has no extras.
     */
    private fun checkIfNeedToLoadContacts() {
        Timber.d("checkIsLoadedFromListScreen")
        intent?.extras?.let {
            if (!it.getBoolean("isFromListScreen", false)) {
                Timber.d("IS_FROM_LIST_SCREEN")
                if (dataManager.isResident()) {
                    if (!dataManager.isResidentUsersLoaded)
                        App.baseServerDataHelper.getAllResidentsContacts()
                    if (!dataManager.isStaffUsersLoaded) App.baseServerDataHelper.getAllStaffsContacts()
                }
            }
        }
    }
}
