/*
 * Finds every one-argument setter of DataManager by reflection and pairs it with a reader. The
 * reader is a literal key read through getPreferenceValueByKey, a method named in readers, or a
 * no-argument method named get, is, getIs or getGet plus the setter's name, or that name alone,
 * compared without case. Each value is written through one instance and read back through a second
 * over the same preferences, and every mismatch is collected before one assertion.
 */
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

    // Setters whose reader has another name than get/is + the setter's name.
    private val readers = mapOf(
        "AuthCipherIV" to "getAuthChiperIV", "RefreshCipherIV" to "getRefreshChiperIV",
        "UserWantsUseMobileAcess" to "isUserWantsUseMobileAccess", "UserAllowsMobileAccess" to "isUserAllowedMobileAccess",
        "DoNotUserWantsUseMobileAcess" to "isUserDoNotWantsUseMobileAccess", "KastleUserRegistered" to "isUserRegisteredOnKastle",
        "LadgerBalance" to "getLeadgerBalance", "PackagePinCode" to "getPackagePinCodeValue",
        "SchlageUserRegistered" to "isUserRegisteredOnSchlage", "OpenPathProvision" to "isOpenPathProvisionSet",
        "OpenPathUserRegister" to "isOpenPathUserRegistered", "SaltoSvnSwipeDoorDemoShow" to "isShowSaltoSvnSwipeDoorDemo",
        "SaltoUserEmailExist" to "isSaltoEmailExist", "SaltoUserRegistered" to "isSaltoUser",
        "WOStaffLoadingCurrentPage" to "getWOSStaffLoadingCurrentPage", "SchlageIntegrationId" to "getGetSchlageIntegrationID",
        "PinCode" to "getPincode")

    // Read back by their literal key through getPreferenceValueByKey (ViewUtil, HomeFeedAdapter).
    private val byKey = mapOf("HeaderLogo" to "APP_HEADER_LOGO", "HeaderLogoType" to "APP_HEADER_LOGO_TYPE",
        "HeaderLogoPosition" to "APP_HEADER_LOGO_POSITION", "PropertyCover" to "APP_PROPERTY_COVER")

    @Test
    fun everySetterIsReadBackByItsReader() {
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("loginData", Context.MODE_PRIVATE)
        // A second instance over the same preferences object means a value held only in the
        // writer's own fields would not be read back.
        val writer = DataManager(preferences)
        val reread = DataManager(preferences)
        // Keyed by lowercased name so the candidate names below match whatever case the reader's
        // name uses.
        val getters = DataManager::class.java.methods.filter { it.parameterCount == 0 && it.returnType != Void.TYPE }
            .groupBy { it.name.lowercase() }
        val wrong = ArrayList<String>()
        for (setter in DataManager::class.java.methods.filter { it.name.startsWith("set") && it.parameterCount == 1 }) {
            val name = setter.name.removePrefix("set")
            val key = byKey[name]
            val type = setter.parameterTypes[0]
            // The mapped reader is tried first, and the first candidate whose return type equals
            // the parameter type after boxing wins, so a reader returning Boolean pairs with a
            // boolean setter.
            val getter = (listOfNotNull(readers[name]) + listOf("get$name", "is$name", "getIs$name", "getGet$name", name))
                .flatMap { getters[it.lowercase()].orEmpty() }
                .firstOrNull { it.returnType == type || it.returnType.kotlin.javaObjectType == type.kotlin.javaObjectType }
            // A setter listed in readers is never skipped: if no matching reader was found,
            // getter!! in read throws and the test fails.
            if (key == null && name !in readers && getter == null) continue
            val read = { key?.let { reread.getPreferenceValueByKey(it) } ?: getter!!.invoke(reread) }
            // Each value differs from what is stored now, so a setter that writes nothing cannot
            // pass. A read of 3 becomes 10, a missing int becomes 7, and false or null becomes
            // true.
            val value: Any = when (type) {
                String::class.java -> "value of $name"
                java.lang.Boolean.TYPE -> read() != true
                Integer.TYPE -> ((read() as? Int) ?: 0) + 7
                java.lang.Long.TYPE -> ((read() as? Long) ?: 0L) + 7
                ByteArray::class.java -> byteArrayOf(1, 2, 3)
                else -> continue
            }
            setter.invoke(writer, value)
            val back = read()
            // Arrays are compared by content, and a read that is not a byte array gives null and
            // counts as wrong.
            if (if (value is ByteArray) !value.contentEquals(back as? ByteArray) else value != back) wrong.add("$name: $back")
        }
        assertEquals(emptyList<String>(), wrong)
    }
}
