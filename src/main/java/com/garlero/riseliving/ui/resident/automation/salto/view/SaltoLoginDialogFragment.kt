/*
 * Runs a two-step Salto login from a dialog. loginUser checks the e-mail and password, then
 * observeOnSaltoMkeyData sends this device's endpoint id and the Clay SDK public key to fetch the
 * mobile key data. Both steps are observed on the view's lifecycle, the button stays disabled
 * while they run, and a failure at either step re-enables it with an error text. On success, the
 * login flags and the key data are stored through App.dataManager and SaltoHelper. loginSuccess is
 * then posted on the activity-scoped SaltoViewModel, and the dialog closes.
 */
package com.garlero.riseliving.ui.resident.automation.salto.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.mobilekey.salto.SaltoLoginRequest
import com.garlero.riseliving.ui.resident.automation.salto.SaltoHelper
import com.garlero.riseliving.ui.resident.automation.salto.viewModel.SaltoViewModel
import com.garlero.riseliving.visible

/**
 * Logs the user in to Salto, then fetches and stores this device's mobile key data; the card
 * hears of it through the activity's SaltoViewModel.
 */
class SaltoLoginDialogFragment : DialogFragment() {

    private var saltoViewModel: SaltoViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_salto_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the card that shares this view model sees the success posted
        // below.
        saltoViewModel = ViewModelProvider(requireActivity())[SaltoViewModel::class.java]
        val etEmail = view.findViewById<EditText>(R.id.etEmail)
        val etPassword = view.findViewById<EditText>(R.id.etPassword)
        val tvError = view.findViewById<TextView>(R.id.tvError)
        val pbLoading = view.findViewById<ProgressBar>(R.id.pbLoading)
        val btnLogin = view.findViewById<Button>(R.id.btnLogin)
        // Prefers the e-mail used for Salto before, else the app user's e-mail.
        etEmail.setText(App.dataManager.getSaltoUserEmailId() ?: App.dataManager.userEmail)
        pbLoading.gone()
        tvError.gone()

        btnLogin.setOnClickListener {
            // Only the e-mail is trimmed; the password is sent as typed.
            val email = etEmail.text.toString().trim()
            val password = etPassword.text.toString()
            if (email.isEmpty() || password.isEmpty()) {
                tvError.text = getString(R.string.salto_fill_email_password)
                tvError.visible()
                return@setOnClickListener
            }
            tvError.gone()
            pbLoading.visible()
            btnLogin.isEnabled = false
            // Each tap starts a new request with a new observer, because the repository gives a
            // fresh LiveData for each call.
            saltoViewModel?.loginUser(email, password)?.observe(viewLifecycleOwner) { error ->
                if (error != null) {
                    pbLoading.gone()
                    btnLogin.isEnabled = true
                    // An empty error means the server sent no text.
                    tvError.text = if (error.isEmpty()) getString(R.string.common_something_went_wrong) else error
                    tvError.visible()
                    return@observe
                }
                // The e-mail is kept once the login succeeds, even if the key fetch after it
                // fails.
                App.dataManager.setSaltoUserEmailId(email)
                val saltoLoginRequest = SaltoLoginRequest()
                saltoLoginRequest.endpointId = App.dataManager.endPointID
                // May be null while no Salto SDK key is stored; the request is still sent.
                saltoLoginRequest.saltoSDKPublicKey = SaltoHelper.getInstance(requireContext().applicationContext).getSaltoPublicKey()
                saltoViewModel?.observeOnSaltoMkeyData(saltoLoginRequest)?.observe(viewLifecycleOwner) { saltoMkeyResponse ->
                    if (saltoMkeyResponse == null) {
                        pbLoading.gone()
                        btnLogin.isEnabled = true
                        tvError.text = getString(R.string.common_something_went_wrong)
                        tvError.visible()
                        return@observe
                    }
                    // The login flags are set only after key data arrives, so a failed key fetch
                    // leaves them unchanged.
                    App.dataManager.setSaltoUserLoggedIn(true)
                    App.dataManager.isSaltoLoginRequired = false
                    // Stores the key data, or clears it when the response carries none.
                    SaltoHelper.getInstance(requireContext().applicationContext)
                        .resetSaltoMkeyData(saltoMkeyResponse?.saltoMkeyData)
                    // Posted just before dismiss, so the card hears of the login once the dialog
                    // has closed.
                    saltoViewModel?.observeOnLoginSuccess()?.postValue(true)
                    dismiss()
                }
            }
        }
    }
}
