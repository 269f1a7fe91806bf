/*
 * Builds one row per entry of the notification_settings_items string array, all in the same
 * starting state. The rows are shown with NotificationSettingAdapter, which is given this activity
 * as its NotifyChangeListener. The all-switch and the rows keep each other in step: clicking the
 * switch sets every row, and every row toggle recomputes the switch. Done sends the whole list as
 * the request and leaves the screen only when the save succeeds.
 */
package com.garlero.riseliving.ui.resident.profile.notificationsSettings

import android.os.Bundle
import android.widget.Button
import android.widget.Switch

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.staff.SaveNotificationsSettingsRequest
import com.garlero.riseliving.models.staff.SaveNotificationsSettingsResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.common.hello.HelloActivity

import org.jetbrains.anko.startActivity
import retrofit2.Call

/**
 * Last step of the onboarding: one switch per kind of notification, all on for the "turnOnAll"
 * extra and all off for "turnOffAll"; Done saves them for the user and goes on to the hello screen.
 */
class NotificationsSettingsActivity : BaseActivity(), NotifyChangeListener {

    /**
     * The same list object is shown by the adapter and sent by saveSettings, so row states are
     * never copied between them.
     */
    private val notificationItems = ArrayList<NotificationItem>()
    /**
     * Set in initUi, which onCreate runs before any row can call changedTo.
     */
    private lateinit var scAll: Switch

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications_settings)
        initUi()
    }

    override fun onResume() {
        super.onResume()
        if (dataManager.isResident()) {
            sendFirebaseAnalyticsScreenView(analyticsNames.residentNotificationSettings)
        } else {
            sendFirebaseAnalyticsScreenView(analyticsNames.staffNotificationSettings)
        }
    }

    override fun initUi() {
        // Only the name of the extra tells what to do; "turnOffAll" switches everything off.
        val isChecked = !intent.getBooleanExtra("turnOffAll", false)
        resources.getStringArray(R.array.notification_settings_items).forEach { name ->
            notificationItems.add(NotificationItem(name, isChecked))
        }
        val rvNotificationSettings = findViewById<RecyclerView>(R.id.rvNotificationSettings)
        rvNotificationSettings.layoutManager = LinearLayoutManager(this)
        val adapter = NotificationSettingAdapter(notificationItems, this)
        rvNotificationSettings.adapter = adapter

        scAll = findViewById(R.id.scAll)
        scAll.isChecked = isChecked
        // A click listener, unlike a checked-change listener, is not fired when changedTo sets
        // isChecked in code, so row updates do not loop back over all the rows.
        scAll.setOnClickListener {
            notificationItems.forEach { it.isChecked = scAll.isChecked }
            // The whole list is redrawn because every row may have changed at once.
            adapter.notifyDataSetChanged()
        }

        findViewById<Button>(R.id.btnDone).setOnClickListener { saveSettings() }
    }

    // Saves the rows as shown, then goes on to the hello screen; a failure keeps the screen.
    private fun saveSettings() {
        showProgress(false)
        val request = SaveNotificationsSettingsRequest().apply { notificationSettings = notificationItems }
        ApiHelper.enqueueWithRetry(App.appComponent.getServerAPI().saveNotificationsSettings(request),
            object : OnCallbackListener<SaveNotificationsSettingsResponse> {
                override fun onResponse(response: SaveNotificationsSettingsResponse?) {
                    hideProgress()
                    // Finishing takes this screen off the back stack, so pressing back on the
                    // hello screen does not return here.
                    startActivity<HelloActivity>()
                    finish()
                }

                override fun onFailure(call: Call<SaveNotificationsSettingsResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                    hideProgress()
                    // The rows keep their states, so Done can be pressed again after the message.
                    showSnackBarMessage(errorModel?.msg ?: getString(R.string.common_something_went_wrong))
                }
            })
    }

    // The switch for all kinds follows the rows: on only while every row is on.
    override fun changedTo(isChecked: Boolean) {
        // The argument is not needed because all rows are checked. A null isChecked counts as off,
        // so 5 rows with 4 on, or with one still null, give false.
        scAll.isChecked = notificationItems.all { it.isChecked == true }
    }
}
