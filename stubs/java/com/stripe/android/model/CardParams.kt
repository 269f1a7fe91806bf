// Stand-in for the Stripe Android SDK: the card entered by the user; see README.
package com.stripe.android.model

class CardParams(
    val number: String,
    val expMonth: Int,
    val expYear: Int,
    val cvc: String?
) {
    var name: String? = null
    var address: Address? = null
}
