/*
 * Checks the home repository, which posts the property home page into a LiveData that the caller
 * supplies. A known property gives the header text and the quick actions in order. An unknown
 * property id in the stored login data gives the server's error message. An ended session logs out
 * and posts nothing.
 */
package com.garlero.riseliving.ui.resident.home.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.di.module.NetworkModule
import com.garlero.riseliving.models.resident.home.property.HomePageResponse
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class HomeRepositoryTest : BackendTest() {

    /**
     * The repository gets its own Retrofit instance, aimed at the test backend's baseUrl and built
     * on the shared OkHttp client.
     */
    private fun repository() = HomeRepository(app, App.dataManager, App.dbHelper,
        NetworkModule().provideRetrofit(NetworkModule.getOkHttpClientInstance()!!, baseUrl))

    // R2
    @Test
    fun homePageOfThePropertyComesFromTheServer() {
        signIn()
        val data = MutableLiveData<HomePageResponse>()
        repository().getHomePage(data)
        val home = await { data.value }
        assertNull(home.errorMessage)
        assertEquals("Welcome home", home.results?.propertySettings?.headerText)
        assertEquals(listOf("New work order", "Book an amenity", "Add a guest", "Pay rent", "Building website"), home.results?.quickActions?.map { it.name })
    }

    @Test
    fun unknownPropertyGivesTheServerMessage() {
        signIn()
        // Overwriting property_id after sign-in makes the request ask for a property the backend
        // does not hold.
        app.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit().putString("property_id", "5f10000000000000000000ff").commit()
        val data = MutableLiveData<HomePageResponse>()
        repository().getHomePage(data)
        assertEquals("Property not found", await { data.value }.errorMessage)
    }

    @Test
    fun wrongTokenLogsOutWithoutAHomePage() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        val data = MutableLiveData<HomePageResponse>()
        repository().getHomePage(data)
        awaitLogout()
        assertNull(data.value)
    }
}
