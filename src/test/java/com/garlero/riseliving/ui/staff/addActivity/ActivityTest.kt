/*
 * Tests staff activities: adding and reading one through the API, paging and filtering the list,
 * sending comments from the details screen, and the type picker when the screen is rebuilt. Each
 * test signs in as the staff fixture user first. API tests check replies and the activities and
 * comments the backend stored. Screen tests build activities with Robolectric, click views by id
 * and wait on the main looper or on stored items.
 */
package com.garlero.riseliving.ui.staff.addActivity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.models.staff.AddActivityRequest
import com.garlero.riseliving.models.staff.GetServicesStaffRequest
import com.garlero.riseliving.models.staff.details.ActivityDetailsRequest
import com.garlero.riseliving.ui.staff.activitiDetails.ActivityDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class ActivityTest : BackendTest() {

    // T15
    @Test
    fun addedIncidentHasItsDetailsAndAnUnknownOneIsNotFound() {
        signIn("staff@example.com", "Staff123")
        val api = App.appComponent.getServerAPI()
        val added = api.addActivity(AddActivityRequest().apply { type = 2; title = "Broken glass"; content = "Gym door"; location = "Gym" }).execute()
        // The body has its own code, checked apart from the HTTP status.
        assertEquals(200, added.body()!!.code)
        // The new activity is taken as the last stored one.
        val id = backend.items("activities").last().get("_id").asString
        val details = api.getActivityDetails(ActivityDetailsRequest().apply { activityID = id }).execute().body()!!.result!!
        // One list compare covers title, location and creator; a null createdBy gives a null entry
        // and a failed match, not a crash.
        assertEquals(listOf("Broken glass", "Gym", "Sam Staff"), listOf(details.title, details.location, details.createdBy?.userDisplayName))
        assertEquals(404, api.getActivityDetails(ActivityDetailsRequest().apply { activityID = "5f95000000000000000000ff" }).execute().code())
    }

    // The list counts its pages from 0, so the next page repeats none of the first one's rows.
    @Test
    fun listPagesCountFromZero() {
        signIn("staff@example.com", "Staff123")
        // Local helper that maps a page number to the ids on it, for the signed-in user's
        // property.
        fun page(n: Int) = App.appComponent.getServerAPI().getActivitiesList(GetServicesStaffRequest().apply { propertyId = App.dataManager.propertyId; page = n })
            .execute().body()!!.results!!.map { it.id }
        // Page 0 holds 2 rows and page 1 none, so the pages are numbered from 0; if page 1 were
        // the first page, it would repeat those rows.
        assertEquals(listOf(2, 0), listOf(page(0).size, page(1).size))
    }

    @Test
    fun searchKeepsTheActivitiesOfTheTypeAndTitle() {
        signIn("staff@example.com", "Staff123")
        val api = App.appComponent.getServerAPI()
        // A null leaves that filter unset, so each call below narrows by one criterion.
        fun titles(type: Int?, title: String?) = api.getActivitiesList(GetServicesStaffRequest().apply { this.type = type; this.title = title }).execute().body()!!.results!!.map { it.title }
        assertEquals(listOf("Water on stairs"), titles(2, null))
        // Lower-case "lobby" finds a capitalised title, so the title search ignores case and
        // matches part of the title.
        assertEquals(listOf("Lobby floor waxed"), titles(null, "lobby"))
    }

    // T15: a text comment sent after a photo under an activity carries no copy of the photo
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun textCommentAfterAPhotoSendsNoPhoto() {
        signIn("staff@example.com", "Staff123")
        val id = backend.items("activities").first { it.get("title").asString == "Water on stairs" }.get("_id").asString
        val details = Robolectric.buildActivity(ActivityDetailsActivity::class.java,
            Intent(app, ActivityDetailsActivity::class.java).putExtra("service_id", id)).setup().get()
        // The scroll view showing means the details have loaded, so comments can be typed.
        await { details.findViewById<View>(R.id.neested_scroll).takeIf { it.isShown } }
        fun send(text: String) {
            details.findViewById<EditText>(R.id.etComment).setText(text)
            details.findViewById<View>(R.id.ivSend).performClick()
            // message may be missing on a stored photo comment, hence the safe call; each send
            // waits for its own text, so sends run one after another.
            await { backend.items("comments").lastOrNull()?.takeIf { it.get("message")?.asString == text } }
        }
        send("Mopping now")
        val photo = File(app.cacheDir, "stairs.png")
        // Copies the test image into the cache so it can be handed back as a file Uri.
        photo.writeBytes(javaClass.getResource("/photo.png")!!.readBytes())
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        details.findViewById<View>(R.id.ivCamera).performClick()
        // The camera icon opens a dialog whose gallery button starts a picker for a result.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnGallery).performClick()
        val gallery = shadowOf(details).nextStartedActivityForResult
        // Feeds the picker result back as if the user had chosen the file.
        shadowOf(details).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // One entry in images shows the photo comment was stored.
        await { backend.items("comments").lastOrNull()?.getAsJsonArray("images")?.takeIf { it.size() == 1 } }
        send("Dry again")
        // The array must be present and empty; getAsJsonArray on a missing key returns null, and
        // size() would then throw.
        assertEquals(0, backend.items("comments").last().getAsJsonArray("images").size())
    }

    // T15: a picker sheet open when the screen is rebuilt (rotation) closes instead of crashing the app
    @Test
    fun pickerOpenWhenTheScreenIsRebuiltCloses() {
        signIn("staff@example.com", "Staff123")
        val screen = Robolectric.buildActivity(ActivityAddActivity::class.java).setup()
        screen.get().findViewById<View>(R.id.llActivityType).performClick()
        // The picker is added by a fragment transaction on the main looper; idling runs it so the
        // tag can be found.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(screen.get().supportFragmentManager.findFragmentByTag("PickerTypeActivityFragment"))
        // recreate destroys and rebuilds the activity with saved state, as rotation does; get()
        // then returns the new instance.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("PickerTypeActivityFragment"))
    }
}
