/*
 * Hosts two chat-list pages, in a ViewPager with tabs, and a button that starts a new chat of the
 * shown page's type. The start-chat screens are launched through one result launcher. When one
 * returns RESULT_OK, only the page then shown reloads. The microphone icon opens
 * CallPickerFragment, whose callbacks dial the management or doorman number from the stored
 * property settings or open an e-mail chooser for the office address.
 */
package com.garlero.riseliving.ui.resident.messages

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.resident.messages.addChat.AddChatActivity
import com.garlero.riseliving.ui.resident.messages.chats.ChatFragment
import com.garlero.riseliving.ui.resident.messages.participants.ParticipantActivity
import com.garlero.riseliving.utils.Utils
import com.google.android.material.tabs.TabLayout

/**
 * The resident's messages: one-to-one and group chat tabs, a button to start a chat of the shown
 * tab's type, and a picker to call or e-mail the office.
 */
class MessagesFragment : BaseFragment() {

    /**
     * Created in onViewCreated and read by the button, the result callback and updateChats, all of
     * which skip when it is null.
     */
    private var adapter: MessagesPageAdapter? = null
    private var vpPager: ViewPager? = null

    /**
     * Registered when the fragment is created, as the Activity Result API needs this to happen
     * before the fragment starts.
     */
    private val createChatLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Reloads only the page shown when the result arrives, not every page.
                vpPager?.let { pager -> (adapter?.getFragment(pager.currentItem) as? ChatFragment)?.onContentLoadStart() }
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_messages, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vpPager = view.findViewById(R.id.vpPager)
        // Uses the child manager, so the pages' lifecycle follows this fragment.
        adapter = MessagesPageAdapter(childFragmentManager, requireContext())
        // Order fixes the pages: type 1 at position 0 and type 2 at position 1; the adapter titles
        // type 2 as groups.
        adapter?.addFragment(ChatFragment.newInstance(1))
        adapter?.addFragment(ChatFragment.newInstance(2))
        vpPager?.adapter = adapter
        val tlTabs = view.findViewById<TabLayout>(R.id.tlTabs)
        tlTabs.setupWithViewPager(vpPager)
        // First colour for unselected tabs, second for the selected one.
        tlTabs.setTabTextColors(
            ContextCompat.getColor(requireContext(), R.color.inactiveTabTextColor),
            ContextCompat.getColor(requireContext(), R.color.activeTabTextColor)
        )

        view.findViewById<Button>(R.id.btnAdd).setOnClickListener {
            // Decides by the type of the page on screen; any other or missing type does nothing.
            val fragment = vpPager?.let { pager -> adapter?.getFragment(pager.currentItem) as? ChatFragment }
            when (fragment?.type) {
                1 -> {
                    val intent = Intent(context, ParticipantActivity::class.java)
                    // Type 1 goes straight to picking participants. Type 2 first asks for a group
                    // name in AddChatActivity.
                    intent.putExtra("chatType", 1)
                    intent.putExtra("isNewChat", true)
                    createChatLauncher.launch(intent)
                }
                2 -> {
                    val intent = Intent(context, AddChatActivity::class.java)
                    intent.putExtra("chatType", 2)
                    createChatLauncher.launch(intent)
                }
            }
        }
        // The host keeps no reference to the sheet; its listener is set on each new instance.
        view.findViewById<ImageView>(R.id.ivMicro).setOnClickListener { showCallPickerFragment() }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to the tab counts again.
        sendFirebaseAnalyticsScreenView(analyticsNames.residentChatsList)
    }

    // Reloads the chat lists, as when a push message arrives while this tab is shown
    fun updateChats() {
        // Reaches every attached page, not only the one shown.
        adapter?.notifyItems()
    }

    private fun showCallPickerFragment() {
        val callPickerFragment = CallPickerFragment()
        callPickerFragment.setListener(object : CallPickerFragment.Listener {
            override fun onCallManagement() {
                // Settings are read at tap time, so the latest stored numbers are used.
                runCall(dbHelper.getValidateSettingPropertyData()?.callManagement)
            }

            override fun onCallDoorman() {
                runCall(dbHelper.getValidateSettingPropertyData()?.callDoorman)
            }

            override fun onClickEmail() {
                // SENDTO with a mailto address limits the chooser to e-mail apps.
                val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", dataManager.emailManagementOffice, null))
                startActivity(Intent.createChooser(intent, Utils.getStringWithEllipsize(requireContext(), R.string.common_send_email)))
            }
        })
        // Shown through the child manager, so it is tied to this fragment.
        callPickerFragment.show(childFragmentManager, "call_picker")
    }

    private fun runCall(number: String?) {
        // A null or empty number shows an alert instead of opening the dialer.
        if (number.isNullOrEmpty()) {
            showDialogAlert(getString(R.string.common_no_phone_number), getString(R.string.common_alert))
        } else {
            // ACTION_DIAL fills in the dialer without placing the call, so no call permission is
            // needed.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
        }
    }

    companion object {
        fun newInstance(bundle: Bundle?): MessagesFragment {
            val fragment = MessagesFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
