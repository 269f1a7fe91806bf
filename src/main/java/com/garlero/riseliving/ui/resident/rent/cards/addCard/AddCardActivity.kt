/*
 * Lets a resident add a new payment card or edit the billing details of a saved one. On a new
 * card, the card widget's params get the billing address from the form, Stripe turns them into a
 * token, and the token id is posted to the resident API. Editing skips Stripe and sends the form
 * fields straight to the edit endpoint. The Stripe public key and the country list load in the
 * background at startup. The key is cached in a field and the countries fill the country dropdown.
 * Failed Stripe, add or edit calls are reported to DataDogLogger with card data masked.
 */
package com.garlero.riseliving.ui.resident.rent.cards.addCard

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.garlero.riseliving.App
import com.garlero.riseliving.DataDogLogger
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.visible
import com.garlero.riseliving.interfaces.OnDBObjectLoadListener
import com.garlero.riseliving.models.common.SavedCard
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.payments.AddCardRequest
import com.garlero.riseliving.models.resident.payments.AddCardResponse
import com.garlero.riseliving.models.resident.payments.CountryItem
import com.garlero.riseliving.models.resident.payments.GetCountriesResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.helper.ValidationOnEmptyFieldsHelper
import com.garlero.riseliving.ui.resident.rent.viewModel.StripeViewModel
import com.garlero.riseliving.ui.resident.workorders.ValidationFieldItem
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.views.KArrayAdapter
import com.stripe.android.ApiResultCallback
import com.stripe.android.Stripe
import com.stripe.android.model.Address
import com.stripe.android.model.Token

import io.realm.RealmModel

import kotlinx.android.synthetic.main.activity_add_card.*

import okhttp3.Request

import org.jetbrains.anko.alert
import org.json.JSONObject

import retrofit2.Call

import timber.log.Timber

class AddCardActivity : BaseActivity() {

    companion object {
        const val TAG = "okhttp"
    }

    /**
     * Null until getCountries gets a 200 response; getCountryCode and the country lookups in
     * setDetails return nothing while it is null.
     */
    var countryList: ArrayList<CountryItem>? = null
    /**
     * Set only when the intent carries "cardId" and the database returns a SavedCard; when it is
     * non-null, submit takes the edit path instead of the Stripe path.
     */
    private var editCard: SavedCard? = null
    /**
     * Display names for the dropdown adapter, appended in the same order as countryList for each
     * country whose name is non-null.
     */
    var countrieNames: ArrayList<String> = ArrayList()
    private val validationFieldsHelper = ValidationOnEmptyFieldsHelper()
    private var validationFields = ArrayList<ValidationFieldItem>()

    private var stripeViewModel: StripeViewModel? = null
    /**
     * Stays empty until the StripeViewModel LiveData delivers a non-empty key; submit checks it to
     * decide whether the key must be fetched first.
     */
    private var stripePublicKey = ""

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_card)

        stripeViewModel = ViewModelProvider(this).get(StripeViewModel::class.java)

        // Edit mode: the card is looked up by its "id" field, and setDetails fills the form once
        // it loads.
        intent.getStringExtra("cardId")?.let {
            dbHelper.getObjectById("id", it, SavedCard(), object : OnDBObjectLoadListener {
                override fun onDBObjectLoaded(realmModel: RealmModel) {
                    editCard = realmModel as? SavedCard
                    editCard?.let {
                        setDetails(it)
                    }
                }
            })
        }
        initUi()
        // Passing true caches the key silently, with no progress or error shown, so a later submit
        // can go straight to tokenising.
        getStripeKey(true)
        getCountries()
    }

    public override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.residentAddCard)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun initUi() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Seven required fields, each pairing an error message with the id of its view;
        // checkValidation in the submit listener must pass before any request is sent.
        validationFields.add(ValidationFieldItem(false, getString(R.string.please_enter_card_holder_name), etHolderName.id))
        validationFields.add(ValidationFieldItem(false, getString(R.string.please_enter_street), etStreet.id))
        validationFields.add(ValidationFieldItem(false, String.format(getString(R.string.common_enter_apartment_unit),
            BaseUtil.getUnitString(this)), etApartment.id))
        validationFields.add(ValidationFieldItem(false, getString(R.string.please_enter_city), etCity.id))
        validationFields.add(ValidationFieldItem(false, getString(R.string.please_enter_state), etState.id))
        validationFields.add(ValidationFieldItem(false, getString(R.string.please_enter_zip), etZip.id))
        validationFields.add(ValidationFieldItem(false, getString(R.string.please_enter_country), etCountry.id))
        tiApartment.hint = String.format(getString(R.string.common_apartment_unit), BaseUtil.getUnitString(this))

        validationFieldsHelper.init(validationFields, compositeDisposable)
        validationFieldsHelper.initRequiredFields(this, null)

        btnSubmit.setOnClickListener {
            val validation = validationFieldsHelper.checkValidation(this)
            // A valid form leads to one of three paths: edit the saved card, fetch the missing key
            // (getStripeKey then continues to initAddCard), or tokenise right away.
            if (validation){
                if(editCard != null){
                    editCard()
                }else if(stripePublicKey.isEmpty()){
                    getStripeKey(false)
                }else{
                    initAddCard()
                }
            }
        }

        if (editCard == null){
            // The widget's own postal code is turned off because initAddCard takes the postal code
            // from etZip; the address fields are prefilled from the property settings and the
            // stored unit number.
            card_input_widget.postalCodeEnabled = false

            etStreet.setText(dbHelper.getValidateSettingPropertyData()?.street)
            etApartment.setText(dataManager.unitNumber)
            etCity.setText(dbHelper.getValidateSettingPropertyData()?.city)
            etState.setText(dbHelper.getValidateSettingPropertyData()?.state)
            etZip.setText(dbHelper.getValidateSettingPropertyData()?.pin)
        }

        ivCountry.setOnClickListener {
            // A missing or empty list is fetched again instead of opening an empty dropdown.
            if (countryList == null || countryList?.isEmpty() == true){
                getCountries()
            }else {
                if (!etCountry.isPopupShowing) {
                    etCountry.showDropDown()
                    hideKeyboard()
                }
            }
        }
    }

    /**
     * Each call registers one more observer on the same LiveData. With onlyFetchKey false,
     * progress is shown, and a non-empty key moves on to initAddCard; an empty key hides progress
     * and shows the response error. With true, only the key is stored and failures stay silent.
     */
    private fun getStripeKey(onlyFetchKey: Boolean) {
        if (!onlyFetchKey) {
            showProgress()
        }
        stripeViewModel?.stripePublicKey?.observe(this, Observer { response ->
            if (!response?.data.isNullOrEmpty()) {
                response?.data?.let { publicStripeKey ->
                    stripePublicKey = publicStripeKey
                    if (!onlyFetchKey) {
                        initAddCard()
                    }
                }
            } else {
                if (!onlyFetchKey) {
                    hideProgress()
                    displayErrorSnackBar(response?.errorMessage)
                }
            }
        })
    }

    /**
     * cardParams is null when the widget's card data is invalid, so the user gets a toast and
     * nothing is sent.
     */
    private fun initAddCard() {
        val params = card_input_widget.cardParams
        if (params == null) {
            hideProgress()
            val toast = Toast.makeText(this,
                getString(R.string.invalid_card_data), Toast.LENGTH_SHORT)
            toast.show()
        } else {
            val builder: Address.Builder = Address.Builder()
            params.address = builder
                .setCity(etCity.text.toString())
                .setState(etState.text.toString())
                .setPostalCode(etZip.text.toString())
                .setCountry(getCountryCode(etCountry.text.toString()))
                .setLine1(etStreet.text.toString())
                .setLine2(etApartment.text.toString())
                .build()

            params.name = etHolderName.text.toString()
            showProgress()
            hideKeyboard()
            // A new Stripe client is built from the cached public key each time; a successful
            // token goes on to addCard with its id.
            val stripe = Stripe(applicationContext, stripePublicKey)
            stripe.createCardToken(params, callback = object : ApiResultCallback<Token> {
                override fun onSuccess(result: Token) {
                    addCard(result.id)
                }

                override fun onError(e: Exception) {
                    e.message?.let {
                        Timber.d("onError $it")
                        hideProgress()
                        // Code 400 is not 200, so dismissing this alert keeps the screen open for
                        // another try.
                        showDialogAlert(it, getString(R.string.error),400)
                        val cardJson = JSONObject(BaseUtil.toJson(params))

                        // Mask card data before it is logged
                        val cardNumber = cardJson.optString("number")
                        // For example "1234567890123456" is logged as an empty number plus "number
                        // last4" = "3456". A number of four or fewer characters after trimming
                        // gets no last-four entry.
                        cardJson.put("number", "")
                        cardJson.put("cvc", "***")

                        if (!cardNumber.isNullOrEmpty()){
                            val cardNumberLength = cardNumber.trim().length
                            if (cardNumberLength > 4){
                                val last4Digits = cardNumber.substring(cardNumberLength - 4, cardNumberLength)
                                cardJson.put("number last4", last4Digits)
                            }
                        }

                        logCardOperationFailed("Stripe Create Token Request Failed", it, requestBody = cardJson.toString())
                    }
                }
            })
        }
    }

    /**
     * Sends only the Stripe token id, never raw card data, for the current property and user. A
     * 200 response shows its message and the OK button closes the screen. Any other code shows
     * response.err and logs it together with the request.
     */
    fun addCard(tokenCard: String) {
        Timber.d("addCard $tokenCard")
        showProgress()
        val addCardRequest = AddCardRequest()
        addCardRequest.gatewayToken.id = tokenCard
        val call: Call<AddCardResponse> = App.serverResidentAPI.addCard(dataManager.propertyId, dataManager.userId, addCardRequest)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<AddCardResponse?> {
            override fun onFailure(call: Call<AddCardResponse?>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                Timber.d(" onFailure ${errorModel?.msg}")
                handleError()
                hideProgress()

                logCardOperationFailed("Add Card Request Failed", errorModel?.msg, call?.request(), BaseUtil.toJson(addCardRequest))
            }

            override fun onResponse(response: AddCardResponse?) {
                if (response?.code == 200) {
                    response.message?.let {
                        showDialogAlert(it, getString(R.string.common_alert), response.code)
                    }
                } else {
                    response?.err?.let {
                        showDialogAlert(it, getString(R.string.common_alert), response.code)

                        logCardOperationFailed("Add Card Request Failed", it, call.request(), BaseUtil.toJson(addCardRequest))
                    }
                }
                hideProgress()
            }
        })
    }

    /**
     * Sends the billing fields as plain parameters, with no new Stripe token. The expiry is split
     * from the "MM/YY" text: "07/27" gives month "07" (take 2) and year "2027" ("20" plus drop 3).
     * Results are handled the same way as in addCard.
     */
    private fun editCard(){
        showProgress()

        val countryCode = getCountryCode(etCountry.text.toString())

        val call = App.serverResidentAPI.editCard(
            dataManager.propertyId,
            dataManager.userId,
            intent.getStringExtra("cardId"),
            etCity.text.toString(),
            countryCode,
            etState.text.toString(),
            etZip.text.toString(),
            etStreet.text.toString(),
            etHolderName.text.toString(),
            etExpiryDate.text.toString().take(2),
            "20${etExpiryDate.text.toString().drop(3)}" ,
            etApartment.text.toString())

        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<AddCardResponse?> {
            override fun onFailure(call: Call<AddCardResponse?>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                Timber.d(" onFailure ${errorModel?.msg}")
                handleError()
                hideProgress()

                logCardOperationFailed("Edit Card Request Failed", errorModel?.msg, call?.request(), null)
            }

            override fun onResponse(response: AddCardResponse?) {
                if (response?.code == 200) {
                    response.message?.let {
                        showDialogAlert(it, getString(R.string.common_alert), response.code)
                    }
                } else {
                    response?.err?.let {
                        showDialogAlert(it, getString(R.string.common_alert), response.code)

                        logCardOperationFailed("Edit Card Request Failed", it, call.request(), null)
                    }
                }
                hideProgress()
            }
        })
    }

    /**
     * Builds the message from msg plus either the request URL, when a request is given, or else
     * the body. So initAddCard, which passes only a body, logs the masked card JSON. addCard,
     * which passes a request, logs the URL and not its body.
     */
    private fun logCardOperationFailed(title: String, msg: String?, request: Request? = null, requestBody: String? = null) {
        val message = "Message: $msg\n" +
                if (request != null && request.url != null) "Request Url: ${request.url}\n" else {
                    if (!requestBody.isNullOrEmpty()) "Request Body: $requestBody" else ""
                }

        DataDogLogger.sendIssue(title, message, "Payment")
    }

    /**
     * Hides the card entry widget and shows only the last four digits, since in this mode a new
     * number cannot be entered.
     */
    private fun setDetails(card: SavedCard) {
        card_input_widget.visibility = View.INVISIBLE
        layout_edit.visibility = View.VISIBLE
        toolbar.title = resources.getString(R.string.edit_card)
        tvinfo.text = getString(R.string.enter_your_new_card)
        tvCardNumber.text = "**** **** **** ${card.lastFour}"

        // Rebuilds "MM/YY" from the stored values: expMonth "7" and expYear "2027" become "07/27",
        // the format editCard takes apart again.
        etExpiryDate.setText("${
            if (card.expMonth?.length == 1) {
                "0${card.expMonth}"
            } else {
                card.expMonth
            }
        }/${card.expYear?.substring(2)}")

        etHolderName.setText(card.cardHolderName)
        etStreet.setText(card.billingInfo?.street)
        etApartment.setText(card.billingInfo?.apartment)
        etCity.setText(card.billingInfo?.city)
        etState.setText(card.billingInfo?.state)
        etZip.setText(card.billingInfo?.zip)

        // This works only if the countries have already loaded; otherwise getCountries sets the
        // name when its response arrives. Whichever of the two finishes second fills the field.
        etCountry.setText(countryList?.firstOrNull { it.id == card.billingInfo?.countryId?.id }?.name)

        etExpiryDate.addTextChangedListener(object : TextWatcher {
            private var previousLength = 0

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // The length before the edit lets afterTextChanged tell typing forward from
                // deleting.
                previousLength = s?.length ?: 0
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Insert the month/year separator while typing forward
                if (s != null && s.length == 2 && previousLength < 2 && !s.contains('/')) {
                    s.append('/')
                }
            }
        })
    }

    /**
     * The loader spinner is shown until either callback hides it; a failure shows the error and
     * leaves countryList unchanged.
     */
    private fun getCountries() {
        pbCountryLoader?.bringToFront()
        pbCountryLoader?.visible()

        val call = App.serverResidentAPI.getCountries()
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<GetCountriesResponse?> {
            override fun onFailure(call: Call<GetCountriesResponse?>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                pbCountryLoader?.gone()
                displayErrorFromErrorModel(errorModel)
            }

            override fun onResponse(response: GetCountriesResponse?) {
                pbCountryLoader?.gone()

                if (response?.code == 200) {
                    countryList = response.data
                    response.data?.forEach {
                        it.name?.let { name -> countrieNames.add(name) }
                    }
                    val adapter = KArrayAdapter<String>(this@AddCardActivity, R.layout.simple_list_item_1_black, countrieNames)
                    etCountry.setAdapter(adapter)
                    // Filtering with an empty string fills the adapter's filtered list, so the
                    // whole list shows when the dropdown opens.
                    adapter.filter.filter("", null)
                    if (editCard != null) {
                        etCountry.setText(countryList?.firstOrNull { country ->
                            Timber.d("${country.id} == ${editCard?.billingInfo?.countryId?.id}")
                            country.id == editCard?.billingInfo?.countryId?.id
                        }?.name)
                    }
                }
            }
        })
    }

    /**
     * alertText goes through toString, so a null message shows as "null". OK closes the activity
     * only when code is 200.
     */
    fun showDialogAlert(alertText: String?, title: String, code: Int?){
        alert(alertText.toString(), title) {
            positiveButton(android.R.string.ok) {
                if (code == 200) {
                    finish()
                }
            }
        }.show()
    }

    /**
     * Matches the typed country name against the loaded list, ignoring case, and returns the first
     * match's code. It returns null when nothing matches or the list has not loaded, and that null
     * is then passed to Stripe or the edit call.
     */
    private fun getCountryCode(country: String): String? {
        countryList?.forEach {
            if (it.name.equals(country, true)) {
                return it.code
            }
        }
        return null
    }
}
