/*
 * Drives the attachment bottom sheet of a new work order through Robolectric. Each option's click
 * is captured as an activity started for result, a made-up result is fed back, and the photo list
 * is polled until the new item appears. The photo and the PDF share one RecyclerView, so its count
 * goes from one to two. The nested choose helper opens the sheet afresh each time, because it
 * looks up the sheet in the fragment manager only after the attachment icon is clicked.
 */
package com.garlero.riseliving.ui.resident.helper

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.common.bottomSheet.BottomSheetAttachmentFragment
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.AddWorkorderActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import java.io.File

class AttachmentPickerTest : BackendTest() {

    // R9: on a new work order, the attachment sheet's "Select from library" opens the gallery and
    // the picked photo is compressed and listed; "Upload PDF" opens the document picker and the
    // picked PDF is listed beside it.
    @Test
    fun pickedPhotoAndPdfAreListedOnTheNewWorkOrder() {
        signIn()
        // The work order screen reads the user type from the loginData preferences, so it is
        // written before the activity is built.
        app.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit().putString("user_type_id", "4").commit()
        // The permission is granted before any click, because the test expects the picker intent
        // to start at once.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val add = Robolectric.buildActivity(AddWorkorderActivity::class.java,
            Intent(app, AddWorkorderActivity::class.java).putExtra("workorder_type", 1)).setup().get()
        fun choose(option: Int): ShadowActivity.IntentForResult {
            add.findViewById<View>(R.id.ivAttachment).performClick()
            // The sheet's view exists only after the fragment is attached, so the lookup is
            // awaited before the option is clicked.
            await { add.supportFragmentManager.fragments.filterIsInstance<BottomSheetAttachmentFragment>().firstOrNull()?.view }
                .findViewById<View>(option).performClick()
            return shadowOf(add).nextStartedActivityForResult
        }
        val photos = add.findViewById<RecyclerView>(R.id.rvPhoto)

        val gallery = choose(R.id.tvSelectFromLibrary)
        assertEquals(Intent.ACTION_PICK, gallery.intent.action)
        val photo = File(app.cacheDir, "keys.png")
        // A real 40 by 30 PNG is written so that the screen gets an image file it can decode.
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(add).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        await { photos.adapter?.itemCount?.takeIf { it == 1 } }

        val document = choose(R.id.tvUploadPDF)
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, document.intent.action)
        // No file backs this content URI; the test only checks that the returned URI is added to
        // the list.
        shadowOf(add).receiveResult(document.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://docs/rules.pdf")))
        await { photos.adapter?.itemCount?.takeIf { it == 2 } }
    }
}
