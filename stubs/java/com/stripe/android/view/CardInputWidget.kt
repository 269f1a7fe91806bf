// Stand-in for the Stripe Android SDK: the card entry field: number, expiry (MM/YY) and CVC; cardParams is null until all
// three are well formed; see README.
package com.stripe.android.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout

import com.stripe.android.model.CardParams

class CardInputWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val etNumber = EditText(context).apply {
        hint = "1234 1234 1234 1234"
        inputType = InputType.TYPE_CLASS_NUMBER
    }
    private val etExpiry = EditText(context).apply {
        hint = "MM/YY"
        inputType = InputType.TYPE_CLASS_DATETIME
    }
    private val etCvc = EditText(context).apply {
        hint = "CVC"
        inputType = InputType.TYPE_CLASS_NUMBER
    }
    private val etPostalCode = EditText(context).apply { hint = "ZIP" }

    var postalCodeEnabled: Boolean = true
        set(value) {
            field = value
            etPostalCode.visibility = if (value) VISIBLE else GONE
        }

    init {
        orientation = HORIZONTAL
        addView(etNumber, LayoutParams(0, LayoutParams.WRAP_CONTENT, 2f))
        addView(etExpiry, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(etCvc, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(etPostalCode, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    val cardParams: CardParams?
        get() {
            val number = etNumber.text.toString().filter { it.isDigit() }
            val expiry = Regex("^(\\d{1,2})/(\\d{2})$").find(etExpiry.text.toString().trim())
            val cvc = etCvc.text.toString().trim()
            // Takes any 12+ digits and past expiries; Stripe's widget rejects invalid numbers and
            // expired dates.
            if (number.length < 12 || expiry == null || !cvc.matches(Regex("^\\d{3,4}$"))) return null
            val month = expiry.groupValues[1].toInt()
            if (month !in 1..12) return null
            // ZIP is never read, so no address; Stripe's widget puts the postal code there.
            return CardParams(number, month, 2000 + expiry.groupValues[2].toInt(), cvc)
        }
}
