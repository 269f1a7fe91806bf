/*
 * Checks the door access screen for a resident and for staff. In the resident test, Bluetooth and
 * location are enabled on shadows, the screen is built and waited on until it lists two doors, and
 * beacon scans are fed through EventBus. Each scan decides which doors' sliders are enabled. A
 * synthetic touch gesture then slides the Main Entrance thumb to its end, and the backend must log
 * that door with is_nfc false. The staff test runs no scan and expects every listed door enabled
 * from the start.
 */
package com.garlero.riseliving.ui.common.doorAccess

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.common.doorAccess.ui.SlideButton
import com.garlero.riseliving.ui.common.rxBus.Event
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.ui.staff.texts
import org.altbeacon.beacon.Beacon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class DoorAccessActivityTest : BackendTest() {

    // S31: a scan enables the doors it allows; the enabled door opens by sliding its thumb to the end
    @Test
    fun scannedDoorsEnableAndASlideOpensTheDoor() {
        signIn()
        // The user type must be stored before the activity is built.
        app.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit().putString("user_type_id", "4").commit()
        // Bluetooth is switched on and location granted on the shadows before the screen exists,
        // since scanning depends on both.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val activity = Robolectric.buildActivity(DoorAccessActivity::class.java).setup().get()
        val rows = activity.findViewById<RecyclerView>(R.id.rvData)
        await { rows.texts(R.id.tvMainTitle).takeIf { it.size == 2 } }
        // Finds a door's row by its title and returns its slider; first() throws if no row has
        // that title.
        fun slider(door: String) = rows.texts(R.id.tvMainTitle).first { it.text == door }.let { rows.findContainingItemView(it)!! }
            .findViewById<SlideButton>(R.id.sliderButton)
        fun scan(vararg beacons: Beacon) {
            // Idling the main looper runs the event's subscriber, so the assertions after a scan
            // see its result.
            EventBus.passEvent(Event().getBeaconsEvent(beacons.toList()))
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertFalse(slider("Main Entrance").isEnabled)

        // An empty scan already enables Main Entrance but not Garage Gate, so Main Entrance needs
        // no beacon.
        scan()
        assertTrue(slider("Main Entrance").isEnabled)
        assertFalse(slider("Garage Gate").isEnabled)
        scan(Beacon.Builder().setId1("f7826da6-4fa2-4e98-8024-bc5b71e0893e").setId2("100").setId3("1").build())
        assertTrue(slider("Garage Gate").isEnabled)
        // Same beacon ids except the last one: Garage Gate turns off again, so each scan replaces
        // the one before it.
        scan(Beacon.Builder().setId1("f7826da6-4fa2-4e98-8024-bc5b71e0893e").setId2("100").setId3("2").build())
        assertFalse(slider("Garage Gate").isEnabled)

        val thumb = slider("Main Entrance")
        // One down time shared by all events makes them a single gesture.
        val down = SystemClock.uptimeMillis()
        // Down at 0, moves to half and to full width, and up at full width; each x is shifted by
        // paddingLeft so it lands inside the content area.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to thumb.width / 2f,
                MotionEvent.ACTION_MOVE to thumb.width.toFloat(), MotionEvent.ACTION_UP to thumb.width.toFloat())) {
            thumb.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + thumb.paddingLeft, thumb.height / 2f, 0))
        }
        // singleOrNull is null while there is no log or more than one, so await waits for exactly
        // one.
        val log = await { backend.items("access_logs").singleOrNull() }
        assertEquals(listOf("5fa000000000000000000001", "false"), listOf("door_id", "is_nfc").map { log.get(it).asString })
    }

    // S31: staff, for whom no beacon scan runs, open the doors as listed
    @Test
    fun staffDoorsOpenWithoutAScan() {
        signIn("staff@example.com", "Staff123")
        // The staff user type is stored before the screen is built.
        app.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit().putString("user_type_id", "3").commit()
        val rows = Robolectric.buildActivity(DoorAccessActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.rvData)
        await { rows.texts(R.id.tvMainTitle).takeIf { it.size == 2 } }
        assertTrue(rows.texts(R.id.tvMainTitle).all { rows.findContainingItemView(it)!!.findViewById<SlideButton>(R.id.sliderButton).isEnabled })
    }
}
