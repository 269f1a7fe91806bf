/*
 * Shows the resident's basket as a list and keeps productsInCart as the single list that the
 * adapter draws, the total is summed from, and the server copy is rewritten from. Every onResume
 * fetches the basket again through CartManager and refills that list in place. A quantity change
 * or a left swipe from the adapter edits the list first, then calls saveCart, which sends the
 * whole list and redraws the total and the empty-state text. A tap on a row opens
 * ProductDetailsActivity for that product and its vendor.
 */
package com.garlero.riseliving.ui.resident.concierge.vendorDetails.cartDetails

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.concierge.OrderHistoryResponse
import com.garlero.riseliving.models.resident.concierge.ProductInCart
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.concierge.cartManagement.CartManager
import com.garlero.riseliving.ui.resident.concierge.vendorDetails.productDetails.ProductDetailsActivity
import com.garlero.riseliving.ui.resident.concierge.vendorDetails.productsList.ProductAdapter
import com.garlero.riseliving.ui.util.MathUtil
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.visible

import retrofit2.Call

/**
 * The resident's basket: each product with its quantity, the total, and changes sent to the
 * server as they are made (a swipe to the left removes a product).
 */
class CartActivity : BaseActivity() {

    /**
     * The same list object is handed to the adapter and is only ever changed in place (clear,
     * addAll, removeAt), each change followed by an adapter notify call.
     */
    private val productsInCart = ArrayList<ProductInCart>()
    private var productAdapter: ProductAdapter? = null
    private var cartManager: CartManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.concierge_cart)
        // Must be set here, before onResume, because loadCart dereferences it with !!.
        cartManager = CartManager(this, dataManager)

        productAdapter = ProductAdapter(this, this, productsInCart, true)
        productAdapter?.setChangeproductsListener(object : ProductAdapter.ChangeProductsListener {
            override fun onChangeData(productId: String, quantity: Int) {
                // An unknown productId changes nothing in the list, but saveCart still runs and
                // sends the list again.
                productsInCart.find { it.productId == productId }?.quantity = quantity
                saveCart()
            }
        })
        productAdapter?.setListener(object : ProductAdapter.AdapterListener {
            override fun onClickItem(position: Int) {
                // An out-of-range position is ignored: with two products, position 2 or -1 returns
                // at once.
                if (position < 0 || productsInCart.size <= position) return
                val bundle = Bundle()
                bundle.putString("service_id", productsInCart[position].productId)
                // Null when the row has no product object, so the details screen gets no vendor
                // id.
                bundle.putString("VENDOR_ID", productsInCart[position].product?.conciergeVendorId)
                BaseUtil.startActivity(this@CartActivity, ProductDetailsActivity::class.java, bundle)
            }

            override fun onSwipeToToLeft(position: Int) {
                if (position < 0 || productsInCart.size <= position) return
                // The row leaves the list before the adapter is told, so the adapter already sees
                // the smaller size when notified.
                productsInCart.removeAt(position)
                productAdapter?.notifyItemRemoved(position)
                saveCart()
            }
        })
        val rvProducts = findViewById<RecyclerView>(R.id.rvData)
        rvProducts.layoutManager = LinearLayoutManager(this)
        rvProducts.adapter = productAdapter
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume brings in products added on the details screen once the
        // resident comes back.
        loadCart()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun loadCart() {
        showProgress()
        ApiHelper.enqueueWithRetry(cartManager!!.getProductsApiCall(), object : OnCallbackListener<OrderHistoryResponse> {
            override fun onResponse(response: OrderHistoryResponse?) {
                hideProgress()
                productsInCart.clear()
                // The answer is a list of orders; their products are joined into one basket list,
                // and an order with null products adds nothing.
                response?.results?.forEach { order -> order.products?.let { productsInCart.addAll(it) } }
                productAdapter?.notifyDataSetChanged()
                showTotal()
            }

            override fun onFailure(call: Call<OrderHistoryResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                hideProgress()
                showSnackBarMessage(errorModel?.msg)
            }
        })
    }

    private fun saveCart() {
        // Sends the whole current list, not only the row that changed.
        cartManager?.updateCart(productsInCart)
        showTotal()
    }

    private fun showTotal() {
        // Unit price is offerPrice if set, else originalPrice, else 0; a null quantity counts as
        // 0. For example, offer 4.5 × 2 plus original 3.0 × 1 gives 12.0.
        val total = productsInCart.sumOf { (it.product?.offerPrice ?: it.product?.originalPrice ?: 0.0) * (it.quantity ?: 0) }
        findViewById<TextView>(R.id.tvTotal).text = "$${MathUtil.roundAndShowDouble(total, 2)}"
        val tvNoResults = findViewById<View>(R.id.tvNoResults)
        // The empty-state text follows the list after every load and every edit.
        if (productsInCart.isEmpty()) tvNoResults.visible() else tvNoResults.gone()
    }
}
