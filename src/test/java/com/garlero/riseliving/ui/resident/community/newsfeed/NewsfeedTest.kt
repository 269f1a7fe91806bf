/*
 * Exercises the resident newsfeed and marketplace against the test backend, partly through the
 * server API and partly through screens built with Robolectric. The API tests create, list and
 * edit posts, then read either the parsed reply or the items the backend stored. The screen tests
 * find views by id and drive them, then check view text or the requests the app sent. Each screen
 * the app starts is built by hand from the intent its parent started.
 */
package com.garlero.riseliving.ui.resident.community.newsfeed

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.models.staff.CreateNewsRequest
import com.garlero.riseliving.models.staff.NewsListRequest
import com.garlero.riseliving.models.staff.newsfeed.EditNewsRequest
import com.garlero.riseliving.ui.resident.community.marketplace.NewPostMarketplace
import com.garlero.riseliving.ui.resident.community.marketplaceDetails.MarketplaceDetailsActivity
import com.garlero.riseliving.ui.resident.community.newsfeedDetails.NewsDetailsResidentActivity
import com.garlero.riseliving.ui.resident.openResidentHost
import com.garlero.riseliving.ui.resident.tapRow
import com.garlero.riseliving.ui.resident.tapTab
import com.garlero.riseliving.ui.staff.descendants
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class NewsfeedTest : BackendTest() {

    // R8
    @Test
    fun newPostShowsFirstInTheCommunityAndAnUnknownPostCannotBeEdited() {
        signIn()
        val api = App.appComponent.getServerAPI()
        api.createNews(CreateNewsRequest().apply { category = 4; title = "Lost keys"; content = "Found by the mailboxes." }).execute()
        // Lists only the category the post was created in; the expected order puts the post just
        // made ahead of the one already there, so the newest comes first.
        val list = api.getNews(NewsListRequest().apply { category = arrayOf(4) }).execute().body()!!
        assertEquals(listOf("Lost keys", "Welcome to the community"), list.result!!.map { it.title })
        // An edit's empty price keeps none, so the list still reads; a price is kept as a number.
        val posted = list.result!!.first().id
        api.editNews(EditNewsRequest().apply { newsId = posted; title = "Lost keys"; category = 4; price = "" }).execute()
        // An empty price string reads back as 0.0 in the parsed list rather than breaking it; a
        // delta of 0.0 asks for an exact match.
        assertEquals(0.0, api.getNews(NewsListRequest().apply { category = arrayOf(4) }).execute().body()!!.result!!.first().price, 0.0)
        api.editNews(EditNewsRequest().apply { newsId = posted; title = "Lost keys"; category = 4; price = "12.5" }).execute()
        // Reads the stored document, not the reply: Gson prints a JSON number 12.5 bare but a
        // string as "12.5" with quotes, so this passes only if the price was stored as a number.
        assertEquals("12.5", backend.items("news").single { it.get("_id").asString == posted }.get("price").toString())
        // An id with no post behind it; Retrofit's execute returns non-2xx replies instead of
        // throwing, so the code can be read.
        val edit = api.editNews(EditNewsRequest().apply { newsId = "5f92000000000000000000ff"; title = "x" }).execute()
        assertEquals(404, edit.code())
    }

    // The post's price shows with two decimals, as in the marketplace list
    @Test
    fun marketplacePostShowsItsPriceAsTheList() {
        signIn()
        // Opens the details screen directly, with the post id in the service_id extra, and skips
        // the list.
        val details = Robolectric.buildActivity(MarketplaceDetailsActivity::class.java,
            Intent(app, MarketplaceDetailsActivity::class.java).putExtra("service_id", "5f9200000000000000000002")).setup().get()
        // The price view is empty until the details load; ifEmpty turns empty text into null so
        // the wait goes on until a price shows.
        await { details.findViewById<TextView>(R.id.tvPrice).text.toString().ifEmpty { null } }
        // Dollar sign, a space and two decimals, so a whole amount still ends in .00.
        assertEquals("$ 120.00", details.findViewById<TextView>(R.id.tvPrice).text.toString())
    }

    // R8: a new marketplace post whose price is not a number (a lone ".") is asked to be filled in, not sent
    @Test
    fun marketplacePriceThatIsNotANumberIsAskedForAgain() {
        signIn()
        val post = Robolectric.buildActivity(NewPostMarketplace::class.java).setup().get()
        post.findViewById<EditText>(R.id.etTitle).setText("Desk")
        post.findViewById<EditText>(R.id.edDescription).setText("Oak, two drawers")
        // A lone dot can be typed but is not a number, which is the case under test.
        post.findViewById<EditText>(R.id.etPrice).setText(".")
        post.findViewById<View>(R.id.ivSend).performClick()
        // Passes once the validator message appears in any TextView in the window; the scan covers
        // all descendants, not one fixed id.
        await { post.window.decorView.descendants().filterIsInstance<TextView>().firstOrNull { it.text.toString() == app.getString(R.string.common_field_validator) } }
    }

    // R8: a community post edited from its screen is sent with no price (only the marketplace has one) and stays in the feed
    @Test
    fun editedPostIsSentWithoutPriceAndListed() {
        val host = openResidentHost()
        val api = App.appComponent.getServerAPI()
        api.createNews(CreateNewsRequest().apply { category = 4; title = "Lost keys"; content = "Found by the mailboxes." }).execute()
        // Taken before the screens are driven, so the edit request the UI sends can be picked out
        // afterwards.
        val sent = sentRequests()
        host.tapTab(R.id.navigation_community)
        tapRow(host, "Lost keys")
        // Robolectric does not start activities: the intent the host fired is read from its shadow
        // and built by hand, and the edit screen below is built the same way.
        val details = Robolectric.buildActivity(NewsDetailsResidentActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The edit button only shows once the details load; takeIf on isShown holds the wait until
        // then.
        await { details.findViewById<View>(R.id.btnEdit).takeIf { it.isShown } }.performClick()
        val edit = Robolectric.buildActivity(NewPostNewsfeed::class.java, shadowOf(details).nextStartedActivity).setup().get()
        // The form is prefilled from the post, so waiting for a non-empty title keeps that load
        // from overwriting the new title.
        val title = await { edit.findViewById<EditText>(R.id.etTitle).takeIf { it.text.isNotEmpty() } }
        title.setText("Keys found")
        edit.findViewById<View>(R.id.ivSend).performClick()
        // takeIf turns false into null, so the wait lasts until the screen finishes after the
        // send.
        await { edit.isFinishing.takeIf { it } }
        val editSent = sent.single { it.url.encodedPath.endsWith("edit_news_app") }
        // The price key must be present and hold JSON null; Gson's get returns null for a missing
        // key, and isJsonNull would then throw.
        assertTrue(JsonParser.parseString(editSent.body!!.text()).asJsonObject.get("price").isJsonNull)
        val list = api.getNews(NewsListRequest().apply { category = arrayOf(4) }).execute().body()!!
        assertEquals("Keys found", list.result!!.first().title)
    }

    // R8: a like on the feed turns the post's like on once, on screen and at the server
    @Test
    fun likeOnTheFeedCountsOnce() {
        val host = openResidentHost()
        val sent = sentRequests()
        host.tapTab(R.id.navigation_community)
        // The safe call allows for the like icon not being in the layout yet after the tab switch;
        // the first match in the hierarchy is clicked.
        await { host.findViewById<View>(R.id.ivLikeEvent)?.takeIf { it.isShown } }.performClick()
        // singleOrNull yields null when two like requests were sent, so a doubled like never ends
        // the wait.
        val like = await { sent.singleOrNull { it.url.encodedPath.endsWith("like_news") } }
        assertTrue(JsonParser.parseString(like.body!!.text()).asJsonObject.get("is_liked").asBoolean)
        // Expects the count to move from none to one like, with the screen updated as well as the
        // server.
        assertEquals("0 comments & 1 like", host.findViewById<TextView>(R.id.tvComentsLikes).text.toString())
    }
}
