/*
 * Answering connects to the Twilio Video room named in the extras, using the access token; without
 * a token the screen just closes. Leaving the screen by any path disconnects the room.
 */
package com.garlero.riseliving.ui.resident.visitors.kiosk.videoCall.call

import android.os.Bundle
import android.widget.TextView

import com.twilio.video.ConnectOptions
import com.twilio.video.Room
import com.twilio.video.TwilioException
import com.twilio.video.Video

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.visitors.kiosk.videoCall.CallNotificationHandler
import com.garlero.riseliving.visible

/**
 * A video call from a guest at the kiosk (extras twilio_access_token, room_name, guest_name):
 * answered, it joins the call's room; declined or ended, the screen closes.
 */
class CallActivity : BaseActivity() {

    private var room: Room? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kiosk_call)
        // The screen now shows the call, so the notification that led here is removed whatever
        // room it was for.
        CallNotificationHandler.getInstance(applicationContext).cancelCallNotification()
        findViewById<TextView>(R.id.tvGuestName).text = intent.getStringExtra("guest_name")
        findViewById<TextView>(R.id.tvCallStatus).text = getString(R.string.kiosk_incoming_call)
        findViewById<TextView>(R.id.btnAccept).setOnClickListener { answer() }
        findViewById<TextView>(R.id.btnDecline).setOnClickListener { endCall() }
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.residentVideoCallActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disconnects whenever the screen goes away, by Back or by the system, not only when the
        // call is declined.
        room?.disconnect()
    }

    private fun answer() {
        val token = intent.getStringExtra("twilio_access_token") ?: return endCall()
        // Hidden so a second tap cannot start another connection while one is pending. A failed
        // connect shows it again so the user can retry.
        findViewById<TextView>(R.id.btnAccept).gone()
        findViewById<TextView>(R.id.tvCallStatus).text = getString(R.string.kiosk_connecting)
        val options = ConnectOptions.Builder(token)
            .roomName(intent.getStringExtra("room_name"))
            .build()
        room = Video.connect(this, options, object : Room.Listener {
            override fun onConnected(room: Room) {
                findViewById<TextView>(R.id.tvCallStatus).text = getString(R.string.kiosk_connected)
            }

            override fun onConnectFailure(room: Room, twilioException: TwilioException) {
                findViewById<TextView>(R.id.tvCallStatus).text = twilioException.message
                findViewById<TextView>(R.id.btnAccept).visible()
            }

            override fun onDisconnected(room: Room, twilioException: TwilioException?) {
                // Any end of the room, including one started from this screen, closes the screen.
                endCall()
            }
        })
    }

    private fun endCall() {
        room?.disconnect()
        // Declining before answering only closes the screen, since room is still null then.
        finish()
    }
}
