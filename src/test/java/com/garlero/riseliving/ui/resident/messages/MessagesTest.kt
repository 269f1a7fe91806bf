/*
 * Walks from the features tab to Messages, then into the participant picker, and checks that
 * picking a staff member creates a chat on the backend and opens it. The picker is built from the
 * same intent that the messages screen started, so any extras it carries reach the picker as they
 * would in the app.
 */
package com.garlero.riseliving.ui.resident.messages

import android.os.Looper
import android.view.View
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.common.messages.chatConversation.views.ChatActivity
import com.garlero.riseliving.ui.resident.messages.participants.ParticipantActivity
import com.garlero.riseliving.ui.resident.openResidentHost
import com.garlero.riseliving.ui.resident.tapRow
import com.garlero.riseliving.ui.resident.tapTab
import com.garlero.riseliving.ui.staff.listText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class MessagesTest : BackendTest() {

    // R10: Messages (the Chat tile of Features while the bottom tabs are full) lists the
    // resident's chat; "+" opens the participant picker for a one-to-one chat, where tapping a
    // staff member creates the chat on the server and opens it.
    @Test
    fun tappingAStaffMemberInThePickerStartsAChat() {
        val host = openResidentHost()
        host.tapTab(R.id.navigation_features)
        tapRow(host, "Chat")
        val messages = await { host.getCurrentVisibleFragment() as? MessagesFragment }
        // Waiting for a stored message text shows that the chat list has loaded before the add
        // button is clicked.
        await { messages.requireView().listText("Yes, until 10 pm.") }
        messages.requireView().findViewById<View>(R.id.btnAdd).performClick()
        val pick = shadowOf(host).nextStartedActivity
        assertEquals(ParticipantActivity::class.java.name, pick.component?.className)

        val picker = Robolectric.buildActivity(ParticipantActivity::class.java, pick).setup().get()
        tapRow(picker, "Mia Manager")
        // The new chat is expected at index 1, after the chat the backend already held.
        val chat = await { backend.items("chats").getOrNull(1) }
        assertTrue(chat.getAsJsonArray("chat_users_arr").any { it.asString == "5f2000000000000000000003" })
        // Each poll moves the main looper forward by 100 ms, so work the picker posts there,
        // delayed or not, gets the chance to run.
        val opened = await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); shadowOf(picker).nextStartedActivity }
        assertEquals(ChatActivity::class.java.name, opened.component?.className)
        assertEquals(chat.get("_id").asString, opened.getStringExtra("service_id"))
    }
}
