package com.garlero.riseliving.ui.resident.community.newsfeed

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.staff.CreateNewsRequest
import com.garlero.riseliving.models.staff.NewsListRequest
import com.garlero.riseliving.models.staff.newsfeed.EditNewsRequest
import org.junit.Assert.assertEquals
import org.junit.Test

class NewsfeedTest : BackendTest() {

    // R8
    @Test
    fun newPostShowsFirstInTheCommunityAndAnUnknownPostCannotBeEdited() {
        signIn()
        val api = App.appComponent.getServerAPI()
        api.createNews(CreateNewsRequest().apply { category = 4; title = "Lost keys"; content = "Found by the mailboxes." }).execute()
        val list = api.getNews(NewsListRequest().apply { category = arrayOf(4); page_number = 1 }).execute().body()!!
        assertEquals(listOf("Lost keys", "Welcome to the community"), list.result!!.map { it.title })
        val edit = api.editNews(EditNewsRequest().apply { newsId = "5f92000000000000000000ff"; title = "x" }).execute()
        assertEquals(404, edit.code())
    }
}
