/*
 * Keeps the concierge cart badge and the server cart in step. getCountOfProducts fetches the cart
 * orders, sums every product quantity, saves the total through DataManager and passes it to
 * setProductCartCount. setProductCartCount shows or hides the badge depending on which screen
 * hosts it, and wires the cart click. addProductToCart first fetches the current cart and merges
 * the new product into it by productId. It then hands the whole merged list to updateCart, which
 * sends it and saves the summed quantities from the reply.
 */
package com.garlero.riseliving.ui.resident.concierge.cartManagement

import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.invisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.concierge.OrderHistoryItem
import com.garlero.riseliving.models.resident.concierge.OrderHistoryResponse
import com.garlero.riseliving.models.resident.concierge.ProductInCart
import com.garlero.riseliving.models.resident.concierge.UpdateProductResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.concierge.home.view.ConciergeHomeFragment
import com.garlero.riseliving.ui.resident.concierge.vendorDetails.cartDetails.CartActivity
import com.garlero.riseliving.ui.resident.concierge.vendorDetails.productDetails.ProductDetailsActivity
import com.garlero.riseliving.ui.resident.concierge.vendorDetails.vendorBooking.VendorServiceForBookingActivity
import com.garlero.riseliving.ui.resident.homeNavigation.ResidentHostActivity
import com.garlero.riseliving.ui.util.data.DataManager

import io.realm.RealmList

import org.jetbrains.anko.startActivity

import retrofit2.Call

class CartManager constructor(private val context: BaseActivity, private val dataManager: DataManager) {
    
    /**
     * Both the count path and the merge path use this one call, so they read the same product
     * list.
     */
    fun getProductsApiCall() = App.serverResidentAPI.getProducts()

    fun getCountOfProducts(
        clCart: ConstraintLayout? = null,
        tvCountProducts: TextView? = null,
        pbCountProducts: ProgressBar? = null,
        isRequestFromAPI: Boolean = true,
        currentProductId: String? = null,
        listener: CountListener? = null
    ) {
        // When isRequestFromAPI is false, no request is made and the total last saved in
        // DataManager is shown; the progress bar is not touched.
        if (isRequestFromAPI) {
            val call = getProductsApiCall()
            // The spinner takes the count's place while the request runs. Because invisible keeps
            // the text's layout space, the badge does not shift.
            pbCountProducts?.visible()
            tvCountProducts?.invisible()
            ApiHelper.enqueueWithRetry(call,
                object : OnCallbackListener<OrderHistoryResponse> {
                    override fun onResponse(response: OrderHistoryResponse?) {
                            // Report the current product's quantity if it is already in the cart
                            if (response?.results?.find { it.products?.find { it.productId == currentProductId } != null } != null) {
                                response?.results?.forEach {
                                    listener?.productIsInBasket(it.products?.find { it.productId == currentProductId }?.quantity)
                                }
                            }
                            // The total covers all orders and all products, with a null quantity
                            // counted as 0. For example, orders [2, 1] and [4] give 7.
                            var quantity = 0
                            response?.results?.forEach {
                                it.products?.forEach {
                                    quantity += it.quantity ?: 0
                                }
                            }
                            pbCountProducts?.gone()
                            // The total is saved before it is shown, so later calls with
                            // isRequestFromAPI false display this same number.
                            dataManager.updateCartProductCount(quantity)
                            setProductCartCount(quantity, clCart, tvCountProducts)


                    }

                    override fun onFailure(
                        call: Call<OrderHistoryResponse>,
                        errorModel: ErrorModel?,
                        isRetryOption: Boolean
                    ) {
                        pbCountProducts?.gone()
                        // A count that is already shown stays on failure. The text is hidden only
                        // if it never held a value.
                        if (tvCountProducts?.text.toString().isEmpty()) {
                            tvCountProducts?.gone()
                        }
                    }
                })
        } else
            setProductCartCount(dataManager.getGetCartProductCount(), clCart, tvCountProducts)
    }

    private fun setProductCartCount(
        countProducts: Int,
        clCart: ConstraintLayout?,
        tvCountProducts: TextView?
    ) {
        // A positive count makes the cart visible in ResidentHostActivity only when no fragment or
        // ConciergeHomeFragment is on screen, and always in ProductDetailsActivity. Other hosts
        // keep their current visibility. A zero count hides only the text, not the cart layout.
        if (countProducts > 0) {
            var shouldShowCart = false
            when (context) {
                is ResidentHostActivity -> {
                    shouldShowCart =
                        (context.getCurrentVisibleFragment() == null || context.getCurrentVisibleFragment() is ConciergeHomeFragment)
                }
                is ProductDetailsActivity -> {
                    shouldShowCart = true
                }
            }
            if (shouldShowCart) {
                clCart?.visible()
                tvCountProducts?.visible()
            }
        } else {
            tvCountProducts?.gone()
        }
        // The text is set in every case, including "0", even when it is hidden.
        tvCountProducts?.text = countProducts.toString()
        // The click handler captures countProducts from this call. That value decides between
        // CartActivity and the alert until a later call binds a new handler.
        if (context is ResidentHostActivity || context is VendorServiceForBookingActivity)
            clCart?.setOnClickListener {
                if (countProducts > 0)
                    context.startActivity<CartActivity>()
                else
                    context.showDialogAlert("No Product Added", context.getString(R.string.common_alert))

            }
    }

    /**
     * Only quantity and productId are copied from each item into a fresh OrderHistoryItem, so no
     * other field of the passed products is sent.
     */
    fun updateCart(list: ArrayList<ProductInCart>, listener: AddProductListener? = null) {
        val orderHistoryItem = OrderHistoryItem()
        orderHistoryItem.products = RealmList()
        list.forEach {
                orderHistoryItem.products?.add(ProductInCart().apply {
                quantity = it.quantity
                productId = it.productId
            })
        }

        val call = App.serverResidentAPI.updateCart(orderHistoryItem)
        ApiHelper.enqueueWithRetry(call,
            object : OnCallbackListener<UpdateProductResponse> {
                override fun onResponse(response: UpdateProductResponse?) {
                    // The listener receives the number of entries sent, not their summed quantity.
                    // For example, products with quantities 2 and 5 report 2. The saved count
                    // instead sums the reply's quantities, with null entries counted as 0.
                    listener?.productWasAdded(list.size)
                    dataManager.updateCartProductCount(response?.results?.sumBy { it?.quantity ?: 0 } ?: 0)
                }

                override fun onFailure(
                    call: Call<UpdateProductResponse>,
                    errorModel: ErrorModel?,
                    isRetryOption: Boolean
                ) {

                }
            })
    }

    fun addProductToCart(productInCart: ProductInCart, listener: AddProductListener) {
        // Collects copies of the current cart products, flattened from every order.
        val list = ArrayList<ProductInCart>()
        ApiHelper.enqueueWithRetry(getProductsApiCall(),
            object : OnCallbackListener<OrderHistoryResponse> {
                override fun onResponse(response: OrderHistoryResponse?) {
                    response?.results?.forEach {
                        it.products?.forEach {
                            list.add(ProductInCart().apply {
                                quantity = it.quantity
                                productId = it.productId
                            })
                        }
                    }
                    // An entry with the same productId gets the new quantity, which replaces the
                    // old one rather than adding to it. For example, a cart holding A×2 plus an
                    // added A×5 sends A×5. Otherwise the passed object itself is appended.
                    list.find { it.productId == productInCart.productId }?.let {
                        it.quantity = productInCart.quantity
                    } ?: list.add(productInCart)

                    updateCart(list, listener)
                }

                override fun onFailure(
                    call: Call<OrderHistoryResponse>,
                    errorModel: ErrorModel?,
                    isRetryOption: Boolean
                ) {
                }
            })
    }

    /**
     * Receives a product's quantity as found in each fetched cart order.
     */
    interface CountListener {
        fun productIsInBasket(quantity: Int?)
    }

    /**
     * Notified after a successful cart update, with the size of the list that was sent.
     */
    interface AddProductListener {
        fun productWasAdded(count: Int)
    }


}
