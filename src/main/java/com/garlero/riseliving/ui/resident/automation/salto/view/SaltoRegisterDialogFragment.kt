/*
 * Collects an e-mail and password and calls registerUser on the activity-scoped SaltoViewModel,
 * showing a progress bar and disabling the button while the request runs. The login link posts
 * loginDialog and closes this dialog, leaving the card to open the login dialog.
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
import com.garlero.riseliving.ui.resident.automation.salto.viewModel.SaltoViewModel
import com.garlero.riseliving.visible

/**
 * Creates the user's Salto account with an e-mail and a password. On success the card is told
 * through the activity's SaltoViewModel and goes on to the login.
 */
class SaltoRegisterDialogFragment : DialogFragment() {

    private var saltoViewModel: SaltoViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_salto_register, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Activity scope lets the card observe the events posted here.
        saltoViewModel = ViewModelProvider(requireActivity())[SaltoViewModel::class.java]
        val etEmail = view.findViewById<EditText>(R.id.etEmail)
        val etPassword = view.findViewById<EditText>(R.id.etPassword)
        val tvError = view.findViewById<TextView>(R.id.tvError)
        val pbLoading = view.findViewById<ProgressBar>(R.id.pbLoading)
        val btnRegister = view.findViewById<Button>(R.id.btnRegister)
        // Prefilled with the app user's e-mail.
        etEmail.setText(App.dataManager.userEmail)
        pbLoading.gone()
        tvError.gone()

        view.findViewById<TextView>(R.id.tvLogin).setOnClickListener {
            // Only signals and closes; the card decides what to open next.
            saltoViewModel?.observeOnLoginDialog()?.postValue(true)
            dismiss()
        }
        btnRegister.setOnClickListener {
            val email = etEmail.text.toString().trim()
            val password = etPassword.text.toString()
            if (email.isEmpty() || password.isEmpty()) {
                tvError.text = getString(R.string.salto_fill_email_password)
                tvError.visible()
                return@setOnClickListener
            }
            tvError.gone()
            pbLoading.visible()
            btnRegister.isEnabled = false
            // Observed on the view's lifecycle, so an answer that arrives after the dialog is gone
            // is not delivered.
            saltoViewModel?.registerUser(email, password)?.observe(viewLifecycleOwner) { error ->
                pbLoading.gone()
                btnRegister.isEnabled = true
                if (error == null) {
                    App.dataManager.setSaltoUserRegistered(true)
                    App.dataManager.setSaltoUserEmailId(email)
                    // Marks login as required; the login dialog clears this once it has fetched
                    // the key data.
                    App.dataManager.isSaltoLoginRequired = true
                    saltoViewModel?.observeOnRegistrationSuccess()?.postValue(true)
                    dismiss()
                } else {
                    // An empty error means the server sent no text.
                    tvError.text = if (error.isEmpty()) getString(R.string.common_something_went_wrong) else error
                    tvError.visible()
                }
            }
        }
    }
}
