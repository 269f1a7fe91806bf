/*
 * onCreate fills the field with the current name and wires Save. Save trims the input and rejects
 * an empty name; otherwise updateGroupName calls GroupDetailViewModel. On a response without
 * errorMessage it posts a chat update on EventBus, sets the result and finishes.
 */
package com.garlero.riseliving.ui.common.messages.groupInfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.common.messages.groupInfo.viewModel.GroupDetailViewModel
import com.garlero.riseliving.ui.common.rxBus.Event
import com.garlero.riseliving.ui.common.rxBus.EventBus

/**
 * Renames a group chat ("service_id", current name in "group_name"); the new name comes back in
 * the result under "group_name".
 */
class ChangeGroupNameActivity : BaseActivity() {

    private var groupDetailViewModel: GroupDetailViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_group_name)
        // Scoped to this activity, so the ViewModel survives rotation but is not shared with other
        // screens.
        groupDetailViewModel = ViewModelProvider(this).get(GroupDetailViewModel::class.java)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.chat_change_group_name)

        val etGroupName = findViewById<EditText>(R.id.etGroupName)
        etGroupName.setText(intent.getStringExtra("group_name"))
        findViewById<Button>(R.id.btnSave).setOnClickListener {
            val name = etGroupName.text.toString().trim()
            // Whitespace-only input trims to empty and is rejected: "  " shows the field validator
            // error.
            if (name.isEmpty()) {
                displayErrorSnackBar(getString(R.string.common_field_validator))
            } else {
                updateGroupName(name)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The analytics screen name depends on whether the user is a resident or staff.
        sendFirebaseAnalyticsScreenView(if (dataManager.isResident()) analyticsNames.residentChangeGroupName else analyticsNames.staffChangeGroupName)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun updateGroupName(name: String) {
        hideKeyboard()
        showProgress()
        // Read from the intent at save time. A missing extra gives null, which is passed on to the
        // ViewModel and to the event.
        val chatId = intent.getStringExtra("service_id")
        // Observing with this activity as owner removes the observer when the activity is
        // destroyed.
        groupDetailViewModel?.updateGroupName(chatId, name)?.observe(this) { response ->
            hideProgress()
            if (response?.errorMessage.isNullOrEmpty()) {
                // Posted before finish, so other screens learn of the rename even though this one
                // closes.
                EventBus.passEvent(Event().updateSingleChatEvent(chatId, 2))
                // The trimmed name the user typed, not anything from the server's reply, is
                // returned to the caller.
                setResult(Activity.RESULT_OK, Intent().putExtra("group_name", name))
                finish()
            } else {
                displayErrorSnackBar(response?.errorMessage)
            }
        }
    }
}
