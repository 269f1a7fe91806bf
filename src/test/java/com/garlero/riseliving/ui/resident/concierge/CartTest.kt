/*
 * Exercises the concierge cart, a paid order and service booking against the test backend and the
 * booking screens. cart builds a cart holding one seeded product in the given quantity.
 * openService must first build the vendor's page, so that the service is stored in the local
 * database before the slot screen reads it. Slot cells are found by their text. A booking is
 * checked in the backend, then in the slots shown afterwards and in the booked-services list.
 */
package com.garlero.riseliving.ui.resident.concierge

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.models.resident.concierge.VendorService
import com.garlero.riseliving.models.resident.concierge.OrderHistoryItem
import com.garlero.riseliving.models.resident.concierge.ProductInCart
import com.garlero.riseliving.ui.resident.concierge.orderHistoryList.details.OrderHistoryDetailsActivity
import com.garlero.riseliving.ui.resident.concierge.vendorDetails.bookedServices.BookedServicesActivity
import com.garlero.riseliving.ui.resident.concierge.vendorDetails.vendorBooking.VendorServiceForBookingActivity
import com.garlero.riseliving.ui.resident.concierge.vendorDetails.vendorBooking.bookingDetails.VendorServiceBookingDetailsStep1
import com.garlero.riseliving.ui.staff.descendants
import com.garlero.riseliving.ui.staff.listText
import com.garlero.riseliving.ui.staff.texts
import io.realm.RealmList
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class CartTest : BackendTest() {

    /**
     * Only the quantity changes between calls; the product id stays the same seeded product.
     */
    private fun cart(quantity: Int) = OrderHistoryItem().apply {
        products = RealmList<ProductInCart>().apply { add(ProductInCart().apply { productId = "5f9920000000000000000001"; this.quantity = quantity }) }
    }

    // R17
    @Test
    fun productPutInTheCartIsThereAndMoreThanInStockIsRefused() {
        signIn()
        val api = App.serverResidentAPI
        api.updateCart(cart(2)).execute()
        val held = api.getProducts().execute().body()!!.results!!.single().products!!.single()
        // Product name, cart quantity and the product's own quantity are compared as one list.
        assertEquals(listOf("Sourdough loaf", "2", "2"), listOf(held.product?.name, held.quantity.toString(), held.product?.quantity.toString()))
        // Asking for 50 exceeds what is in stock, so the backend refuses the update with 422.
        assertEquals(422, api.updateCart(cart(50)).execute().code())
    }

    // R17: the paid order's payment shows completed, and the two-hour service has slots today from the week's hours, a day's shown side by side.
    @Test
    fun paidOrderShowsCompletedAndTheServiceHasSlotsToday() {
        signIn()
        val order = Robolectric.buildActivity(OrderHistoryDetailsActivity::class.java,
            Intent(app, OrderHistoryDetailsActivity::class.java).putExtra("service_id", "5f9940000000000000000001")).setup().get()
        // Waits until the order's payment shows the completed label.
        await { order.window.decorView.listText(app.getString(R.string.common_completed)) }
        val cell = await { openService().findViewById<RecyclerView>(R.id.rvDays).texts().firstOrNull { it.text.contains("08:00") } }
        // a day's row shows its times side by side, several on the screen at once
        val row = cell.parent.parent as RecyclerView
        // getGlobalVisibleRect is true only for views that at least partly appear on screen. Two
        // or more hits therefore mean several slots show side by side.
        val shown = row.descendants().filterIsInstance<TextView>().filter { it.isShown && it.getGlobalVisibleRect(Rect()) }.map { it.text.toString() }.toList()
        assertTrue("$shown", shown.size >= 2)
    }

    /** The two-hour service's slots, opened from the vendor's page (which stores the service). */
    private fun openService(): VendorServiceBookingDetailsStep1 {
        Robolectric.buildActivity(VendorServiceForBookingActivity::class.java,
            Intent(app, VendorServiceForBookingActivity::class.java).putExtra("service_id", "5f9910000000000000000001")).setup()
        // Polls the local database until the vendor page has stored the service that the slot
        // screen needs.
        await { App.dbHelper.getObjectById("5f9930000000000000000001", VendorService()) }
        return Robolectric.buildActivity(VendorServiceBookingDetailsStep1::class.java,
            Intent(app, VendorServiceBookingDetailsStep1::class.java).putExtra("service_id", "5f9930000000000000000001")).setup().get()
    }

    // R17: a booked slot carries its day and time; reopened, today's 08:00 is taken, and Booked services lists the booking.
    @Test
    fun bookedSlotIsTakenAndListed() {
        signIn()
        val service = openService()
        // Seven 08:00 cells are expected, one per day shown. The first is clicked, and the start
        // is checked below as today at 08:00.
        val eights = await { service.findViewById<RecyclerView>(R.id.rvDays).texts().filter { it.text.contains("08:00") }.takeIf { it.size == 7 } }
        eights.first().performClick()
        service.findViewById<View>(R.id.btnBook).performClick()
        val booked = await { backend.items("concierge_reservations").firstOrNull() }
        assertEquals("pending", booked.get("status").asString)
        // The stored UTC start, read in the property's zone (America/Chicago), must be today at
        // 08:00.
        assertEquals(LocalDate.now().atTime(8, 0), Instant.parse(booked.get("time_from").asString).atZone(ZoneId.of("America/Chicago")).toLocalDateTime())
        // The end is exactly two hours (2 × 3600 = 7200 seconds) after the start.
        assertEquals(Instant.parse(booked.get("time_from").asString).plusSeconds(2 * 3600), Instant.parse(booked.get("time_to").asString))
        val days = openService().findViewById<RecyclerView>(R.id.rvDays)
        // After the booking, the reopened screen shows only six 08:00 cells, since today's is
        // taken.
        await { days.texts().count { it.text.contains("08:00") }.takeIf { it == 6 } }
        val list = Robolectric.buildActivity(BookedServicesActivity::class.java,
            Intent(app, BookedServicesActivity::class.java).putExtra("service_id", "5f9930000000000000000001")).setup().get()
        // The booked-services list must hold exactly one reservation.
        await { list.findViewById<RecyclerView>(R.id.rvData).adapter?.itemCount?.takeIf { it == 1 } }
    }
}
