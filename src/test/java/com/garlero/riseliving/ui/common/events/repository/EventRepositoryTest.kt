/*
 * Drives EventRepository, built over the app-wide server API, data manager and database helper,
 * against BackendTest's backend. Each test signs in, calls one repository method, and checks the
 * reply and, where it matters, the backend's stored items. The RSVP test chains a list call, an
 * attendance update and a details read, in that order, so the details can show the attendance just
 * written.
 */
package com.garlero.riseliving.ui.common.events.repository

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.network.TokenHelper
import com.garlero.riseliving.ui.common.events.detail.model.EventAttendanceUpdateStatusRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class EventRepositoryTest : BackendTest() {

    private val seededEvent = "5f9100000000000000000001"

    /**
     * A new repository is built on each call, so no repository state carries from one step to the
     * next.
     */
    private fun repository() = EventRepository(App.appComponent.getServerAPI(), App.dataManager, App.dbHelper)

    // S28
    @Test
    fun rsvpIsShownInTheEventDetails() {
        signIn()
        // The listed events (the featured one too) carry their picture.
        assertEquals(listOf("files/sample/sample.png", "files/sample/sample.png"), answer(repository().getEventsList(1)).results!!.map { it.profileImage })
        val rsvp = repository().updateEventAttendanceStatus(EventAttendanceUpdateStatusRequest().apply {
            setEventId(seededEvent)
            setAttending(1)
        })
        assertEquals(1, await { rsvp.value }.getEventAttendanceStatus())
        val details = repository().getEventDetails(seededEvent)
        val answer = await { details.value }.eventData!!.getRsvpUsers()!!.single()
        assertEquals(App.dataManager.userId, answer.rsvpUserInfo?.id)
        assertEquals(1, answer.isAttending())
    }

    @Test
    fun detailsOfUnknownEventGiveTheServerMessage() {
        signIn()
        val details = repository().getEventDetails("5f91000000000000000000ff")
        val answer = await { details.value }
        assertEquals("Event not found", answer.errorMessage)
        assertNull(answer.eventData)
    }

    @Test
    fun wrongTokenLogsOutWithoutDeleting() {
        signIn("manager@example.com", "Manager123")
        // Ending the session under the stored token means the next request carries a token the
        // backend no longer accepts.
        backend.endSession(TokenHelper.decryptData())
        val deleted = repository().deleteEvent(seededEvent)
        awaitLogout()
        // The returned holder's value stays null because a logout gives no answer; the event id
        // still being in the collection shows nothing was deleted.
        assertNull(deleted.value)
        assertEquals(true, backend.items("events").any { it.get("_id").asString == seededEvent })
    }
}
