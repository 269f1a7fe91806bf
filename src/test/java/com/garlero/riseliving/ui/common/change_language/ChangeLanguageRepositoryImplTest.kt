package com.garlero.riseliving.ui.common.change_language

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.common.LanguageMaster
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.network.TokenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ChangeLanguageRepositoryImplTest : BackendTest() {

    private fun repository() = ChangeLanguageRepositoryImpl(app, App.appComponent.getServerAPI(), App.dataManager)

    private fun language(requestLocale: String) = LanguageMaster().apply { locale = "es"; this.requestLocale = requestLocale }

    private fun residentLocale() = backend.items("users").first { it.get("email").asString == "resident@example.com" }.get("user_locale").asString

    // S22
    @Test
    fun chosenLanguageIsStoredForTheUser() {
        signIn()
        val result = awaitCall { repository().updateLanguage(language("es")) }
        assertTrue(result is Result.Success)
        assertEquals("es", residentLocale())
    }

    @Test
    fun emptyLocaleFailsWithTheServerMessage() {
        signIn()
        val result = awaitCall { repository().updateLanguage(language("")) }
        assertEquals("The locale field is required.", (result as Result.Failure).exception.message)
    }

    @Test
    fun wrongTokenLogsOutWithoutChanging() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        awaitLogoutWithoutAnswer { repository().updateLanguage(language("es")) }
        assertEquals("en", residentLocale())
    }
}
