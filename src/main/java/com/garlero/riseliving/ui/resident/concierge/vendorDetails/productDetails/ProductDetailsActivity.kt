/*
 * Shows one concierge product and lets the resident choose a quantity and add it to the basket.
 * The product is read from the local database by the service_id extra; if it is not stored,
 * loadProduct fetches it, and showProduct draws whichever copy is found. quantity starts at 1 and
 * is changed by the minus and plus buttons. On each resume it is replaced by the quantity already
 * in the basket, if CartManager reports one. addToCart sends that quantity, then refreshes the
 * basket badge.
 */
package com.garlero.riseliving.ui.resident.concierge.vendorDetails.productDetails

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.concierge.Product
import com.garlero.riseliving.models.resident.concierge.ProductInCart
import com.garlero.riseliving.models.resident.concierge.ProductListResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.concierge.cartManagement.CartManager
import com.garlero.riseliving.ui.util.MathUtil
import com.garlero.riseliving.utils.ViewUtil

import retrofit2.Call

/**
 * One concierge product (extra service_id, its vendor in VENDOR_ID): picture, price and text, and
 * the quantity put in the basket.
 */
class ProductDetailsActivity : BaseActivity() {

    /**
     * Null until it is found locally or by loadProduct; while it is null, addToCart does nothing.
     */
    private var product: Product? = null
    /**
     * The minus button never takes this below 1; the plus button sets no upper limit.
     */
    private var quantity = 1
    private var cartManager: CartManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_details)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        cartManager = CartManager(this, dataManager)

        findViewById<TextView>(R.id.tvMinus).setOnClickListener {
            // At 1 the value stays 1, but the count is still redrawn.
            if (quantity > 1) quantity--
            showQuantity()
        }
        findViewById<TextView>(R.id.tvPlus).setOnClickListener {
            quantity++
            showQuantity()
        }
        findViewById<Button>(R.id.btnAddToCart).setOnClickListener { addToCart() }

        // as? turns a missing row or a row of another type into null, and that sends the screen to
        // loadProduct.
        product = dbHelper.getObjectById(intent.getStringExtra("service_id"), Product()) as? Product
        if (product != null) showProduct() else loadProduct()
        showQuantity()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the basket badge on each resume; because the service id is given, the listener
        // gets this product's quantity in the basket.
        cartManager?.getCountOfProducts(
            findViewById<ConstraintLayout>(R.id.clCart),
            findViewById<TextView>(R.id.tvCountProducts),
            findViewById<ProgressBar>(R.id.pbCountProducts),
            true,
            intent.getStringExtra("service_id"),
            object : CartManager.CountListener {
                override fun productIsInBasket(quantity: Int?) {
                    quantity?.let {
                        // Overrides any choice made before the resume: if 5 was picked but the
                        // basket holds 2, the screen shows 2. A null quantity leaves the choice
                        // unchanged.
                        this@ProductDetailsActivity.quantity = it
                        showQuantity()
                    }
                }
            }
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    // The product is not stored yet: it is looked up in the vendor's first page of products
    private fun loadProduct() {
        showProgress()
        val call = App.serverResidentAPI.getProductsList(intent.getStringExtra("VENDOR_ID"), dataManager.propertyId, 1)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<ProductListResponse> {
            override fun onResponse(response: ProductListResponse?) {
                hideProgress()
                // If the id is not in the returned list, product becomes null and showProduct
                // leaves the views as they are.
                product = response?.productList?.firstOrNull { it.id == intent.getStringExtra("service_id") }
                showProduct()
            }

            override fun onFailure(call: Call<ProductListResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                hideProgress()
                showSnackBarMessage(errorModel?.msg)
            }
        })
    }

    private fun showProduct() {
        // Returns without drawing when no product was found.
        val item = product ?: return
        supportActionBar?.title = item.name
        findViewById<TextView>(R.id.tvTitle).text = item.name
        findViewById<TextView>(R.id.tvDescription).text = item.description
        // offerPrice takes priority; with neither price set, the price text is empty.
        val price = item.offerPrice ?: item.originalPrice
        findViewById<TextView>(R.id.tvPrice).text = price?.let { "$${MathUtil.roundAndShowDouble(it, 2)}" } ?: ""
        // Uses the media item flagged default, else the first one; with no media, an empty path is
        // passed to the loader.
        ViewUtil.loadImage((item.media?.firstOrNull { it.default } ?: item.media?.firstOrNull())?.media?.path.orEmpty(), findViewById<ImageView>(R.id.ivImage),
            this, false, findViewById<ProgressBar>(R.id.progressBarImage))
    }

    private fun showQuantity() {
        findViewById<TextView>(R.id.tvCount).text = quantity.toString()
    }

    private fun addToCart() {
        // With no loaded product, the button does nothing at all, and no progress is shown.
        val productId = product?.id ?: return
        showProgress()
        // Only productId and the chosen quantity are set on the new basket entry.
        cartManager?.addProductToCart(ProductInCart().apply {
            this.productId = productId
            this.quantity = this@ProductDetailsActivity.quantity
        }, object : CartManager.AddProductListener {
            override fun productWasAdded(count: Int) {
                hideProgress()
                showSnackBarMessage(getString(R.string.concierge_added_to_cart))
                // No product id or listener is passed, unlike in onResume, so productIsInBasket
                // cannot reset the quantity just added.
                cartManager?.getCountOfProducts(
                    findViewById<ConstraintLayout>(R.id.clCart),
                    findViewById<TextView>(R.id.tvCountProducts),
                    findViewById<ProgressBar>(R.id.pbCountProducts),
                    false
                )
            }
        })
    }
}
