/*
 * Checks the work-order repository's category and issue loads through their listener callbacks. It
 * expects the categories of the signed-in user's property and an error callback for an unknown
 * problem id. Once the session has ended, it expects no callback at all.
 */
package com.garlero.riseliving.ui.resident.workorders.addWorkorder

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.common.workorders.IssueId
import com.garlero.riseliving.models.common.workorders.WorkOrderProblemCategory
import com.garlero.riseliving.network.TokenHelper
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class AddWorkorderRepositoryTest : BackendTest() {

    private var categories: RealmList<WorkOrderProblemCategory>? = null
    /**
     * Set whenever the listener fires, even with a null list, so the wrong-token test can tell no
     * callback apart from an empty one.
     */
    private var loaded = false

    private val listener = object : AddWorkorderRepository.CategoriesListener {
        override fun onCategoryListLoaded(Categories: RealmList<WorkOrderProblemCategory>?) {
            categories = Categories
            loaded = true
        }
    }

    @Test
    fun categoriesOfTheUsersPropertyComeFromTheServer() {
        signIn()
        AddWorkorderRepository(App.dbHelper).getCategories(listener, null)
        // Waits until the listener has stored a non-null list.
        await { categories }
        assertEquals(setOf("Plumbing", "Electrical"), categories!!.map { it.textName }.toSet())
    }

    @Test
    fun issuesOfAnUnknownProblemReportAnError() {
        signIn()
        var error = false
        AddWorkorderRepository(App.dbHelper).geIssuesWorkorders("5f50100000000000000000ff", null,
            object : AddWorkorderRepository.IssuesListener {
                override fun onIssuesListLoaded(issues: RealmList<IssueId>) {}
                override fun onIssuesError() { error = true }
            })
        // The error callback only sets the flag, and the test ends once the flag is true.
        await { error.takeIf { it } }
    }

    @Test
    fun wrongTokenLogsOutWithoutCategories() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        AddWorkorderRepository(App.dbHelper).getCategories(listener, null)
        awaitLogout()
        // The listener never ran, neither with data nor with null.
        assertFalse(loaded)
    }
}
