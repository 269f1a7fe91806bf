/*
 * Shows the transactions of one concierge order. The order id arrives in the service_id extra and
 * is posted to the details endpoint. The answer is parsed into the transactions list the adapter
 * shares, and an empty text shows when there are none. The load runs once, in onCreate; a failed
 * request leaves the list as it was and shows the server message.
 */
package com.garlero.riseliving.ui.resident.concierge.orderHistoryList.details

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
import com.garlero.riseliving.models.resident.payments.TransactionHistoryItem
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.visible

import retrofit2.Call

/**
 * The payments and refunds of one concierge order (extra service_id holds the order id).
 */
class OrderHistoryDetailsActivity : BaseActivity() {

    /**
     * Owned here and given to the adapter, so it is refilled in place rather than replaced.
     */
    private val transactions = ArrayList<TransactionHistoryItem>()
    private var adapter: TransactionsAdapter? = null

    companion object {
        private const val ORDER_DETAILS_URL = "api/concierges/orders/details"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the booked-services layout for its toolbar, list and empty text.
        setContentView(R.layout.activity_booked_services)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.concierge_order_details)
        adapter = TransactionsAdapter(transactions, this)
        val rvData = findViewById<RecyclerView>(R.id.rvData)
        rvData.layoutManager = LinearLayoutManager(this)
        rvData.adapter = adapter
        loadTransactions()
    }

    override fun onResume() {
        super.onResume()
        // Sends a screen-view event each time the screen comes to the front, not only on the first
        // start.
        sendFirebaseAnalyticsScreenView(analyticsNames.residentOrderHistoryDetails)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun loadTransactions() {
        showProgress()
        val body = JsonObject()
        // A missing extra is sent as a JSON null.
        body.addProperty("order_id", intent.getStringExtra("service_id"))
        ApiHelper.enqueueWithRetry(App.appComponent.getServerAPI().makePostRequest(ORDER_DETAILS_URL, body),
            object : OnCallbackListener<JsonElement> {
                override fun onResponse(response: JsonElement?) {
                    hideProgress()
                    val list: ArrayList<TransactionHistoryItem>? = try {
                        // The list may sit under a "transactions" key or be the whole answer.
                        Gson().fromJson((response as? JsonObject)?.get("transactions") ?: response,
                            object : TypeToken<ArrayList<TransactionHistoryItem>>() {}.type)
                    } catch (e: Exception) {
                        // An answer that cannot be read counts as no transactions, so the empty
                        // text shows instead of a crash.
                        null
                    }
                    // Cleared even when parsing fails, so old rows never mix with a new answer.
                    transactions.clear()
                    list?.let { transactions.addAll(it) }
                    adapter?.notifyDataSetChanged()
                    val tvNoResults = findViewById<View>(R.id.tvNoResults)
                    if (transactions.isEmpty()) tvNoResults.visible() else tvNoResults.gone()
                }

                override fun onFailure(call: Call<JsonElement>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                    hideProgress()
                    // The list is left untouched and only the message is shown.
                    showSnackBarMessage(errorModel?.msg)
                }
            })
    }
}
