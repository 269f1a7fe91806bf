/*
 * Collects a signature in a bottom sheet and hands a path back through SignatureListener. The
 * caller sets the listener with setSignature before showing the sheet, and onViewCreated wires the
 * pad and the clear, close and submit buttons. Submit saves the drawn bitmap through
 * saveSignature. When nothing was drawn, it passes existingSignature back unchanged, but only
 * while that image is still shown.
 */
package com.garlero.riseliving.ui.staff.packageDetails

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.visible
import java.io.File
import java.io.FileOutputStream

/**
 * Signature pad, for a package pick-up and for signature questions of forms and bookings. The
 * signature is saved as a PNG in the cache and its path handed to the listener. An existing
 * signature (path or URL) is shown until the user signs again.
 */
class PackageSignatureFragment(private val signatureType: String = "", private val existingSignature: String? = null) :
    BottomSheetDialogFragment() {

    interface SignatureListener {
        fun onSubmitSignature(filePath: String?)
    }

    private var listener: SignatureListener? = null

    fun setSignature(listener: SignatureListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_package_signature, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rebuilt by the system (rotation, restored process) without its caller's listener: it closes
        if (listener == null) return dismiss()
        val signatureView = view.findViewById<SignatureView>(R.id.signatureView)
        val ivExistingSignature = view.findViewById<ImageView>(R.id.ivExistingSignature)
        // Back presses and outside taps cannot close the sheet, so it is left only through close
        // or submit.
        isCancelable = false
        if (signatureType == "SIGNATURE_FORM_TYPE") {
            view.findViewById<TextView>(R.id.tvTitle).setText(R.string.common_signature)
        }
        if (!existingSignature.isNullOrEmpty()) {
            ivExistingSignature.visible()
            Glide.with(this).load(existingSignature).into(ivExistingSignature)
            // A touch on the pad hides the old image and then hands the event on to the pad's own
            // handling, so drawing still works; returning that result keeps the gesture going.
            signatureView.setOnTouchListener { v, event ->
                ivExistingSignature.gone()
                v.onTouchEvent(event)
            }
        }
        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }
        view.findViewById<Button>(R.id.btnClear).setOnClickListener {
            signatureView.clear()
            ivExistingSignature.gone()
        }
        view.findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            // With nothing drawn, submit returns the old signature only while its image is
            // visible; after Clear or a touch has hidden it, the tap does nothing and the sheet
            // stays open.
            if (!signatureView.isSigned) {
                if (!existingSignature.isNullOrEmpty() && ivExistingSignature.visibility == View.VISIBLE) {
                    listener?.onSubmitSignature(existingSignature)
                    dismiss()
                }
                return@setOnClickListener
            }
            listener?.onSubmitSignature(saveSignature(signatureView.getSignatureBitmap()))
            dismiss()
        }
    }

    private fun saveSignature(bitmap: Bitmap): String? {
        return try {
            // The timestamp in the name keeps each save in its own cache file.
            val file = File(requireContext().cacheDir, "signature_${System.currentTimeMillis()}.png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
