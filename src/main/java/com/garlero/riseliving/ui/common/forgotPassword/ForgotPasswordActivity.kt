/*
 * Runs the screen where a user asks for a password reset by email. initUi wires the back and find
 * buttons and an Rx text-change stream that checks the email pattern on each edit, storing the
 * result in emailValidFlag and recoloring the underline, error text and status icon. Pressing find
 * goes through onContentLoadStart, which needs a connection and a valid flag before forgotPassword
 * fills the shared request and enqueues it with retry. The response hides the progress bar and
 * shows a dialog for code 200 or a snackbar for code 201.
 */
package com.garlero.riseliving.ui.common.forgotPassword

import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.jakewharton.rxbinding2.widget.RxTextView
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.invisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.staff.ForgotPasswordRequest
import com.garlero.riseliving.models.staff.ForgotPasswordResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivityWithBackground
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.views.SnackbarUtil

import javax.inject.Inject

import org.jetbrains.anko.alert
import org.jetbrains.anko.backgroundColor

import retrofit2.Call

class ForgotPasswordActivity : BaseActivityWithBackground() {

    /**
     * Stays false until the first edit after subscription, so pressing find on an untouched field
     * shows the invalid-email snackbar.
     */
    private var emailValidFlag = false

    @Inject
    lateinit var serverAPI: ServerAPI
    
    /**
     * One request object is reused, and each forgotPassword call overwrites its fields before
     * sending.
     */
    private val forgotPasswordRequest = ForgotPasswordRequest()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        // Must be set before any call to forgotPassword, which reads it without a null check.
        serverAPI = App.appComponent.getServerAPI()
        initUi()
        val mainLayout = findViewById<CoordinatorLayout>(R.id.mainLayout)
        changeBackground(mainLayout)
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.forgotPasswordActivity)
    }

    /**
     * Applies the background whenever a layout is set, so onCreate ends up applying it twice.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        val mainLayout = findViewById<CoordinatorLayout>(R.id.mainLayout)
        changeBackground(mainLayout)
    }

    override fun initUi() {
        val progress = findViewById<ProgressBar>(R.id.progress)
        progress.invisible()
        findViewById<ImageView>(R.id.ivBack).setOnClickListener{
            onBackPressed()
        }
        findViewById<Button>(R.id.btnFind).setOnClickListener{
            onContentLoadStart()
        }

        // textChanges emits the current text on subscribe, and skip(1) drops that emission so no
        // error styling shows before the user types or the field is prefilled.
        rxAddSubscription(RxTextView.textChanges(findViewById<EditText>(R.id.etEmail)).skip(1).map { t ->
                Patterns.EMAIL_ADDRESS.matcher(t).matches()
        }. subscribe({ isValid ->
            emailValidFlag = isValid
            val ivEmailStatusIcon = findViewById<ImageView>(R.id.ivEmailStatusIcon)
            ivEmailStatusIcon.visible()
            if (isValid) {
                val vEmailLine = findViewById<View>(R.id.vEmailLine)
                vEmailLine.backgroundColor =
                        ContextCompat.getColor(
                                this,
                                android.R.color.holo_green_dark
                        )
                val tvEmailError = findViewById<TextView>(R.id.tvEmailError)
                tvEmailError.gone()
                val iconEmail = findViewById<ImageView>(R.id.ivEmailStatusIcon)
                iconEmail.setImageResource(R.drawable.vector_ic_done)
                iconEmail.setColorFilter(ContextCompat.getColor(this, android.R.color.white))
            } else {
                val vEmailLine = findViewById<View>(R.id.vEmailLine)
                vEmailLine.backgroundColor =
                        ContextCompat.getColor(
                                this,
                                android.R.color.holo_red_dark
                        )
                val tvEmailError = findViewById<TextView>(R.id.tvEmailError)
                tvEmailError.visible()
                val iconEmail = findViewById<ImageView>(R.id.ivEmailStatusIcon)
                iconEmail.setImageResource(R.drawable.ic_close_white)
                iconEmail.setColorFilter(
                        ContextCompat.getColor(
                                this,
                                android.R.color.holo_red_dark
                        )
                )
            }
        }))
      if (intent.getStringExtra("email")!= null && intent.getStringExtra("email")!!.isNotEmpty()){
            findViewById<EditText>(R.id.etEmail).setText(intent.getStringExtra("email"))
        }
        setBackGround()
    }



    /**
     * Sends the request as a non-app call with the bundle identifier and the trimmed-free raw
     * field text, and shows the progress bar until either callback hides it.
     */
    private fun forgotPassword() {

        forgotPasswordRequest.setBundleIdentifier(BaseUtil.getBundleIdentifier())
        forgotPasswordRequest.setApp(false)
        forgotPasswordRequest.setEmail(findViewById<EditText>(R.id.etEmail).text.toString())
        val progress = findViewById<ProgressBar>(R.id.progress)
        progress.visible()
        val call = serverAPI.forgotPassword(
            forgotPasswordRequest
        )
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<ForgotPasswordResponse> {
            override fun onResponse(response: ForgotPasswordResponse?) {

                // A null response or any code other than 200 or 201 matches neither branch and
                // only hides the progress bar.
                if (response?.getCode() == 200) {
                    showDialogAlert(resources.getString(R.string.common_forgot_password_message), resources.getString(R.string.common_alert))
                } else if (response?.getCode() == 201) {
                    // Always true here, since the 201 comparison already failed for a null
                    // response.
                    if (response != null) {
                        SnackbarUtil.displaySnackbar(
                            findViewById(android.R.id.content),
                            response.getMessage()
                        )
                    }
                }
                val progress = findViewById<ProgressBar>(R.id.progress)
                progress.invisible()
            }

            // Failures hide the progress bar and show nothing else, leaving the user on the form.
            override fun onFailure(call: Call<ForgotPasswordResponse>, errorModel: ErrorModel, isRetryOption: Boolean) {
                val progress = findViewById<ProgressBar>(R.id.progress)
                progress.invisible()

            }
        })
    }

    override fun showDialogAlert(alertText: String?, title: String) {

        // A null alertText becomes the text "null" through toString.
        alert(alertText.toString(), title) {
            alertAction(this@ForgotPasswordActivity)
        }.show()
    }

    /**
     * Hides the keyboard first, then sends only when checkConnection passes and the last
     * validation succeeded; without a connection nothing is shown here.
     */
    override fun onContentLoadStart() {
        hideKeyboard()
        if (checkConnection()) {
            if (emailValidFlag) {
                forgotPassword()
            } else {
                SnackbarUtil.displaySnackbar(
                    findViewById(android.R.id.content),
                    resources.getString(R.string.common_invalid_email)
                )
            }
        }
    }
}
