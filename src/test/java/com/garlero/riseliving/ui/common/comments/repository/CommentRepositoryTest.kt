/*
 * Tests CommentRepository: posting to and listing a seeded work order, listing an unknown item,
 * and posting after the session ended. Every request carries workOrders as serviceId and the
 * item's id as contentId. The repository returns holders whose value is set once the answer
 * arrives, so each result is read through await.
 */
package com.garlero.riseliving.ui.common.comments.repository

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.network.TokenHelper
import com.garlero.riseliving.ui.common.comments.model.CommentPostRequest
import com.garlero.riseliving.ui.common.comments.model.CommentsListRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CommentRepositoryTest : BackendTest() {

    private val workOrders = "5629c4143949c780667d5c5b"
    private val seededWorkOrder = "5f6000000000000000000001"

    private fun repository() = CommentRepository(app, App.appComponent.getServerAPI(), App.serverResidentAPI)

    /**
     * Each post builds a new repository and request; the fixed unique id "local-1" is what the
     * answer is checked to echo.
     */
    private fun post(contentId: String, text: String) = repository().postComment(CommentPostRequest().apply {
        commentPostData.message = text
        commentPostUniqueId = "local-1"
        this.contentId = contentId
        serviceId = workOrders
    })

    // S27
    @Test
    fun postedCommentIsListedAfterTheSeededOne() {
        signIn()
        val posted = post(seededWorkOrder, "Thanks, I will be home.")
        // The answer carries back the locally set unique id, which lets a caller match it to the
        // comment it sent.
        assertEquals("local-1", await { posted.value }.commentsData?.commentPostUniqueId)
        val list = repository().getCommentList(CommentsListRequest().apply { contentId = seededWorkOrder; serviceId = workOrders })
        // Order matters: the seeded comment comes first, then the one just posted.
        assertEquals(listOf("A plumber will come tomorrow morning.", "Thanks, I will be home."),
            await { list.value }.commentsList?.map { it.commentMessage })
    }

    @Test
    fun listOfUnknownItemGivesTheServerMessage() {
        signIn()
        val list = repository().getCommentList(CommentsListRequest().apply { contentId = "5f60000000000000000000ff"; serviceId = workOrders })
        val answer = await { list.value }
        assertEquals("workorder not found", answer.errorMessage)
        // A failed list carries the message and a null list, not an empty one.
        assertNull(answer.commentsList)
    }

    @Test
    fun wrongTokenLogsOutWithoutPosting() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        val posted = post(seededWorkOrder, "Never sent")
        awaitLogout()
        assertNull(posted.value)
        // Still one: only the seeded comment, since the post never reached the backend.
        assertEquals(1, backend.items("comments").size)
    }
}
