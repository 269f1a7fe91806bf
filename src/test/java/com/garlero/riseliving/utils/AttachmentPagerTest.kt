/*
 * Drives resident screens under Robolectric against the backend that BackendTest sets up. The
 * first test opens a work order's details and waits for its pager to hold two pages. It clicks the
 * PDF page and builds the PDF screen from the intent that the click started, then checks the
 * DownloadManager request and, after a completion broadcast, the file handed to PDFView. The
 * second test builds the PDF screen directly with a relative pdf_url and no granted permission.
 * The third walks Discover to a nested LargePhotoFragment and waits for its image.
 */
package com.garlero.riseliving.utils

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.resident.community.marketplaceDetails.LargePhotoFragment
import com.garlero.riseliving.ui.resident.openResidentHost
import com.garlero.riseliving.ui.resident.tapRow
import com.garlero.riseliving.ui.resident.tapTab
import com.garlero.riseliving.ui.resident.workorders.workorderDetails.WorkorderDetailResidentActivity
import com.garlero.riseliving.ui.staff.reservations.pdfView.PdfViewActivity
import com.github.barteksc.pdfviewer.PDFView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class AttachmentPagerTest : BackendTest() {

    // S18: the work order's pager shows its photo, then its PDF; tapping the PDF page opens the
    // PDF screen, which downloads the file and shows it once the download completes.
    @Test
    fun pdfPageOpensThePdfScreenWhichShowsTheDownloadedFile() {
        signIn()
        val details = Robolectric.buildActivity(WorkorderDetailResidentActivity::class.java,
            Intent(app, WorkorderDetailResidentActivity::class.java).putExtra("service_id", "5f6000000000000000000001")).setup().get()
        // The block yields null until the adapter reports exactly two pages, so the test goes on
        // only once both attachments are in.
        val pager = await { details.findViewById<ViewPager>(R.id.vpImages).takeIf { (it.adapter?.count ?: 0) == 2 } }
        // Measuring and laying out the pager by hand makes it create its page views, which
        // findViewWithTag below needs.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 600)
        // The photo is asked for at the path the server gave, behind the base address.
        assertEquals("GET /files/sample/sample.png", await { backend.requests.firstOrNull { it.endsWith("/sample.png") } })
        pager.findViewWithTag<View>(1).findViewById<View>(R.id.clSlideRoot).performClick()
        val open = shadowOf(app).nextStartedActivity
        assertEquals(PdfViewActivity::class.java.name, open.component?.className)
        // It keeps no history and leaves the screen below in place
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, open.flags and (Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        assertTrue(open.getStringExtra("pdf_url")!!.endsWith("/sample.pdf"))

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val pdf = Robolectric.buildActivity(PdfViewActivity::class.java, open).setup().get()
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        // The request joins baseUrl with the relative path the screen was given, as the second
        // test's pdf_url of files/sample/sample.pdf shows.
        assertEquals(baseUrl + "files/sample/sample.pdf", shadowOf(downloads.getRequest(0)).uri.toString())
        // The broadcast carries no EXTRA_DOWNLOAD_ID, so this passes only if the screen acts on
        // the action alone.
        pdf.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        val shown = await { pdf.findViewById<PDFView>(R.id.pdfView).file }
        assertEquals("sample.pdf", shown.name)
    }

    // S18: without the storage permission (not needed since Android 10) the PDF screen still downloads the file.
    @Test
    fun pdfScreenDownloadsWithoutTheStoragePermission() {
        signIn()
        Robolectric.buildActivity(PdfViewActivity::class.java,
            Intent(app, PdfViewActivity::class.java).putExtra("pdf_url", "files/sample/sample.pdf")).setup()
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        assertEquals(baseUrl + "files/sample/sample.pdf", shadowOf(downloads.getRequest(0)).uri.toString())
    }

    // S18, R6: Discover's image link opens the full-screen viewer, which shows the photo at the address the link gives.
    @Test
    fun discoverImageLinkShowsThePhotoFullScreen() {
        val host = openResidentHost()
        host.tapTab(R.id.navigation_discover)
        tapRow(host, "Site map")
        // Flattens the fragment tree depth first, each parent before its children, since the
        // viewer may sit inside a child fragment manager rather than the host's own.
        fun all(fragments: FragmentManager): List<Fragment> = fragments.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        await { all(host.supportFragmentManager).filterIsInstance<LargePhotoFragment>().firstOrNull()?.view?.findViewById<ImageView>(R.id.ivPhoto)?.drawable }
    }
}
