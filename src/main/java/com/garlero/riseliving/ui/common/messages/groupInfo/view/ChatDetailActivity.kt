/*
 * Loads one chat's details through GroupDetailViewModel and copies them into the members and
 * adminIds lists that MembersAdapter reads. It shows or hides the admin-only controls depending on
 * whether the signed-in user's id is among the admins. Each successful change made here, or on a
 * child screen started from here, ends in onGroupChanged, which flags the result, posts an update
 * event and loads the details again. Leaving or deleting instead posts a delete event, removes the
 * stored Chat and finishes. Every request shows a progress indicator and puts a non-empty
 * errorMessage in a snackbar.
 */
package com.garlero.riseliving.ui.common.messages.groupInfo.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.ActivityGroupInfoBinding
import com.garlero.riseliving.databinding.ItemAddAdminsBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.UserContact
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.common.messages.groupInfo.AddAdminsActivity
import com.garlero.riseliving.ui.common.messages.groupInfo.ChangeGroupNameActivity
import com.garlero.riseliving.ui.common.messages.groupInfo.model.ChatDetail
import com.garlero.riseliving.ui.common.messages.groupInfo.viewModel.GroupDetailViewModel
import com.garlero.riseliving.ui.common.rxBus.Event
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.ui.resident.messages.chats.Chat
import com.garlero.riseliving.ui.resident.messages.participants.ParticipantActivity
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.visible
import java.io.File
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

/**
 * Group chat info ("service_id"): name, photo and members. Admins rename the group, change its
 * photo, add members and admins, take members out and delete the group; anyone may leave. The
 * result carries "isGroupDetailsUpdate" when the chat screen should reload.
 */
class ChatDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityGroupInfoBinding
    private var groupDetailViewModel: GroupDetailViewModel? = null
    /**
     * Read once from the "service_id" extra and passed unchanged to every request and child
     * screen, even when the extra is missing and this is null.
     */
    private var chatId: String? = null
    /**
     * The last details loaded, or null until a load succeeds. openChangeGroupName and both add
     * screens read the name and member ids from it.
     */
    private var chatDetail: ChatDetail? = null
    /**
     * members and adminIds are refilled in place by setChatDetail, so the adapter always reads the
     * same list objects.
     */
    private val members = ArrayList<ChatDetail.ChatUser>()
    private val adminIds = ArrayList<String>()
    /**
     * True only when dataManager.userId is in adminIds. It gates editing, adding, deleting and the
     * per-row remove icon.
     */
    private var isAdmin = false
    /**
     * Set by onGroupChanged. onBackPressed then returns RESULT_OK with the "isGroupDetailsUpdate"
     * extra, and without a change no result is set there.
     */
    private var isGroupDetailsUpdate = false
    private val membersAdapter = MembersAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGroupInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        chatId = intent.getStringExtra("service_id")
        groupDetailViewModel = ViewModelProvider(this).get(GroupDetailViewModel::class.java)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = getString(R.string.chat_group_info)

        binding.rvMembers.layoutManager = WrapContentLinearLayoutManager(this)
        binding.rvMembers.adapter = membersAdapter
        binding.ivEditName.setOnClickListener { openChangeGroupName() }
        // Request code 0 goes to EasyImage; the picked file comes back through onActivityResult.
        binding.ivEditImage.setOnClickListener { EasyImage.openGallery(this, 0) }
        binding.tvAddMembers.setOnClickListener { openAddMembers() }
        binding.tvAddAdmins.setOnClickListener { openAddAdmins() }
        binding.tvLeaveGroup.setOnClickListener { confirm(R.string.chat_leave_group_confirm) { leaveGroup() } }
        binding.tvDeleteGroup.setOnClickListener { confirm(R.string.chat_delete_group_confirm) { deleteGroup() } }
        // Folder name and single-pick are set in onCreate, before a tap on ivEditImage can open
        // the gallery.
        EasyImage.configuration(this).setImagesFolderName("rise_living").setAllowMultiplePickInGallery(false)

        // The first load; every later load goes through onGroupChanged.
        getChatDetails()
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(if (dataManager.isResident()) analyticsNames.residentChatGroupInfo else analyticsNames.staffChatGroupInfo)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        if (isGroupDetailsUpdate) {
            setResult(Activity.RESULT_OK, Intent().putExtra("isGroupDetailsUpdate", true))
        }
        super.onBackPressed()
    }

    private fun getChatDetails() {
        binding.progressBar.visible()
        groupDetailViewModel?.getChatDetails(chatId)?.observe(this) { response ->
            binding.progressBar.gone()
            // A successful answer with a null chatDetail leaves the screen as it was, with only
            // the progress bar hidden.
            if (response.errorMessage.isNullOrEmpty()) {
                response.chatDetail?.let { setChatDetail(it) }
            } else {
                displayErrorSnackBar(response.errorMessage)
            }
        }
    }

    private fun setChatDetail(detail: ChatDetail) {
        chatDetail = detail
        // Cleared before refilling so a reload replaces the admins instead of appending
        // duplicates.
        adminIds.clear()
        detail.chatUserAdminIdsList?.let { adminIds.addAll(it) }
        isAdmin = adminIds.contains(dataManager.userId)
        // A null or empty name falls back to default_group_name. The first character of whichever
        // text is shown becomes the avatar letter, e.g. "Book club" gives "B".
        binding.tvGroupName.text = if (detail.chatGroupName.isNullOrEmpty()) getString(R.string.default_group_name) else detail.chatGroupName
        val image = detail.chatGroupImage?.firstOrNull()?.imageUrl
        ViewUtil.loadAvatarImage(image, binding.tvGroupName.text.toString().take(1), binding.civGroupImage, applicationContext, binding.progressBarAvatar)
        // Same clear-then-fill as adminIds; the count and the adapter below both read the refilled
        // list.
        members.clear()
        detail.chatUsersList?.let { members.addAll(it) }
        // The count chooses the plural form and is also formatted into it, e.g. 3 gives the
        // "other" form with 3 in the text.
        binding.tvMembersCount.text = resources.getQuantityString(R.plurals.chat_members_count, members.size, members.size)
        binding.ivEditName.setVisible(isAdmin)
        binding.ivEditImage.setVisible(isAdmin)
        binding.tvAddMembers.setVisible(isAdmin)
        binding.tvAddAdmins.setVisible(isAdmin)
        binding.tvDeleteGroup.setVisible(isAdmin)
        // A full refresh, because the list was replaced as a whole.
        membersAdapter.notifyDataSetChanged()
    }

    private fun openChangeGroupName() {
        val intent = Intent(this, ChangeGroupNameActivity::class.java)
        intent.putExtra("service_id", chatId)
        intent.putExtra("group_name", chatDetail?.chatGroupName)
        startActivityForResult(intent, REQUEST_CHANGE_NAME)
    }

    private fun openAddMembers() {
        val intent = Intent(this, ParticipantActivity::class.java)
        intent.putExtra("service_id", chatId)
        intent.putStringArrayListExtra("currentAdminsId", adminIds)
        // A null member id list is sent as an empty list, so the child screen always gets one.
        intent.putStringArrayListExtra("currentParticipantsId", ArrayList(chatDetail?.chatUserIdsList ?: arrayListOf()))
        // Type 2 is the group type that ChatDetail's chatType uses.
        intent.putExtra("chatType", 2)
        intent.putExtra("isNewChat", false)
        startActivityForResult(intent, REQUEST_ADD_MEMBERS)
    }

    private fun openAddAdmins() {
        val intent = Intent(this, AddAdminsActivity::class.java)
        intent.putExtra("service_id", chatId)
        intent.putStringArrayListExtra("currentAdminsId", adminIds)
        intent.putStringArrayListExtra("currentParticipantsId", ArrayList(chatDetail?.chatUserIdsList ?: arrayListOf()))
        intent.putExtra("chatType", 2)
        intent.putExtra("is_selected_admins", true)
        startActivityForResult(intent, REQUEST_ADD_ADMINS)
    }

    private fun removeMember(member: ChatDetail.ChatUser) {
        showProgress()
        // Only the id and the two name parts are copied into the UserContact that goes along with
        // the removal.
        val removedUser = UserContact().apply {
            id = member.id
            firstname = member.firstname
            lastname = member.lastname
        }
        // true marks an admin taking someone else out; success goes through onGroupChanged, so the
        // list reloads without that member.
        groupDetailViewModel?.exitChat(true, chatId, member.id, removedUser)?.observe(this) { response ->
            hideProgress()
            if (response.errorMessage.isNullOrEmpty()) {
                onGroupChanged()
            } else {
                displayErrorSnackBar(response.errorMessage)
            }
        }
    }

    private fun leaveGroup() {
        showProgress()
        // false with the user's own id is the leaving case; removedUser keeps its null default.
        groupDetailViewModel?.exitChat(false, chatId, dataManager.userId)?.observe(this) { response ->
            hideProgress()
            if (response.errorMessage.isNullOrEmpty()) {
                // The delete event for this chat id and type 2 is posted before the stored Chat
                // with that id is removed and the screen finishes.
                EventBus.passEvent(Event().deleteSingleChatEvent(chatId, 2))
                dbHelper.removeObjectById(chatId, Chat())
                // Without the update flag the chat screen closes as well
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                displayErrorSnackBar(response.errorMessage)
            }
        }
    }

    private fun deleteGroup() {
        showProgress()
        groupDetailViewModel?.deleteGroup(chatId)?.observe(this) { response ->
            hideProgress()
            if (response?.errorMessage.isNullOrEmpty()) {
                EventBus.passEvent(Event().deleteSingleChatEvent(chatId, 2))
                dbHelper.removeObjectById(chatId, Chat())
                // RESULT_OK without the update extra, the same ending as leaveGroup.
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                displayErrorSnackBar(response?.errorMessage)
            }
        }
    }

    private fun updateGroupPhoto(file: File) {
        // Only the avatar's own progress bar is shown while the picked file's absolute path is
        // uploaded.
        binding.progressBarAvatar.visible()
        groupDetailViewModel?.updateGroupProfilePhoto(chatId, file.absolutePath)?.observe(this) { response ->
            binding.progressBarAvatar.gone()
            if (response?.errorMessage.isNullOrEmpty()) {
                onGroupChanged()
            } else {
                displayErrorSnackBar(response?.errorMessage)
            }
        }
    }

    private fun onGroupChanged() {
        // The flag is set before the reload, so a back press while the details are still loading
        // still reports the change.
        isGroupDetailsUpdate = true
        EventBus.passEvent(Event().updateSingleChatEvent(chatId, 2))
        getChatDetails()
    }

    /**
     * The action runs only from the positive button; the negative button just dismisses the
     * dialog.
     */
    private fun confirm(messageRes: Int, action: () -> Unit) {
        AlertDialog.Builder(this)
            .setMessage(messageRes)
            .setPositiveButton(R.string.common_yes) { _, _ -> action() }
            .setNegativeButton(R.string.common_no, null)
            .show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is offered to EasyImage first. When it reports picked images, only the
        // first file is uploaded.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, object : DefaultCallback() {
            override fun onImagesPicked(imageFiles: List<File>, source: EasyImage.ImageSource, type: Int) {
                imageFiles.firstOrNull()?.let { updateGroupPhoto(it) }
            }
        })
        // A child screen counts as a change only when it returns RESULT_OK; a cancel leaves the
        // details and the result flag alone.
        if (resultCode == Activity.RESULT_OK && requestCode in listOf(REQUEST_CHANGE_NAME, REQUEST_ADD_MEMBERS, REQUEST_ADD_ADMINS)) {
            onGroupChanged()
        }
    }

    private inner class MembersAdapter : RecyclerView.Adapter<MembersAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ItemAddAdminsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        /**
         * Reads the activity's members list directly, which setChatDetail refills before
         * notifying.
         */
        override fun getItemCount() = members.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val member = members[position]
            holder.binding.chatItem = member
            // True for members whose id is in adminIds.
            holder.binding.isVisible = adminIds.contains(member.id)
            // Applies the bound values at once instead of on the next frame, so a recycled row
            // does not briefly show its previous member.
            holder.binding.executePendingBindings()
            // Passes null as the progress bar because rows have none; symbolName supplies the
            // initials.
            ViewUtil.loadAvatarImage(member.profileImg, member.symbolName, holder.binding.civAvatar, applicationContext, null)
            // Admins may take other members out of the group
            holder.binding.ivRemove.setVisible(isAdmin && member.id != dataManager.userId)
            // Set on every bind, replacing the listener left from the member this row showed
            // before.
            holder.binding.ivRemove.setOnClickListener {
                confirm(R.string.chat_remove_member_confirm) { removeMember(member) }
            }
        }

        inner class ViewHolder(val binding: ItemAddAdminsBinding) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * onActivityResult treats only these three codes as group changes; the gallery picker uses 0.
     */
    companion object {
        private const val REQUEST_CHANGE_NAME = 2001
        private const val REQUEST_ADD_MEMBERS = 1004
        private const val REQUEST_ADD_ADMINS = 2002
    }
}
