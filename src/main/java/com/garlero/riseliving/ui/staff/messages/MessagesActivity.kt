/*
 * Staff chat list screen with two pager pages, direct and group chats, built from ChatFragment
 * types 1 and 2. The add button checks the current page's fragment type and launches either a
 * participant picker or the add-chat screen through one shared result launcher; a RESULT_OK result
 * calls onContentLoadStart on the chat page then showing. The microphone button opens a picker
 * whose callbacks dial management or the doorman, or start an email to the management office.
 */
package com.garlero.riseliving.ui.staff.messages

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.ActivityMessagesStaffBinding
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.messages.CallPickerFragment
import com.garlero.riseliving.ui.resident.messages.MessagesPageAdapter
import com.garlero.riseliving.ui.resident.messages.addChat.AddChatActivity
import com.garlero.riseliving.ui.resident.messages.chats.ChatFragment
import com.garlero.riseliving.ui.resident.messages.participants.ParticipantActivity
import com.garlero.riseliving.utils.Utils

class MessagesActivity : BaseActivity() {
    private var adapter = MessagesPageAdapter(supportFragmentManager,this)
    private var activityMessagesStaffBinding: ActivityMessagesStaffBinding? = null
    /**
     * Registered in a property initializer, so it exists before the activity is started, as the
     * Activity Result API requires; the same launcher serves both chat types.
     */
    private var resultCreateChatLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // The page showing when the result arrives is cast to ChatFragment; both pages
                // added in initAdapter are ChatFragments.
                activityMessagesStaffBinding?.vpPager?.let { vpPager ->
                    val fragment: ChatFragment =
                        adapter.getFragment(vpPager.currentItem) as ChatFragment
                    fragment.onContentLoadStart()
                }
            }
        }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityMessagesStaffBinding = ActivityMessagesStaffBinding.inflate(layoutInflater)
        setContentView(activityMessagesStaffBinding?.root)

        initUi()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.staffChatsList)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initUi() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // mutate() lets this button be recolored without changing other views that share the same
        // background drawable.
        val drawableBackground = findViewById<AppCompatButton>(R.id.btnAdd).background?.mutate() as GradientDrawable
        drawableBackground.setColor(ContextCompat.getColor(this, R.color.residentDarkSkyBlue))

        activityMessagesStaffBinding?.btnAdd?.setOnClickListener {
            // Loops over all pages but acts only on the one whose index matches the pager's
            // current item. Type 1 opens ParticipantActivity marked as a new chat, type 2 opens
            // AddChatActivity, and any other type does nothing.
            for ((index, fragment) in adapter.fragments.withIndex()) {
                if (index == findViewById<ViewPager>(R.id.vpPager).currentItem) {
                    when (fragment.type) {
                        1 -> {
                            val intent = Intent(this, ParticipantActivity::class.java)
                            val bundle = Bundle()
                            bundle.putInt("chatType", 1)
                            bundle.putBoolean("isNewChat", true)
                            intent.putExtras(bundle)
                            resultCreateChatLauncher.launch(intent)
                        }
                        2 -> {
                            val intent = Intent(this, AddChatActivity::class.java)
                            val bundle = Bundle()
                            bundle.putInt("chatType", 2)
                            intent.putExtras(bundle)
                            resultCreateChatLauncher.launch(intent)
                        }
                    }
                }
            }
        }

        activityMessagesStaffBinding?.ivMicro?.setOnClickListener { showCallPickerFragment() }

        initAdapter()
    }

    /**
     * Pages are added as direct (type 1) then group (type 2), so index 0 holds type 1; the add
     * button chooses its action from fragment.type, not from the page's position.
     */
    fun initAdapter() {
        val directFragment = ChatFragment.newInstance(1)
        adapter.addFragment(directFragment)
        val groupFragment = ChatFragment.newInstance(2)
        adapter.addFragment(groupFragment)

        activityMessagesStaffBinding?.vpPager?.adapter = adapter
        activityMessagesStaffBinding?.tlTabs?.setupWithViewPager(findViewById<ViewPager>(R.id.vpPager))
        activityMessagesStaffBinding?.tlTabs?.setTabTextColors(
            ContextCompat.getColor(
                this,
                R.color.inactiveTabTextColor
            ), ContextCompat.getColor(this, R.color.activeTabTextColor)
        )
    }


    /**
     * Public entry point for other code to refresh the pages; it only forwards to the adapter's
     * notifyItems.
     */
    fun updateChats() {
        adapter.notifyItems()
    }

    private fun showCallPickerFragment() {
        val callPickerFragment = CallPickerFragment()
        callPickerFragment.setListener(object : CallPickerFragment.Listener {
            override fun onCallManagement() {
                // Numbers come from the property settings in the local database; a missing
                // settings row gives null, which runCall treats as having no number.
                runCall(dbHelper.getValidateSettingPropertyData()?.callManagement)
            }

            override fun onCallDoorman() {
                runCall(dbHelper.getValidateSettingPropertyData()?.callDoorman)
            }

            override fun onClickEmail() {
                // ACTION_SENDTO with a mailto URI offers only apps that handle email; the address
                // comes from dataManager.
                val intent = Intent(
                    Intent.ACTION_SENDTO, Uri.fromParts("mailto", dataManager.emailManagementOffice, null)
                )
                startActivity(Intent.createChooser(intent,
                    Utils.getStringWithEllipsize(this@MessagesActivity, R.string.common_send_email)))
            }
        })
        callPickerFragment.show(supportFragmentManager, "call_picker")
    }

    fun runCall(number: String?) {
        // Both null and empty strings show an alert instead of dialing.
        if (number.isNullOrEmpty()) {
            showDialogAlert(getString(R.string.common_no_phone_number), getString(R.string.common_alert))
        } else {
            val intent = Intent(
                Intent.ACTION_DIAL, Uri.parse("tel:$number")
            )
            // The intent is started from the application context rather than the activity, which
            // needs FLAG_ACTIVITY_NEW_TASK; ACTION_DIAL opens the dialer with the number filled in
            // but does not place the call.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ContextCompat.startActivity(applicationContext, intent, null)
        }
    }
}
