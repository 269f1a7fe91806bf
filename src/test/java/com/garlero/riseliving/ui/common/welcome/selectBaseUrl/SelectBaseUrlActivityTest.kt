/*
 * Checks that saving a server address in SelectBaseUrlActivity re-points App.serverResidentAPI.
 * The test first aims the API at an address that is not the backend, then types the backend's
 * baseUrl into the picker and saves. A successful QR code request through a repository built
 * afterwards shows the saved server took effect.
 */
package com.garlero.riseliving.ui.common.welcome.selectBaseUrl

import android.widget.Button
import android.widget.EditText
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.ui.common.shared.SharedRepository
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class SelectBaseUrlActivityTest : BackendTest() {

    // S3: after the picker saves a server, calls through App.serverResidentAPI go to it.
    @Test
    fun savedServerTakesTheNextCalls() {
        signIn()
        // This address is not the backend's, so a success below can only come from the address the
        // picker saves.
        App.dataManager.setBaseUrl("http://127.0.0.1:9/")
        App.updateServerAPI(app)
        val picker = Robolectric.buildActivity(SelectBaseUrlActivity::class.java).setup().get()
        picker.findViewById<EditText>(R.id.etBaseUrl).setText(baseUrl)
        picker.findViewById<Button>(R.id.btnSave).performClick()
        // The repository is built after the save, so App.serverResidentAPI is read at that point
        // and is the API object the save installed.
        val repository = SharedRepository(app, App.dbHelper, App.dataManager, App.serverResidentAPI)
        assertTrue(awaitCall { repository.getQRCode() } is Result.Success)
    }
}
