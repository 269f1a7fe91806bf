/*
 * Exercises App.dbHelper's Realm store under Robolectric. The tests cover saving the login
 * response, saving and querying residents, lookups by id, slug and scanned name, filtered task and
 * feed lists, and deletes down to the session clear at logout. Results that come back through a
 * listener are checked only after idle() runs the main looper. contact() builds UserContact rows
 * with a type id, a unit number and a deleted flag, which the resident queries filter and sort on.
 */
package com.garlero.riseliving.ui.util.data

import android.os.Looper
import com.garlero.riseliving.App
import com.garlero.riseliving.interfaces.OnDBDataLoadedListener
import com.garlero.riseliving.models.common.ServiceCategoryData
import com.garlero.riseliving.models.common.UnitsId
import com.garlero.riseliving.models.common.UserContact
import com.garlero.riseliving.models.common.property.KastleProperty
import com.garlero.riseliving.models.common.property.PropertyData
import com.garlero.riseliving.models.common.user.UsersData
import com.garlero.riseliving.models.resident.common.HomeCheckResponse
import com.garlero.riseliving.models.resident.home.homeFeed.HomeNewsFeedItem
import com.garlero.riseliving.models.common.tasks.ResultTasks
import io.realm.RealmObject
import io.realm.RealmResults
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// S16: DBHelper over the in-memory Realm stand-in, as App.onCreate builds it. Async writes run at
// once on the calling thread; their listeners are posted to the main looper, hence idle().
@RunWith(RobolectricTestRunner::class)
class DBHelperTest {

    /**
     * A getter, so each use reads whatever helper App holds at that moment.
     */
    private val db get() = App.dbHelper

    /**
     * Runs every task posted to the main looper, which delivers any queued listener callbacks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Every contact is active, has the last name Smith and a first name of John followed by its
     * id; for example, contact("a") is Johna Smith.
     */
    private fun contact(id: String, type: String, unitNumber: String, deleted: Boolean = false) =
        UserContact().apply {
            this.id = id; userTypeId = type; firstname = "John$id"; lastname = "Smith"
            unit = UnitsId().apply { this.unitNumber = unitNumber }; isDeleted = deleted; status = true
        }

    @Test
    fun loginSaveStoresUserAndPropertyAndAResaveReplacesTheProperty() {
        val saved = mutableListOf<String>()
        db.saveHomeCheckResponseToDBAsync(HomeCheckResponse().apply {
            usersData = UsersData().apply { id = "u1" }
            propertyData = PropertyData().apply { id = "p1"; kastleProperty = KastleProperty().apply { enabled = true } }
        }, object : OnDBDataLoadedListener {
            override fun onUserDBDataSaved(homeCheckResponse: HomeCheckResponse) { saved += "user" }
            override fun onPropertyDBDataSaved(homeCheckResponse: HomeCheckResponse) { saved += "property" }
        })
        idle()
        // The user is reported as saved before the property.
        assertEquals(listOf("user", "property"), saved)
        assertEquals("u1", db.getUserData()?.id)
        // The Kastle check follows the saved property's KastleProperty having enabled set.
        assertTrue(db.isKastleProperty())

        // Saving a PropertyData with the same id replaces the stored row. Without a KastleProperty
        // the check turns false, and there is still only one property.
        db.saveObjectToDB(PropertyData().apply { id = "p1" })
        assertFalse(db.isKastleProperty())
        assertEquals(1, db.getObjectListByClass(PropertyData())?.size)
    }

    @Test
    fun residentListDropsDeletedAndStaffAndIsSortedByUnitNumber() {
        // An undeleted copy of gone is stored first. The async save with deleted set must replace
        // it for gone to drop out of the results.
        db.saveArrayToDB(arrayListOf(contact("gone", "4", "A0")))
        // The type 3 row is left out by the userTypeId filter on 4.
        db.saveUsersArrayToDBAsync(arrayListOf(contact("b", "4", "B2"), contact("staff", "3", "A1"),
            contact("a", "4", "A2"), contact("gone", "4", "A0", deleted = true)))
        var loaded: List<String?>? = null
        // Filters userTypeId equal to "4", passes the two empty strings as given, and sorts on the
        // nested unit.unitNumber. A2 sorts before B2, which gives a then b.
        db.getAllResidents("userTypeId", "4", "", "", "unit.unitNumber", UserContact(),
            object : BaseServerDataHelper.UsersDataListener {
                override fun onUsersLoaded(result: ArrayList<UserContact>?) { loaded = result?.map { it.id } }
            })
        idle()
        // The no-argument getAllResidents gives the same filtered order without a listener.
        assertEquals(listOf("a", "b"), db.getAllResidents()?.map { it.id })
        assertEquals(listOf("a", "b"), loaded)
    }

    @Test
    fun lookupsFindTheRowByIdSlugAndScannedName() {
        db.saveArrayToDB(arrayListOf(contact("s", "3", "A1"), contact("a", "4", "A1")))
        db.saveArrayToDB(arrayListOf(ServiceCategoryData().apply { id = "f1"; slug = "wom" }))
        // The returned object is a copy: changing its firstname leaves the stored Johna untouched,
        // as the next lookup shows.
        val copy = db.getObjectById("a", UserContact()) as UserContact
        copy.firstname = "changed"
        assertEquals("Johna", db.getUserContactIdById("a")?.firstname)
        assertEquals("f1", db.getFeatureBySlugFromDB("wom")?.id)
        // Both contacts have first names starting with John and the last name Smith, and a
        // lowercase j and an uppercase SMITH still match. The expected id is the type 4 contact a,
        // not the type 3 contact s.
        assertEquals("a", db.findUserForPackageScanning("j", "SMITH")?.id)
    }

    @Test
    fun screenListsKeepOnlyRowsMatchingTheirFilter() {
        db.saveArrayToDB(arrayListOf(
            ResultTasks().apply { id = "t1"; priority = 2; assignedTo = "me" },
            ResultTasks().apply { id = "t2"; priority = 2; assignedTo = "other" },
            ResultTasks().apply { id = "t3"; priority = 1; assignedTo = "me" }))
        db.saveArrayToDB(arrayListOf(HomeNewsFeedItem().apply { id = "news" },
            HomeNewsFeedItem().apply { id = "social"; isSocialFeed = true },
            HomeNewsFeedItem().apply { id = "weather"; isWeatherFeedItem = true }))
        var tasks: List<String?>? = null
        // Both field pairs must match: t2 fails on assignedTo and t3 on priority, which leaves
        // only t1.
        db.getObjectListByClassAndFieldsAsync("priority", 2, "assignedTo", "me", ResultTasks(),
            object : OnDBDataLoadedListener {
                override fun onDBDataLoaded(realmObject: RealmResults<RealmObject>) {
                    tasks = realmObject.map { (it as ResultTasks).id }
                }
            })
        idle()
        assertEquals(listOf("t1"), tasks)
        // With false, the cached feed keeps the social and weather items and drops the plain news
        // item.
        assertEquals(listOf("social", "weather"), db.getHomeFeedCache(false).map { it.id })
    }

    @Test
    fun deletesRemoveTheirRowsAndLogoutEmptiesTheStore() {
        db.saveArrayToDB(arrayListOf(contact("b", "4", "A2"), contact("a", "4", "A1"), contact("s", "3", "A3")))
        db.saveArrayToDB(arrayListOf(ServiceCategoryData().apply { id = "f1"; slug = "wom" }))
        db.saveObjectToDB(UsersData().apply { id = "u1" })
        // Removing a by id, then removing type 3 users, drops s and leaves only b.
        db.removeObjectById("a", UserContact())
        db.removeUsersDataFromDB(3)
        assertEquals(listOf("b"), db.getObjectListByClass(UserContact())?.map { (it as UserContact).id })
        db.deleteAllFeatures()
        // deleteAllFeatures clears the stored ServiceCategoryData, so the existence check turns
        // false.
        assertFalse(db.isServiceCategoryExist())

        // The session clear removes the UsersData row and every remaining UserContact.
        db.removeBaseInfoAboutUserSession()
        assertNull(db.getUserData())
        assertEquals(0, db.getObjectListByClass(UserContact())?.size)
    }
}
