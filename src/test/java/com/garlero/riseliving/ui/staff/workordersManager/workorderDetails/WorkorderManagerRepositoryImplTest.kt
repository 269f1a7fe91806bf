/*
 * Checks WorkorderManagerRepositoryImpl as the manager. The seeded property's labor rates arrive
 * as a Success and are compared as a set, so their order does not matter. A materials request made
 * after the session has ended only has to log out without answering.
 */
package com.garlero.riseliving.ui.staff.workordersManager.workorderDetails

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Test

class WorkorderManagerRepositoryImplTest : BackendTest() {

    private val property = "5f1000000000000000000001"

    private fun repo() = WorkorderManagerRepositoryImpl(app, App.appComponent.getServerAPI(), App.dataManager)

    // T9
    @Test
    fun laborRatesOfThePropertyComeFromTheServer() {
        signIn("manager@example.com", "Manager123")
        val result = awaitCall { repo().getLabors(property) }
        assertEquals(setOf("Standard hour", "Overtime hour"), (result as Result.Success).data.data?.map { it.labor }?.toSet())
    }

    @Test
    fun wrongTokenLogsOutWithoutMaterials() {
        signIn("manager@example.com", "Manager123")
        backend.endSession(TokenHelper.decryptData())
        awaitLogoutWithoutAnswer { repo().getMaterial(property, "2") }
    }
}
