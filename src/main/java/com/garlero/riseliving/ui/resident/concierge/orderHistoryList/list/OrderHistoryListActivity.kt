/*
 * Shows the signed-in resident's concierge orders. The user and property ids are posted to the
 * orders endpoint, and the answer is parsed into the orders list the adapter shares. The empty
 * text shows when there are none. The load runs once, in onCreate; a failed request leaves the
 * list unchanged and shows the server message.
 */
package com.garlero.riseliving.ui.resident.concierge.orderHistoryList.list

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.concierge.orderHistoryList.models.OrderHistory
import com.garlero.riseliving.visible

import retrofit2.Call

/**
 * The resident's concierge orders ("My orders" of the profile), each with its amounts.
 */
class OrderHistoryListActivity : BaseActivity() {

    /**
     * Owned here and given to the adapter, so it is refilled in place rather than replaced.
     */
    private val orders = ArrayList<OrderHistory>()
    private var adapter: OrderHistoryAdapter? = null

    companion object {
        private const val ORDERS_URL = "api/concierges/orders"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_booked_services)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.my_orders)
        adapter = OrderHistoryAdapter(orders, this)
        val rvData = findViewById<RecyclerView>(R.id.rvData)
        rvData.layoutManager = LinearLayoutManager(this)
        rvData.adapter = adapter
        loadOrders()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun loadOrders() {
        showProgress()
        val body = JsonObject()
        // Both ids come from the stored session; a null is sent as a JSON null.
        body.addProperty("users_id", dataManager.userId)
        body.addProperty("property_id", dataManager.propertyId)
        ApiHelper.enqueueWithRetry(App.appComponent.getServerAPI().makePostRequest(ORDERS_URL, body),
            object : OnCallbackListener<JsonElement> {
                override fun onResponse(response: JsonElement?) {
                    hideProgress()
                    val list: ArrayList<OrderHistory>? = try {
                        // The list may sit under a "results" key or be the whole answer.
                        Gson().fromJson((response as? JsonObject)?.get("results") ?: response,
                            object : TypeToken<ArrayList<OrderHistory>>() {}.type)
                    } catch (e: Exception) {
                        // An answer that cannot be read counts as no orders, so the empty text
                        // shows instead of a crash.
                        null
                    }
                    // Cleared even when parsing fails, so old rows never mix with a new answer.
                    orders.clear()
                    list?.let { orders.addAll(it) }
                    adapter?.notifyDataSetChanged()
                    val tvNoResults = findViewById<View>(R.id.tvNoResults)
                    if (orders.isEmpty()) tvNoResults.visible() else tvNoResults.gone()
                }

                override fun onFailure(call: Call<JsonElement>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                    hideProgress()
                    // The list stays as it was; only the message is shown.
                    showSnackBarMessage(errorModel?.msg)
                }
            })
    }
}
