/*
 * Submits a form through the server API, then checks that the backend moves it from the pending
 * list to the completed list and refuses a second submission with 422. The form id and the
 * question id in the answer JSON must match the test backend's stored data.
 */
package com.garlero.riseliving.ui.resident.forms

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import okhttp3.MultipartBody
import org.junit.Assert.assertEquals
import org.junit.Test

class FormsTest : BackendTest() {

    // R12
    @Test
    fun submittedFormMovesToTheCompletedListAndCannotBeSentTwice() {
        signIn()
        val api = App.appComponent.getServerAPI()
        val formId = "5f9400000000000000000001"
        // The answers go as one multipart part named questionsModel, which holds a JSON array of
        // question ids with their chosen option values.
        val answers = arrayListOf(MultipartBody.Part.createFormData("questionsModel", """[{"_id":"5f9410000000000000000001","options":[{"value":"Rex"}]}]"""))
        assertEquals(200, api.submitFormDetails(formId, answers).execute().body()!!.code)
        val userId = App.dataManager.userId
        assertEquals(0, api.getFormsList(userId, 4, "pending", 1).execute().body()!!.result!!.size)
        assertEquals(listOf("Pet registration"), api.getSubmittedFormsList(userId, 4, "completed", 1).execute().body()!!.result!!.map { it.title })
        assertEquals(422, api.submitFormDetails(formId, answers).execute().code())
    }
}
