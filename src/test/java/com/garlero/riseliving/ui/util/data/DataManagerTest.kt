package com.garlero.riseliving.ui.util.data

import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// S16: the "loginData" preferences give back each value under the key it was written with.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataManagerTest {

    @Test
    fun valuesReadBackUnderTheKeyTheyWereWrittenWith() {
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("loginData", Context.MODE_PRIVATE)
        DataManager(preferences).apply {
            setPinCode("4321")
            setBaseUrl("http://127.0.0.1:8080/")
        }
        val reread = DataManager(preferences)
        assertEquals("4321", reread.pincode)
        assertEquals("http://127.0.0.1:8080/", reread.baseUrl)
    }
}
