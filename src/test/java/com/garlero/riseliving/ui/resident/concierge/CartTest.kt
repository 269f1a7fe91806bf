package com.garlero.riseliving.ui.resident.concierge

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.resident.concierge.OrderHistoryItem
import com.garlero.riseliving.models.resident.concierge.ProductInCart
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Test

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
}
