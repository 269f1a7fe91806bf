// Stand-in for the Stripe Android SDK: a card token; see README.
package com.stripe.android.model

class Token(val id: String)
