package com.garlero.riseliving.ui.resident.concierge

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.models.resident.concierge.VendorService
import com.garlero.riseliving.models.resident.concierge.OrderHistoryItem
import com.garlero.riseliving.models.resident.concierge.ProductInCart
import com.garlero.riseliving.ui.resident.concierge.orderHistoryList.details.OrderHistoryDetailsActivity
import com.garlero.riseliving.ui.resident.concierge.vendorDetails.vendorBooking.VendorServiceForBookingActivity
import com.garlero.riseliving.ui.resident.concierge.vendorDetails.vendorBooking.bookingDetails.VendorServiceBookingDetailsStep1
import com.garlero.riseliving.ui.staff.listText
import com.garlero.riseliving.ui.staff.texts
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class CartTest : BackendTest() {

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
        assertEquals(listOf("Sourdough loaf", "2", "2"), listOf(held.product?.name, held.quantity.toString(), held.product?.quantity.toString()))
        assertEquals(422, api.updateCart(cart(50)).execute().code())
    }

    // R17: the paid order's payment shows completed, and the two-hour service has slots today from the week's hours.
    @Test
    fun paidOrderShowsCompletedAndTheServiceHasSlotsToday() {
        signIn()
        val order = Robolectric.buildActivity(OrderHistoryDetailsActivity::class.java,
            Intent(app, OrderHistoryDetailsActivity::class.java).putExtra("service_id", "5f9940000000000000000001")).setup().get()
        await { order.window.decorView.listText(app.getString(R.string.common_completed)) }
        Robolectric.buildActivity(VendorServiceForBookingActivity::class.java,
            Intent(app, VendorServiceForBookingActivity::class.java).putExtra("service_id", "5f9910000000000000000001")).setup()
        await { App.dbHelper.getObjectById("5f9930000000000000000001", VendorService()) }
        val booking = Robolectric.buildActivity(VendorServiceBookingDetailsStep1::class.java,
            Intent(app, VendorServiceBookingDetailsStep1::class.java).putExtra("service_id", "5f9930000000000000000001")).setup().get()
        await { booking.findViewById<RecyclerView>(R.id.rvDays).texts().firstOrNull { it.text.contains("08:00") } }
    }
}
