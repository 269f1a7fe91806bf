/*
 * Asks SharedViewModel for the QR code on create and draws the success answer's text as a QR
 * bitmap. Loading, failure and success switch between a progress bar and a retry icon that sends
 * the request again. The PIN is read from dataManager when the views are set up and again whenever
 * the reset event arrives. A reset needs a connection and keeps a progress dialog up until that
 * event.
 */
package com.garlero.riseliving.ui.common.qrScan

import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.splitPincode
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.common.shared.SharedViewModel
import com.garlero.riseliving.utils.qrcode.QRGContents
import com.garlero.riseliving.utils.qrcode.QRGEncoder
import com.garlero.riseliving.visible

import timber.log.Timber

/**
 * The user's personal QR code from the server, with the package PIN stored for the user and a way
 * to reset that PIN.
 */
class QRCodeActivity : BaseActivity() {

    private val sharedViewModel: SharedViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_code)
        initUi()
        observeLiveData()
        // The observers are attached before the first request is sent.
        sharedViewModel.getQrCode()
    }

    override fun onResume() {
        super.onResume()
        if (dataManager.isResident()) {
            sendFirebaseAnalyticsScreenView(analyticsNames.residentQRCodeActivity)
        } else {
            sendFirebaseAnalyticsScreenView(analyticsNames.staffQRCodeActivity)
        }
    }

    override fun initUi() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
        // Retry repeats the same request; its Loading result hides the icon again.
        findViewById<ImageView>(R.id.ivRetry).setOnClickListener { sharedViewModel.getQrCode() }
        findViewById<TextView>(R.id.tvResetPinCode).setOnClickListener {
            // Without a connection the reset request is not sent and no progress is shown.
            if (checkConnection()) {
                showProgress(getString(R.string.message_resetting_pincode))
                sharedViewModel.resetPinCode()
            }
        }
        showPinCode()
    }

    private fun observeLiveData() {
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        val ivRetry = findViewById<ImageView>(R.id.ivRetry)
        sharedViewModel.qrCodeEvent.observe(this) { result ->
            when (result) {
                is Result.Failure -> {
                    progressBar.gone()
                    ivRetry.visible()
                    // Falls back to a generic message when the exception carries none.
                    Toast.makeText(this, result.exception.message ?: getString(R.string.common_something_went_wrong),
                        Toast.LENGTH_SHORT).show()
                }
                is Result.Success -> {
                    progressBar.gone()
                    ivRetry.gone()
                    // A success with no qrCodeData or no qrCodeText leaves the previous image in
                    // place.
                    result.data.qrCodeData?.qrCodeText?.let { showQrCode(it) }
                }
                Result.Loading -> {
                    ivRetry.gone()
                    progressBar.visible()
                }
            }
        }
        // Whatever the event carries, the progress dialog ends and the stored PIN is read again.
        sharedViewModel.pinCodeResetEvent.observe(this) {
            hideProgress()
            showPinCode()
        }
    }

    private fun showQrCode(code: String) {
        try {
            // The 250dp size is converted to pixels for the current screen density, so the bitmap
            // matches the view's size.
            val width = resources.getDimensionPixelSize(R.dimen.dimen_250dp)
            val bitmap = QRGEncoder(code, Bundle(), QRGContents.Type.TEXT, width).encodeAsBitmap()
            findViewById<ImageView>(R.id.ivQRCode).setImageBitmap(bitmap)
        } catch (e: Exception) {
            // Encoding failures are only logged, and the image view keeps what it showed before.
            Timber.e(e)
        }
    }

    // The PIN is shown in groups of two digits; without a PIN only the reset link is offered.
    private fun showPinCode() {
        val pinCode = dataManager.getPackagePinCodeValue()
        val tvPinCode = findViewById<TextView>(R.id.tvPinCode)
        // Without a PIN the label is hidden together with the value.
        if (pinCode.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvPinCodeLabel).gone()
            tvPinCode.gone()
        } else {
            findViewById<TextView>(R.id.tvPinCodeLabel).visible()
            tvPinCode.visible()
            // The pieces from splitPincode(2) are joined with single spaces.
            tvPinCode.text = pinCode.splitPincode(2).joinToString(" ")
        }
    }
}
