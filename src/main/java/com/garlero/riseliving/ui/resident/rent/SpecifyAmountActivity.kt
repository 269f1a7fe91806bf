/*
 * Lets the resident enter an amount, pick one saved card or bank account, and send a payment
 * through PaymentsViewModel. onCreate reads the entry point and amounts from the intent, initUi
 * builds the two lists and their tap handlers, and every onResume reloads the sources, which then
 * get a default selection. cardRows and bankAccountRows are display rows kept index-for-index with
 * savedCards and savedBankAccounts, so a selected row's position finds the source id to charge.
 * pay() checks the amount and builds a JSON payment, adding booking fields for a reservation. The
 * screen closes with RESULT_OK once the server answers without an error.
 */
package com.garlero.riseliving.ui.resident.rent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.JsonObject

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.SavedCard
import com.garlero.riseliving.models.common.user.BankAccount
import com.garlero.riseliving.models.resident.common.AvailableReservationsItem
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.rent.autoPayment.BankAccountsAutoPaymentsAdapter
import com.garlero.riseliving.ui.resident.rent.autoPayment.CartsAutoPaymentsAdapter
import com.garlero.riseliving.ui.resident.rent.bankAccounts.BankAccounts
import com.garlero.riseliving.ui.resident.rent.cards.Card
import com.garlero.riseliving.ui.resident.rent.cards.addCard.AddCardActivity
import com.garlero.riseliving.ui.resident.rent.viewModel.PaymentsViewModel
import com.garlero.riseliving.ui.util.MathUtil
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.visible

import kotlinx.android.synthetic.main.activity_specify_amount.*

/**
 * Pays an amount with one of the saved cards or bank accounts. Opened from the rent list
 * (PAY_FROM "rent": any positive amount can be entered) and
 * from the reservation confirmation (PAY_FROM "reservation": the amount is fixed and the booking
 * details travel with the payment, the server books the slot once it is paid). A successful
 * reservation payment returns RESULT_OK with RESERVATION_BOOKING_SCREEN_CLOSED.
 */
class SpecifyAmountActivity : BaseActivity() {

    // Values of the PAY_FROM extra; the chosen value is also sent as pay_from in the payment body.
    companion object {
        const val PAY_FROM_RENT = "rent"
        const val PAY_FROM_RESERVATION = "reservation"
    }

    private var paymentsViewModel: PaymentsViewModel? = null

    // Decides whether the amount can be edited, whether bank accounts are offered and whether
    // booking fields go into the payment; a missing extra means rent.
    private var payFrom: String = PAY_FROM_RENT
    // From the total_amount extra, 0.0 when absent; shown as the total and used as the starting
    // amount when there is no paid_amount extra.
    private var totalAmount = 0.0

    // Server models, filled in the same order as cardRows and bankAccountRows so a row's index is
    // the index of the source it charges.
    private val savedCards = ArrayList<SavedCard>()
    private val savedBankAccounts = ArrayList<BankAccount>()
    // Handed to the adapters by reference and cleared and refilled in place, so a
    // notifyDataSetChanged call is all the adapters need after a change.
    private val cardRows: MutableList<Card> = ArrayList()
    private val bankAccountRows: MutableList<BankAccounts> = ArrayList()
    private var cardsAdapter: CartsAutoPaymentsAdapter? = null
    private var bankAccountsAdapter: BankAccountsAutoPaymentsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_specify_amount)
        paymentsViewModel = ViewModelProvider(this).get(PaymentsViewModel::class.java)
        payFrom = intent.getStringExtra("PAY_FROM") ?: PAY_FROM_RENT
        totalAmount = intent.getDoubleExtra("total_amount", 0.0)
        initUi()
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.residentSpecifyAmount)
        // A card added on the add-card screen is offered on return
        loadSources()
    }

    // The up arrow acts like back, so no result is set and the caller gets RESULT_CANCELED.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun initUi() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        tvTotalAmount.text = getString(R.string.rent_amount, MathUtil.roundAndShowDouble(totalAmount, 2))
        // Starts at the paid_amount extra, or at totalAmount when the caller sent none; for a
        // reservation this is also what gets charged, since the field is then locked.
        etAmount.setText(MathUtil.roundAndShowDouble(intent.getDoubleExtra("paid_amount", totalAmount), 2))
        // A reservation charges exactly the amount worked out on the confirmation screen
        etAmount.isEnabled = payFrom != PAY_FROM_RESERVATION

        cardsAdapter = CartsAutoPaymentsAdapter(cardRows, this)
        rvCards.layoutManager = LinearLayoutManager(this)
        rvCards.isNestedScrollingEnabled = false
        rvCards.adapter = cardsAdapter
        RvItemClickSupport.addTo(rvCards).setOnItemClickListener(object : RvItemClickSupport.OnItemClickListener {
            override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {
                select(cardPosition = position, bankAccountPosition = -1)
            }
        })

        bankAccountsAdapter = BankAccountsAutoPaymentsAdapter(bankAccountRows, this)
        rvBankAccounts.layoutManager = LinearLayoutManager(this)
        rvBankAccounts.isNestedScrollingEnabled = false
        rvBankAccounts.adapter = bankAccountsAdapter
        RvItemClickSupport.addTo(rvBankAccounts).setOnItemClickListener(object : RvItemClickSupport.OnItemClickListener {
            override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {
                select(cardPosition = -1, bankAccountPosition = position)
            }
        })

        tvAddCard.setOnClickListener {
            startActivity(Intent(this, AddCardActivity::class.java))
        }

        btnPay.setOnClickListener {
            pay()
        }
    }

    // Each call gets new LiveData from the ViewModel, so every resume starts new requests. Rows
    // are rebuilt as new objects with isSelected false, so a reload drops that list's current pick
    // and preselectDefault runs again.
    private fun loadSources() {
        paymentsViewModel?.getCards()?.observe(this, Observer { list ->
            savedCards.clear()
            cardRows.clear()
            // A null list from a failed load leaves both card lists empty, which shows tvNoCards.
            list?.forEach { saved ->
                savedCards.add(saved)
                cardRows.add(Card().apply {
                    type = saved.type
                    number = saved.lastFour
                })
            }
            if (savedCards.isEmpty()) tvNoCards.visible() else tvNoCards.gone()
            preselectDefault()
        })
        // Bank accounts can pay rent; a reservation is charged to a card only
        if (payFrom == PAY_FROM_RESERVATION) {
            tvBankAccountsTitle.gone()
            rvBankAccounts.gone()
            return
        }
        paymentsViewModel?.getBankAccounts()?.observe(this, Observer { list ->
            savedBankAccounts.clear()
            bankAccountRows.clear()
            list?.forEach { saved ->
                savedBankAccounts.add(saved)
                // Only the last digits go into the row; the id used for payment stays in
                // savedBankAccounts.
                bankAccountRows.add(BankAccounts().apply { accountNumber = saved.accountLastFourNumber })
            }
            preselectDefault()
        })
    }

    // The default source is picked when nothing is picked yet
    private fun preselectDefault() {
        // Runs after each list arrives, so whichever list loads first may preselect, and a later
        // list leaves that pick alone. Example: cards load with the second card as default, so
        // cardRows[1] is selected; when bank accounts load, a row is already selected and nothing
        // changes.
        if (cardRows.none { it.isSelected } && bankAccountRows.none { it.isSelected }) {
            val card = savedCards.indexOfFirst { it.isDefaultSource == true }
            val account = savedBankAccounts.indexOfFirst { it.isDefaultSource == true }
            when {
                card >= 0 -> cardRows[card].isSelected = true
                account >= 0 -> bankAccountRows[account].isSelected = true
            }
        }
        // Both adapters are refreshed even when nothing was preselected, because the rows were
        // just rebuilt.
        cardsAdapter?.notifyDataSetChanged()
        bankAccountsAdapter?.notifyDataSetChanged()
    }

    // At most one row in one list can match. Passing -1 clears the other list, because no index
    // equals -1. Tapping card 2 passes (2, -1), leaving card 2 as the only selected source.
    private fun select(cardPosition: Int, bankAccountPosition: Int) {
        cardRows.forEachIndexed { index, card -> card.isSelected = index == cardPosition }
        bankAccountRows.forEachIndexed { index, account -> account.isSelected = index == bankAccountPosition }
        cardsAdapter?.notifyDataSetChanged()
        bankAccountsAdapter?.notifyDataSetChanged()
    }

    private fun pay() {
        // Commas become dots, so "12,5" parses as 12.5; text that still does not parse, such as "1
        // 200", gives null.
        val amount = etAmount.text?.toString()?.trim()?.replace(",", ".")?.toDoubleOrNull()
        // Null, zero and negative amounts such as "0" or "-5" stop here, before the source is
        // checked.
        if (amount == null || amount <= 0) {
            displayErrorSnackBar(getString(R.string.rent_enter_valid_amount))
            return
        }
        // Cards are checked first, though select and preselectDefault keep at most one row
        // selected across both lists.
        val cardIndex = cardRows.indexOfFirst { it.isSelected }
        val accountIndex = bankAccountRows.indexOfFirst { it.isSelected }
        val payment = JsonObject()
        when {
            cardIndex >= 0 -> {
                payment.addProperty("source_type", "card")
                payment.addProperty("source_id", savedCards[cardIndex].id)
            }
            accountIndex >= 0 -> {
                payment.addProperty("source_type", "bank_account")
                payment.addProperty("source_id", savedBankAccounts[accountIndex].id)
            }
            else -> {
                displayErrorSnackBar(getString(R.string.rent_select_payment_method))
                return
            }
        }
        // The value parsed from the field; for a reservation the locked field makes it the
        // prefilled value.
        payment.addProperty("amount", amount)
        payment.addProperty("pay_from", payFrom)
        if (payFrom == PAY_FROM_RESERVATION) {
            addReservationDetails(payment)
        }

        // Progress stays up until the pay LiveData delivers, and the observer hides it on success
        // and on failure alike.
        showProgress(false)
        hideKeyboard()
        // The repository posts null for success and error text otherwise, so an error with no
        // message arrives as an empty string and still counts as failure.
        paymentsViewModel?.pay(payment)?.observe(this, Observer { error ->
            hideProgress()
            if (error == null) {
                onPaid()
            } else {
                displayErrorSnackBar(error)
            }
        })
    }

    // The slot the confirmation screen was booking, as it forwarded it
    private fun addReservationDetails(payment: JsonObject) {
        // A missing AVAILABLE_RESERVATION_OBJECT extra makes fromJson return null, and a parse
        // error is caught as null; amenity_id is then sent as JSON null instead of stopping the
        // payment.
        val item = try {
            Gson().fromJson(intent.getStringExtra("AVAILABLE_RESERVATION_OBJECT"), AvailableReservationsItem::class.java)
        } catch (e: Exception) {
            null
        }
        payment.addProperty("amenity_id", item?.id)
        // An absent extra below is likewise sent as JSON null; total_amount comes from the intent,
        // apart from the amount read from the field.
        payment.addProperty("total_amount", totalAmount)
        payment.addProperty("timefrom", intent.getStringExtra("TIME_FROM_SERVER"))
        payment.addProperty("timeto", intent.getStringExtra("TIME_TO_SERVER"))
        payment.addProperty("reservation_note", intent.getStringExtra("STAFF_NOTES"))
        payment.addProperty("unit_number", intent.getStringExtra("UNIT_NUMBER"))
        payment.addProperty("slot_id", intent.getStringExtra("RESERVATION_SLOT_ID"))
        payment.addProperty("slot_time", intent.getStringExtra("RESERVATION_SLOT_TIME"))
    }

    // Both branches return RESULT_OK; only the reservation result carries the flag, and only a
    // rent payment shows a toast.
    private fun onPaid() {
        if (payFrom == PAY_FROM_RESERVATION) {
            val data = Intent()
            data.putExtra("RESERVATION_BOOKING_SCREEN_CLOSED", true)
            setResult(Activity.RESULT_OK, data)
            finish()
        } else {
            Toast.makeText(this, R.string.rent_payment_done, Toast.LENGTH_SHORT).show()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
