/*
 * Reads and changes the resident's payment data on the server and returns each result as a new
 * MutableLiveData filled from the network callback. Reads and the payment go through post(), which
 * sends userBody (user, property and unit ids from DataManager) to a fixed path and turns success
 * or failure into one Result call; getList then parses the reply with Gson. Card and bank account
 * deletes and default changes build their path from the same ids and use action(), which reduces
 * the outcome to null or error text. Each request starts when its method is called, and values
 * arrive later through postValue.
 */
package com.garlero.riseliving.ui.resident.rent.repository

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import com.garlero.riseliving.models.common.SavedCard
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.common.user.BankAccount
import com.garlero.riseliving.models.resident.payments.GetLedgerBalanceResponse
import com.garlero.riseliving.models.resident.payments.StripeKeyResponse
import com.garlero.riseliving.models.resident.payments.TransactionHistoryItem
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.ServerResidentAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.resident.rent.payment.ChargeGroupItem
import com.garlero.riseliving.ui.util.data.DataManager

import java.lang.reflect.Type

import javax.inject.Inject

import retrofit2.Call

/**
 * The resident's payments: the Stripe key of the property, saved cards and bank accounts, the
 * charges of the unit and past transactions, and a payment. A list that cannot be loaded comes
 * back null.
 */
class PaymentsRepository @Inject constructor(
    private val serverAPI: ServerAPI,
    private val serverResidentAPI: ServerResidentAPI,
    private val dataManager: DataManager
) {

    /**
     * Paths for the POST requests sent through post(); the source actions build their paths in
     * sourceUrl instead.
     */
    companion object {
        private const val STRIPE_KEY_URL = "api/payments/stripe-key"
        private const val CARDS_URL = "api/payments/cards"
        private const val BANK_ACCOUNTS_URL = "api/payments/bank-accounts"
        private const val CHARGES_URL = "api/payments/charges"
        private const val HISTORY_URL = "api/payments/history"
        private const val PAY_URL = "api/payments/pay"
    }

    fun getStripePublicKey(): MutableLiveData<StripeKeyResponse> {
        val data = MutableLiveData<StripeKeyResponse>()
        post(STRIPE_KEY_URL, userBody(), object : Result {
            override fun onResult(response: JsonElement?, error: String?) {
                // On failure the response is null, which Gson turns into null; a reply that does
                // not fit StripeKeyResponse is caught as null too.
                val key = try {
                    Gson().fromJson(response, StripeKeyResponse::class.java)
                } catch (e: Exception) {
                    null
                }
                // Observers always get an object: for a null key an empty StripeKeyResponse whose
                // errorMessage holds the failure text, or an empty string when the call succeeded
                // but gave no key.
                data.postValue(key ?: StripeKeyResponse().apply { errorMessage = error ?: "" })
            }
        })
        return data
    }

    fun getCards(): MutableLiveData<ArrayList<SavedCard>?> =
        getList(CARDS_URL, object : TypeToken<ArrayList<SavedCard>>() {}.type)

    fun getBankAccounts(): MutableLiveData<ArrayList<BankAccount>?> =
        getList(BANK_ACCOUNTS_URL, object : TypeToken<ArrayList<BankAccount>>() {}.type)

    fun getCharges(): MutableLiveData<ArrayList<ChargeGroupItem>?> =
        getList(CHARGES_URL, object : TypeToken<ArrayList<ChargeGroupItem>>() {}.type)

    fun getHistory(): MutableLiveData<ArrayList<TransactionHistoryItem>?> =
        getList(HISTORY_URL, object : TypeToken<ArrayList<TransactionHistoryItem>>() {}.type)

    // Posts null on success, else the error text
    fun pay(payment: JsonObject): MutableLiveData<String?> {
        val data = MutableLiveData<String?>()
        val body = userBody()
        // Payment keys are copied after the user ids, so a key named like users_id, property_id or
        // units_id replaces it. Example: {amount: 50, pay_from: rent} is sent as users_id,
        // property_id, units_id, amount and pay_from in one object.
        payment.entrySet().forEach { body.add(it.key, it.value) }
        post(PAY_URL, body, object : Result {
            override fun onResult(response: JsonElement?, error: String?) {
                // Any non-null reply body counts as paid; a failure without a message posts an
                // empty string, so observers still see a non-null error.
                data.postValue(if (response != null) null else (error ?: ""))
            }
        })
        return data
    }

    // The unit's ledger balance as the resident (is_staff false); an error comes back in errorMessage
    fun getLedgerBalance(): MutableLiveData<GetLedgerBalanceResponse> {
        val data = MutableLiveData<GetLedgerBalanceResponse>()
        val call = serverResidentAPI.getLedgerBalance(dataManager.userId, dataManager.unitsId, "false", dataManager.propertyId)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<GetLedgerBalanceResponse> {
            override fun onResponse(response: GetLedgerBalanceResponse?) {
                // Only code 200 is success; any other code, or a null body, is reported through a
                // new response that carries only errorMessage.
                if (response?.code == 200) {
                    data.postValue(response)
                } else {
                    data.postValue(GetLedgerBalanceResponse().apply { errorMessage = response?.errorMessage ?: "" })
                }
            }

            override fun onFailure(call: Call<GetLedgerBalanceResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                data.postValue(GetLedgerBalanceResponse().apply { errorMessage = errorModel?.msg ?: "" })
            }
        })
        return data
    }

    // Card and bank account actions share the path the card edit uses (ServerResidentAPI.editCard).
    // Each posts null on success, else the error text.
    fun deleteCard(cardId: String?): MutableLiveData<String?> =
        action(serverAPI.makeDeleteRequest(sourceUrl("cards", cardId), JsonObject()))

    fun setDefaultCard(cardId: String?): MutableLiveData<String?> =
        action(serverAPI.makePutRequest(sourceUrl("cards", cardId), defaultBody()))

    fun deleteBankAccount(accountId: String?): MutableLiveData<String?> =
        action(serverAPI.makeDeleteRequest(sourceUrl("bank-accounts", accountId), JsonObject()))

    fun setDefaultBankAccount(accountId: String?): MutableLiveData<String?> =
        action(serverAPI.makePutRequest(sourceUrl("bank-accounts", accountId), defaultBody()))

    /**
     * Example: property 7, user 42, kind cards and id c1 give api/payments/7/users/42/cards/c1.
     */
    private fun sourceUrl(kind: String, id: String?): String =
        "api/payments/${dataManager.propertyId}/users/${dataManager.userId}/$kind/$id"

    private fun defaultBody(): JsonObject {
        val body = JsonObject()
        body.addProperty("is_default_source", true)
        return body
    }

    /**
     * Any delivered response, even a null body, is success and posts null; only onFailure posts a
     * message, or an empty string when it has none.
     */
    private fun action(call: Call<JsonElement>): MutableLiveData<String?> {
        val data = MutableLiveData<String?>()
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<JsonElement> {
            override fun onResponse(response: JsonElement?) {
                data.postValue(null)
            }

            override fun onFailure(call: Call<JsonElement>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                data.postValue(errorModel?.msg ?: "")
            }
        })
        return data
    }

    /**
     * Lists may come as {"results": [...]} or as a bare array: the results field is used when
     * present, otherwise the whole reply. A failure, an object without results, or a parse error
     * all post null, which the screens read as nothing loaded.
     */
    private fun <T> getList(url: String, type: Type): MutableLiveData<T?> {
        val data = MutableLiveData<T?>()
        post(url, userBody(), object : Result {
            override fun onResult(response: JsonElement?, error: String?) {
                data.postValue(try {
                    Gson().fromJson<T>((response as? JsonObject)?.get("results") ?: response, type)
                } catch (e: Exception) {
                    null
                })
            }
        })
        return data
    }

    /**
     * A new object on each call, so pay() can add its keys without touching other request bodies;
     * the ids are read from DataManager at call time.
     */
    private fun userBody(): JsonObject {
        val body = JsonObject()
        body.addProperty("users_id", dataManager.userId)
        body.addProperty("property_id", dataManager.propertyId)
        body.addProperty("units_id", dataManager.unitsId)
        return body
    }

    private interface Result {
        fun onResult(response: JsonElement?, error: String?)
    }

    /**
     * Adapts OnCallbackListener to Result: success passes the reply with a null error, failure
     * passes a null reply and the ErrorModel message; isRetryOption is not used.
     */
    private fun post(url: String, body: JsonElement, result: Result) {
        ApiHelper.enqueueWithRetry(serverAPI.makePostRequest(url, body), object : OnCallbackListener<JsonElement> {
            override fun onResponse(response: JsonElement?) {
                result.onResult(response, null)
            }

            override fun onFailure(call: Call<JsonElement>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                result.onResult(null, errorModel?.msg)
            }
        })
    }
}
