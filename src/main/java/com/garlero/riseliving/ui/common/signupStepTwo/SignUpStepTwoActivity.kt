/*
 * Runs the second sign-up screen: it takes a property id and unit id from the launching intent,
 * checks six text fields live, and sends a new-account request. onCreate reads the extras and
 * calls initUi, which builds one RxTextView stream per field. Each stream drives that field's
 * icon, underline and error text. The streams are also merged by combineLatest into isAllValid,
 * which the create button reads on click. addUserApp copies the fields into the reused request and
 * enqueues it. The response either opens WelcomeActivity with the credentials for automatic login,
 * or shows an alert that may close this screen.
 */
package com.garlero.riseliving.ui.common.signupStepTwo

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.jakewharton.rxbinding2.widget.RxTextView
import com.garlero.riseliving.App
import com.garlero.riseliving.BuildConfig
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.invisible
import com.garlero.riseliving.isVisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.staff.AddUserAppRequest
import com.garlero.riseliving.models.staff.AddUserAppResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivityWithBackground
import com.garlero.riseliving.ui.common.welcome.WelcomeActivity
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.Utils

import io.reactivex.Observable
import io.reactivex.functions.Function6
import io.reactivex.observers.DisposableObserver

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_sign_up_step_two.*

import org.jetbrains.anko.alert
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.okButton

import retrofit2.Call

class SignUpStepTwoActivity : BaseActivityWithBackground() {
    @Inject
    lateinit var serverAPI: ServerAPI

    /**
     * One request object lives as long as the activity; each submit overwrites every field set in
     * addUserApp before the call is made.
     */
    private var addUserAppRequest: AddUserAppRequest = AddUserAppRequest()
    /**
     * Empty when the intent carries no such extra; it is sent unchanged as the request's
     * propertyId.
     */
    var propertyId: String = ""
    /**
     * Empty when the extra is missing; it is sent as the request's unitNumber.
     */
    var unitId: String = ""

    /**
     * Written only by the combined-validation observer and read by the create button's click
     * handler. It stays false until every one of the six fields has changed at least once, because
     * each stream skips its first emission and combineLatest waits for all sources.
     */
    var isAllValid: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up_step_two)
        // Sets serverAPI from the application component before initUi, so the create button's
        // request path always has an instance.
        serverAPI = App.appComponent.getServerAPI()
        propertyId = intent.getStringExtra("propertyId") ?: ""
        unitId = intent.getStringExtra("unitId") ?: ""
        initUi()
        adjustUIForTargets()
        changeBackground(mainLayout)
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.signUpStepTwo)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        changeBackground(mainLayout)
    }

    /**
     * After any activity started from here returns, this screen also closes if the data manager
     * reports an active state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (dataManager.isActive == true) {
            finish()
        }
    }

    override fun initUi() {

        ivBack.setOnClickListener {
            onBackPressed()
        }

        // The button starts dimmed (alpha 50 of 255) but stays clickable. A click while the form
        // is invalid shows the field-validator alert instead of sending anything.
        btnCreate.isActivated = false
        btnCreate.background.alpha = 50
        btnCreate.setOnClickListener {
            // Checks run in order: connectivity, then the combined isAllValid flag, then the phone
            // number again with the same Utils check before addUserApp is called.
            if (checkConnection()) {
                hideKeyboard()
                if (isAllValid) {
                    hideKeyboard()
                    if (Utils.isPhoneNumberValid(etPhoneNumber.text.toString())) {
                        addUserApp()
                    } else {
                        showDialogAlert(
                            resources.getString(R.string.visitor_phone_validation),
                            resources.getString(R.string.common_alert),
                            false
                        )
                    }
                } else {
                    showDialogAlert(
                        resources.getString(R.string.common_field_validator),
                        resources.getString(R.string.common_alert),
                        false
                    )
                }
            } else {
                Toast.makeText(this, getString(R.string.common_enable_internet), Toast.LENGTH_SHORT)
                    .show()
            }
        }

        // textChanges emits the current text as soon as it is subscribed; skip(1) drops that
        // emission, so no field shows an error until the user edits it.
        var firstNameObservable = RxTextView.textChanges(etFirstName).skip(1).map { t -> t.isNotEmpty() }
        val lastNameObservable = RxTextView.textChanges(etLastName).skip(1).map { t -> t.isNotEmpty() }
        val emailObservable = RxTextView.textChanges(etEmail).skip(1)
            .map { t -> Patterns.EMAIL_ADDRESS.matcher(t).matches() }
        val phoneNoObservable = RxTextView.textChanges(etPhoneNumber).skip(1)
            .map { t -> Utils.isPhoneNumberValid(t.toString()) }
        val passwordObservable = RxTextView.textChanges(etPassword).skip(1)
            .map { t -> Utils.isValidPasswordPattern(t.toString()) }
        // Valid when at least 10 characters long and equal to a non-empty password
        val confirmPasswordObservable =
            RxTextView.textChanges(etConfirmPassword).skip(1).map { t ->
                t.length >= 10 && !(etPassword?.text?.toString().isNullOrEmpty()) &&
                        etConfirmPassword.text.toString() == etPassword.text.toString()
            }

        // Keeps the confirmation check current when the password changes, because
        // confirmPasswordObservable only listens to the confirmation field.
        etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Re-checks when the confirmation icon is still hidden, or when the confirmation
                // is non-empty and no longer equals the new password. Setting the confirmation
                // text to itself makes confirmPasswordObservable emit and run its comparison
                // again.
                if (!(ivConfirmPasswordStatusIcon.isVisible()) || (!(etConfirmPassword?.text?.toString()
                        .isNullOrEmpty()) && (etConfirmPassword.text.toString() != etPassword.text.toString()))
                ) {
                    etConfirmPassword.setText(etConfirmPassword.text)
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // Each per-field subscription updates only that field's views and never touches
        // isAllValid; the combined stream below handles that separately.
        val firstNameDisposable = firstNameObservable.subscribe {
            changeValidationErrorViews(
                it,
                ivFirstNameStatusIcon,
                vFirstNameLine,
                tvFirstNameError
            )
        }

        val lastNameDisposable = lastNameObservable.subscribe {
            changeValidationErrorViews(
                it,
                ivLastNameStatusIcon,
                vLastNameLine,
                tvLastNameError
            )
        }
        val emailDisposable = emailObservable.subscribe {
            changeValidationErrorViews(
                it,
                ivEmailStatusIcon,
                vEmailLine,
                tvEmailError
            )
        }
        val phoneDisposable = phoneNoObservable.subscribe {
            changeValidationErrorViews(
                it,
                ivPhoneNumberStatusIcon,
                vPhoneNumberLine,
                tvPhoneNumberError
            )
        }
        val passwordDisposable = passwordObservable.subscribe {
            changeValidationErrorViews(
                it,
                ivPasswordStatusIcon,
                vPasswordLine,
                tvPasswordError
            )

        }
        val confirmPasswordDisposable = confirmPasswordObservable.subscribe {
            changeValidationErrorViews(
                it,
                ivConfirmPasswordStatusIcon,
                vConfirmPasswordLine,
                tvConfirmPasswordError
            )
        }

        // Emits the AND of the latest value from each field once all six have emitted, then again
        // on every change. Five valid fields with an unmatched confirmation give false.
        val validObservable =
            Observable.combineLatest(
                firstNameObservable,
                lastNameObservable,
                emailObservable,
                phoneNoObservable,
                passwordObservable,
                confirmPasswordObservable,
                Function6<Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean> { t1, t2, t3, t4, t5, t6 ->
                    t1 && t2 && t3 && t4 && t5 && t6
                }
            )

        val disposableObserver = object : DisposableObserver<Boolean>() {
            override fun onComplete() {
            }

            // Mirrors the combined result onto the button: activated with full alpha 255 when
            // every field passes, otherwise deactivated with alpha 50.
            override fun onNext(t: Boolean) {
                isAllValid = t
                if (isAllValid) {
                    btnCreate.isActivated = true
                    btnCreate.background.alpha = 255
                } else {
                    btnCreate.isActivated = false
                    btnCreate.background.alpha = 50
                }
            }

            override fun onError(e: Throwable) {
            }

        }
        // The progress view is hidden at start; showProgress and hideProgress toggle it around the
        // network call.
        progress.invisible()
        // Every subscription made above, the combined observer plus the six per-field ones, is
        // handed to rxAddSubscription.
        rxAddSubscription(validObservable.subscribeWith(disposableObserver))
        rxAddSubscription(firstNameDisposable)
        rxAddSubscription(lastNameDisposable)
        rxAddSubscription(emailDisposable)
        rxAddSubscription(phoneDisposable)
        rxAddSubscription(passwordDisposable)
        rxAddSubscription(confirmPasswordDisposable)
        setBackGround()
    }

    /**
     * The status icon is made visible on every call, so a field shows either a tick or a cross
     * once it has been edited.
     */
    private fun changeValidationErrorViews(
        valid: Boolean,
        ivStatusIcon: ImageView,
        vBottomLine: View,
        tvError: TextView
    ) {
        ivStatusIcon.visible()
        // Valid fields get a green underline, a hidden error text and a white-tinted tick. Invalid
        // ones get a red underline, a shown error text and a red-tinted close icon.
        if (valid) {
            vBottomLine.backgroundColor =
                ContextCompat.getColor(
                    this,
                    android.R.color.holo_green_dark
                )
            tvError.gone()
            ivStatusIcon.setImageResource(R.drawable.vector_ic_done)
            ivStatusIcon.setColorFilter(
                ContextCompat.getColor(
                    this,
                    android.R.color.white
                )
            )
        } else {
            vBottomLine.backgroundColor =
                ContextCompat.getColor(
                    this,
                    android.R.color.holo_red_dark
                )
            tvError.visible()
            ivStatusIcon.setImageResource(R.drawable.ic_close_white)
            ivStatusIcon.setColorFilter(
                ContextCompat.getColor(
                    this,
                    android.R.color.holo_red_dark
                )
            )
        }
    }

    /**
     * Sends the form contents as a new-account request. userTypeId and appType are fixed strings,
     * and bundleIdentifier comes from BaseUtil.
     */
    private fun addUserApp() {
        showProgress()
        addUserAppRequest.userTypeId = "4"
        addUserAppRequest.email = etEmail.text.toString()
        addUserAppRequest.firstname = etFirstName.text.toString()
        addUserAppRequest.lastname = etLastName.text.toString()
        addUserAppRequest.propertyId = propertyId
        addUserAppRequest.unitNumber = unitId
        addUserAppRequest.appType = "rise_native"
        addUserAppRequest.phoneNo = etPhoneNumber.text.toString()
        addUserAppRequest.password = etPassword.text.toString()
        addUserAppRequest.bundleIdentifier = BaseUtil.getBundleIdentifier()

        // enqueueWithRetry delivers the result to the listener below; hideProgress runs at the end
        // of onResponse and in onFailure.
        val call = serverAPI.addUserApp(addUserAppRequest)
        ApiHelper.enqueueWithRetry(
            call,
            object : OnCallbackListener<AddUserAppResponse> {
                override fun onResponse(response: AddUserAppResponse?) {

                    // A null response skips the branches and calls handleError; hideProgress still
                    // runs after it.
                    response?.let {
                        // A missing code is treated as 0, so it falls into the else branch with
                        // non-200 codes.
                        when (response.code ?: 0) {
                            200 -> {

                                // With code 200 and enableAutoRegistration true, this screen opens
                                // WelcomeActivity with the email, password and is_autologin flag,
                                // using request code 1022, then finishes. If the flag is false or
                                // absent, any server message is shown with isSuccessfull true, so
                                // OK closes the screen. With no message, nothing is shown and the
                                // screen stays open.
                                if (response.enableAutoRegistration != null) {
                                    if (response.enableAutoRegistration == true) {
                                        val intent = Intent(
                                            this@SignUpStepTwoActivity,
                                            WelcomeActivity::class.java
                                        )
                                        intent.putExtra(
                                            "email",
                                            etEmail.text.toString()
                                        )
                                        intent.putExtra(
                                            "password",
                                            etPassword.text.toString()
                                        )
                                        intent.putExtra(
                                            "is_autologin",
                                            true
                                        )
                                        startActivityForResult(
                                            intent,
                                            1022
                                        )
                                        finish()
                                    } else if (response.message != null) {
                                        this@SignUpStepTwoActivity.showDialogAlert(
                                            response.message!!,
                                            this@SignUpStepTwoActivity.resources.getString(R.string.common_alert),
                                            true
                                        )
                                    }
                                } else if (response.message != null) {
                                    showDialogAlert(
                                        response.message!!,
                                        resources.getString(R.string.common_alert),
                                        true
                                    )
                                }

                            }
                            else -> {
                                // For non-200 codes the message is preferred over data. The
                                // two-argument showDialogAlert is used, which takes no close-on-OK
                                // flag. If both are null, no alert appears.
                                if (response.message != null)
                                    showDialogAlert(
                                        response.message!!,
                                        resources.getString(R.string.common_alert)
                                    )
                                else if (response.data != null) {
                                    showDialogAlert(
                                        response.data!!,
                                        resources.getString(R.string.common_alert)
                                    )
                                }
                            }
                        }
                    } ?: handleError()
                    hideProgress()

                }

                // A failed call only hides the progress view; no alert is shown from this
                // callback.
                override fun onFailure(
                    call: Call<AddUserAppResponse>,
                    errorModel: ErrorModel,
                    isRetryOption: Boolean
                ) {
                    hideProgress()
                }
            })
    }

    /**
     * When isSuccessfull is true, pressing OK finishes the activity; otherwise OK only closes the
     * alert.
     */
    fun showDialogAlert(alertText: String, title: String, isSuccessfull: Boolean) {
        alert(
            alertText,
            title
        ) {
            okButton {
                if (isSuccessfull) {
                    finish()
                }
            }
        }
            .show()
    }

    private fun adjustUIForTargets() {
        // The eclipse image is hidden by default and shown only for the "amproperties" build
        // flavor.
        ivBackgroundEclipse.gone()
        when (BuildConfig.FLAVOR) {
            "amproperties" -> {
                ivBackgroundEclipse.visible()
            }

        }
        // The name, email and password fields get white text and whiteActive hint colors, applied
        // the same way for every flavor.
        etFirstName.setTextColor(ContextCompat.getColor(applicationContext, R.color.white))
        etFirstName.setHintTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.whiteActive
            )
        )
        etLastName.setTextColor(ContextCompat.getColor(applicationContext, R.color.white))
        etLastName.setHintTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.whiteActive
            )
        )
        etEmail.setTextColor(ContextCompat.getColor(applicationContext, R.color.white))
        etEmail.setHintTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.whiteActive
            )
        )
        etPassword.setTextColor(ContextCompat.getColor(applicationContext, R.color.white))
        etPassword.setHintTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.whiteActive
            )
        )
        etConfirmPassword.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.white
            )
        )
        etConfirmPassword.setHintTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.whiteActive
            )
        )
    }
}
