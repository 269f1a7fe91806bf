/*
 * Creates a group chat in three steps. The user enters a name, and ParticipantActivity returns the
 * chosen member ids. The chat is then created through AddChatViewModel, and the name is set with a
 * separate server call. Once the chat exists, it opens whether or not naming succeeds. This
 * activity then finishes with RESULT_OK, which makes the messages screen reload.
 */
package com.garlero.riseliving.ui.resident.messages.addChat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.chat.AddChatRequest
import com.garlero.riseliving.models.resident.chat.UpdateGroupChatNameRequest
import com.garlero.riseliving.models.resident.chat.UpdateGroupChatNameResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.common.messages.addChat.viewModel.AddChatViewModel
import com.garlero.riseliving.ui.common.messages.chatConversation.views.ChatActivity
import com.garlero.riseliving.ui.common.rxBus.Event
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.ui.resident.messages.participants.ParticipantActivity
import retrofit2.Call

/**
 * Creates a group chat: the user names the group, picks the members, then the chat is created
 * with them and given the name.
 */
class AddChatActivity : BaseActivity() {

    private var addChatViewModel: AddChatViewModel? = null
    /**
     * Assigned in initUi, which runs from onCreate, so the later callbacks read a set field. The
     * trimmed text is read again when naming and opening the chat.
     */
    private lateinit var etGroupName: EditText

    /**
     * Registered as a field, since the Activity Result API needs this before the activity starts.
     * Cancelling the picker leaves this screen open with nothing created.
     */
    private val participantsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A missing list becomes empty and is still sent to create the chat.
                val members = result.data?.getStringArrayListExtra("itemList") ?: arrayListOf()
                createGroupChat(members)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_chat)
        addChatViewModel = ViewModelProvider(this)[AddChatViewModel::class.java]
        initUi()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Run once from onCreate after the layout is set, because it looks up views in it.
     */
    override fun initUi() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        etGroupName = findViewById(R.id.etGroupName)
        findViewById<Button>(R.id.btnAddParticipants).setOnClickListener {
            // A blank or whitespace-only name stops here, so no group is created without a name.
            if (etGroupName.text.toString().trim().isEmpty()) {
                showDialogAlert(getString(R.string.please_enter_group_name), getString(R.string.common_alert))
            } else {
                hideKeyboard()
                val intent = Intent(this, ParticipantActivity::class.java)
                intent.putExtra("chatType", 2)
                intent.putExtra("isNewChat", true)
                // The trimmed name goes to the picker as "name_chat".
                intent.putExtra("name_chat", etGroupName.text.toString().trim())
                participantsLauncher.launch(intent)
            }
        }
    }

    private fun createGroupChat(members: ArrayList<String>) {
        showProgress()
        val addChatRequest = AddChatRequest()
        addChatRequest.propertyId = dataManager.propertyId
        addChatRequest.chatType = 2
        addChatRequest.toUsersId = members
        // Observed with this activity, so the answer is dropped if the activity is destroyed.
        addChatViewModel?.observeOnAddChat(addChatRequest)?.observe(this, Observer {
            val chatId = it?.chatData?.chatId
            // No chat id, including a missing response, counts as failure. The progress then hides
            // and the error shows, and the screen stays open.
            if (chatId.isNullOrEmpty()) {
                hideProgress()
                displayErrorSnackBar(it?.errorMessage)
            } else {
                setGroupName(chatId)
            }
        })
    }

    // The group gets its name once it exists; the chat opens whatever the answer
    private fun setGroupName(chatId: String) {
        val request = UpdateGroupChatNameRequest()
        request.chatGroupname = etGroupName.text.toString().trim()
        // Sent through the API directly, not the view model. The progress from createGroupChat
        // stays up until openChat.
        val call = serverAPI().updateGroupChatName(chatId, request)
        // Both outcomes open the chat, so a naming failure does not block a chat that was already
        // created.
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<UpdateGroupChatNameResponse> {
            override fun onResponse(response: UpdateGroupChatNameResponse?) {
                openChat(chatId)
            }

            override fun onFailure(call: Call<UpdateGroupChatNameResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                openChat(chatId)
            }
        })
    }

    /**
     * Fetched from the application component on each call.
     */
    private fun serverAPI() = com.garlero.riseliving.App.appComponent.getServerAPI()

    private fun openChat(chatId: String) {
        hideProgress()
        // Posted before opening, so listeners can update this chat's entry.
        EventBus.passEvent(Event().updateSingleChatEvent(chatId, 2))
        val intent = Intent(this, ChatActivity::class.java)
        intent.putExtra("service_id", chatId)
        intent.putExtra("chatType", 2)
        intent.putExtra("chatTitle", etGroupName.text.toString().trim())
        startActivity(intent)
        // The result carries chatType 2 with RESULT_OK, which makes MessagesFragment reload its
        // shown page.
        val returnIntent = Intent()
        returnIntent.putExtra("chatType", 2)
        setResult(Activity.RESULT_OK, returnIntent)
        // Finished after starting the chat, so back from the chat skips this screen.
        finish()
    }
}
