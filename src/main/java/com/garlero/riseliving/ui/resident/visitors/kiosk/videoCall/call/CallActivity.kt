package com.garlero.riseliving.ui.resident.visitors.kiosk.videoCall.call

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.base.BaseActivity

/**
 * The kiosk visitor call screen, opened from the call notification with the call's extras
 * (IS_KIOSK_CALL, room_name, guest_name, ...). It names the caller; the video itself needs the
 * call service, which is not part of this build, so the screen only lets the user end the call.
 */
class CallActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_call)
        findViewById<TextView>(R.id.tvGuestName).text = intent.getStringExtra("guest_name") ?: ""
        findViewById<Button>(R.id.btnEndCall).setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.residentCallActivity)
    }
}
