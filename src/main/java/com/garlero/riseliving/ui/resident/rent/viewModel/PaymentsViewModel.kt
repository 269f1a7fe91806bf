/*
 * Exposes PaymentsRepository to the payment screens as read-only LiveData, each method forwarding
 * one call unchanged. Nothing is cached: every call returns new LiveData and starts a new request,
 * so a screen that calls getCards on each resume, as SpecifyAmountActivity does, gets a fresh
 * value every time. pay and the card and bank account actions post null on success and error text
 * on failure; the lists post null when they could not be loaded.
 */
package com.garlero.riseliving.ui.resident.rent.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.google.gson.JsonObject

import com.garlero.riseliving.models.common.SavedCard
import com.garlero.riseliving.models.common.user.BankAccount
import com.garlero.riseliving.models.resident.payments.GetLedgerBalanceResponse
import com.garlero.riseliving.models.resident.payments.TransactionHistoryItem
import com.garlero.riseliving.ui.resident.rent.payment.ChargeGroupItem
import com.garlero.riseliving.ui.resident.rent.repository.PaymentsRepository

/**
 * The payment screens: saved cards and bank accounts, the unit's charges, past transactions,
 * and a payment.
 */
class PaymentsViewModel(private val paymentsRepository: PaymentsRepository) : ViewModel() {

    fun getCards(): LiveData<ArrayList<SavedCard>?> = paymentsRepository.getCards()

    fun getBankAccounts(): LiveData<ArrayList<BankAccount>?> = paymentsRepository.getBankAccounts()

    fun getCharges(): LiveData<ArrayList<ChargeGroupItem>?> = paymentsRepository.getCharges()

    fun getHistory(): LiveData<ArrayList<TransactionHistoryItem>?> = paymentsRepository.getHistory()

    fun getLedgerBalance(): LiveData<GetLedgerBalanceResponse> = paymentsRepository.getLedgerBalance()

    fun deleteCard(cardId: String?): LiveData<String?> = paymentsRepository.deleteCard(cardId)

    fun setDefaultCard(cardId: String?): LiveData<String?> = paymentsRepository.setDefaultCard(cardId)

    fun deleteBankAccount(accountId: String?): LiveData<String?> = paymentsRepository.deleteBankAccount(accountId)

    fun setDefaultBankAccount(accountId: String?): LiveData<String?> = paymentsRepository.setDefaultBankAccount(accountId)

    /**
     * The JsonObject goes to the repository as is, which merges it with the user ids into one
     * request body.
     */
    fun pay(payment: JsonObject): LiveData<String?> = paymentsRepository.pay(payment)
}
