/*
 * Runs five independent loads through PaymentsViewModel, each into its own list field and adapter,
 * and redraws only that section when its LiveData delivers. onResume and pull-to-refresh start
 * every load. A card or bank account action goes through runAction, which reloads only those two
 * lists after success. balanceDue is the one value shared across sections, and the Pay button
 * reads it. Deletes are confirmed first through confirmDelete.
 */
package com.garlero.riseliving.ui.resident.rent

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.SavedCard
import com.garlero.riseliving.models.common.user.BankAccount
import com.garlero.riseliving.models.resident.payments.TransactionHistoryItem
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.rent.bankAccounts.BankAccountAdapter
import com.garlero.riseliving.ui.resident.rent.cards.CardsAdapter
import com.garlero.riseliving.ui.resident.rent.cards.addCard.AddCardActivity
import com.garlero.riseliving.ui.resident.rent.history.HistoryAdapter
import com.garlero.riseliving.ui.resident.rent.payment.ChargeGroupItem
import com.garlero.riseliving.ui.resident.rent.payment.ChargeGroupListAdapter
import com.garlero.riseliving.ui.resident.rent.viewModel.PaymentsViewModel
import com.garlero.riseliving.ui.util.MathUtil
import com.garlero.riseliving.visible

import kotlinx.android.synthetic.main.activity_rent_list.*

/**
 * Payment management: the unit's balance and open charges, the saved cards and bank accounts
 * (set default, edit, delete) and past transactions. "Pay" opens SpecifyAmountActivity with the
 * balance due; everything is reloaded on return.
 */
class RentListActivity : BaseActivity() {

    // Obtained from ViewModelProvider in onCreate, so it lives in the activity's ViewModel store
    // across rotation. It is null only before onCreate.
    private var paymentsViewModel: PaymentsViewModel? = null

    // Each list belongs to this activity and is handed to its adapter once. Loads clear and refill
    // the list in place rather than replacing it, so the adapter keeps seeing the same object.
    private val cards = ArrayList<SavedCard>()
    private val bankAccounts = ArrayList<BankAccount>()
    private val charges = ArrayList<ChargeGroupItem>()
    private val history = ArrayList<TransactionHistoryItem>()

    private var cardsAdapter: CardsAdapter? = null
    private var bankAccountAdapter: BankAccountAdapter? = null
    private var chargesAdapter: ChargeGroupListAdapter? = null
    private var historyAdapter: HistoryAdapter? = null

    // The balance due from the ledger, 0 until it is loaded
    private var balanceDue = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rent_list)
        // Must be set before initUi, whose listeners use it, and before onResume starts the loads.
        paymentsViewModel = ViewModelProvider(this).get(PaymentsViewModel::class.java)
        initUi()
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.residentRentListActivity)
        // Cards added or edited, and payments made, on the opened screens show up here
        loadData()
    }

    // The toolbar's up arrow acts like the back button.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun initUi() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        chargesAdapter = ChargeGroupListAdapter(charges, this)
        rvCharges.layoutManager = LinearLayoutManager(this)
        rvCharges.isNestedScrollingEnabled = false
        rvCharges.adapter = chargesAdapter

        cardsAdapter = CardsAdapter(cards, this, false)
        cardsAdapter?.setListener(object : CardsAdapter.Listener {
            override fun onClickDefault(position: Int) {
                // getOrNull ignores a position the list no longer has, for example a tap that
                // arrives after a reload has just cleared the list.
                cards.getOrNull(position)?.let { card ->
                    runAction(paymentsViewModel?.setDefaultCard(card.id))
                }
            }

            override fun onClickEdit(position: Int) {
                cards.getOrNull(position)?.let { card ->
                    cardsAdapter?.resetViewHolder()
                    val intent = Intent(this@RentListActivity, AddCardActivity::class.java)
                    intent.putExtra("cardId", card.id)
                    startActivity(intent)
                }
            }

            override fun onClickItem(position: Int) {
                cardsAdapter?.resetViewHolder()
            }

            override fun onClickDelete(position: Int) {
                cards.getOrNull(position)?.let { card ->
                    confirmDelete(getString(R.string.rent_delete_card_message, card.type + " " + card.lastFour)) {
                        runAction(paymentsViewModel?.deleteCard(card.id))
                    }
                }
            }
        })
        rvCards.layoutManager = LinearLayoutManager(this)
        rvCards.isNestedScrollingEnabled = false
        rvCards.adapter = cardsAdapter

        bankAccountAdapter = BankAccountAdapter(bankAccounts, this, false)
        bankAccountAdapter?.setListener(object : BankAccountAdapter.Listener {
            override fun onClickDefault(position: Int) {
                bankAccounts.getOrNull(position)?.let { account ->
                    runAction(paymentsViewModel?.setDefaultBankAccount(account.id))
                }
            }

            override fun onClickItem(position: Int) {
            }

            override fun onClickDelete(position: Int) {
                bankAccounts.getOrNull(position)?.let { account ->
                    confirmDelete(getString(R.string.rent_delete_bank_account_message, account.accountLastFourNumber ?: "")) {
                        runAction(paymentsViewModel?.deleteBankAccount(account.id))
                    }
                }
            }
        })
        rvBankAccounts.layoutManager = LinearLayoutManager(this)
        rvBankAccounts.isNestedScrollingEnabled = false
        rvBankAccounts.adapter = bankAccountAdapter

        historyAdapter = HistoryAdapter(history, this)
        rvHistory.layoutManager = LinearLayoutManager(this)
        rvHistory.isNestedScrollingEnabled = false
        rvHistory.adapter = historyAdapter

        tvAddCard.setOnClickListener {
            // Opened without a cardId, unlike onClickEdit, which passes the card's id.
            startActivity(Intent(this, AddCardActivity::class.java))
        }

        btnPay.setOnClickListener {
            val intent = Intent(this, SpecifyAmountActivity::class.java)
            intent.putExtra("PAY_FROM", SpecifyAmountActivity.PAY_FROM_RENT)
            // Both the total and the pre-filled paid amount are the balance as last loaded. For
            // example, a ledger balance of 1250.5 sends 1250.5 for each.
            intent.putExtra("total_amount", balanceDue)
            intent.putExtra("paid_amount", balanceDue)
            startActivity(intent)
        }

        // A pull re-runs every load. loadData stops the pull spinner at once, and only the balance
        // section shows its own progress bar.
        swipeRefresh.setOnRefreshListener {
            loadData()
        }
    }

    // The five loads may answer in any order. None of them reads another's result; only the Pay
    // button uses balanceDue.
    private fun loadData() {
        swipeRefresh.isRefreshing = false
        loadBalance()
        loadCharges()
        loadCards()
        loadBankAccounts()
        loadHistory()
    }

    private fun loadBalance() {
        pbBalance.visible()
        paymentsViewModel?.getLedgerBalance()?.observe(this, Observer { response ->
            pbBalance.gone()
            if (response?.errorMessage.isNullOrEmpty()) {
                // The ledger balance arrives as text, and a missing or unparsable value becomes
                // 0.0. For example, "85.40" gives 85.4 and enables Pay, while "abc" gives 0.0 and
                // disables it.
                balanceDue = response?.data?.ledgerBalance?.toDoubleOrNull() ?: 0.0
                tvBalance.text = getString(R.string.rent_amount, MathUtil.roundAndShowDouble(balanceDue, 2))
                // A credit (negative balance) or nothing due leaves nothing to pay
                btnPay.isEnabled = balanceDue > 0
            } else {
                // On error the previous balanceDue is kept, but Pay is disabled, so it cannot be
                // pressed with that amount.
                tvBalance.text = getString(R.string.rent_balance_unavailable)
                btnPay.isEnabled = false
                displayErrorSnackBar(response?.errorMessage)
            }
        })
    }

    private fun loadCharges() {
        paymentsViewModel?.getCharges()?.observe(this, Observer { list ->
            charges.clear()
            // A null list empties the section and shows its empty label.
            list?.let { charges.addAll(it) }
            chargesAdapter?.notifyDataSetChanged()
            if (charges.isEmpty()) tvNoCharges.visible() else tvNoCharges.gone()
        })
    }

    private fun loadCards() {
        paymentsViewModel?.getCards()?.observe(this, Observer { list ->
            cards.clear()
            list?.let {
                cards.addAll(it)
                // The edit screen reads the card back from the database by its id
                dbHelper.updateArrayToDBAsync(it)
            }
            cardsAdapter?.setData(cards)
            cardsAdapter?.notifyDataSetChanged()
            if (cards.isEmpty()) tvNoCards.visible() else tvNoCards.gone()
        })
    }

    private fun loadBankAccounts() {
        paymentsViewModel?.getBankAccounts()?.observe(this, Observer { list ->
            bankAccounts.clear()
            list?.let { bankAccounts.addAll(it) }
            bankAccountAdapter?.setData(bankAccounts)
            bankAccountAdapter?.notifyDataSetChanged()
            if (bankAccounts.isEmpty()) tvNoBankAccounts.visible() else tvNoBankAccounts.gone()
        })
    }

    private fun loadHistory() {
        paymentsViewModel?.getHistory()?.observe(this, Observer { list ->
            history.clear()
            list?.let { history.addAll(it) }
            historyAdapter?.notifyDataSetChanged()
            if (history.isEmpty()) tvNoHistory.visible() else tvNoHistory.gone()
        })
    }

    // onConfirm runs only from the positive button. Cancel, or dismissing the dialog, does
    // nothing.
    private fun confirmDelete(message: String, onConfirm: () -> Unit) {
        AlertDialog.Builder(this)
            .setTitle(R.string.common_alert)
            .setMessage(message)
            .setPositiveButton(R.string.rent_delete) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    // A card or bank account action: progress while it runs, then the lists are reloaded
    private fun runAction(result: androidx.lifecycle.LiveData<String?>?) {
        showProgress()
        // A null error means success, after which cards and bank accounts are fetched again so
        // default flags and deletions show. Any other value is the message shown in the snackbar.
        result?.observe(this, Observer { error ->
            hideProgress()
            if (error == null) {
                loadCards()
                loadBankAccounts()
            } else {
                displayErrorSnackBar(error)
            }
        })
    }
}
