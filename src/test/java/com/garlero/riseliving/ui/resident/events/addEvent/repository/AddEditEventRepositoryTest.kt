package com.garlero.riseliving.ui.resident.events.addEvent.repository

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.resident.events.AddEventRequest
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AddEditEventRepositoryTest : BackendTest() {

    private fun repository() = AddEditEventRepository(app, App.appComponent.getServerAPI())

    private fun add(title: String?) = repository().addOrEditEvent(false, AddEventRequest().apply {
        addEventData.title = title
        addEventData.timefrom = "2027-07-01T18:00:00.000Z"
        addEventData.timeto = "2027-07-01T20:00:00.000Z"
        addEventData.featured = true
    })

    // R11
    @Test
    fun addedEventIsStoredUnderItsAuthor() {
        signIn()
        val added = add("Book club")
        val answer = await { added.value }
        assertEquals(false, answer.isEventEdit)
        assertEquals("Book club", answer.eventData?.title)
        val stored = backend.items("events").last()
        assertEquals(App.dataManager.userId, stored.get("users_id").asString)
        assertEquals(true, stored.get("is_featured").asBoolean)
    }

    @Test
    fun eventWithoutTitleGivesTheServerMessage() {
        signIn()
        val added = add(null)
        val answer = await { added.value }
        assertEquals("The title field is required.", answer.errorMessage)
        assertNull(answer.eventData)
    }

    @Test
    fun wrongTokenLogsOutWithoutAdding() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        val added = add("Never added")
        awaitLogout()
        assertNull(added.value)
        assertEquals(2, backend.items("events").size)
    }
}
