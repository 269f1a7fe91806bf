// Stand-in for the Stripe Android SDK: a billing address; see README.
package com.stripe.android.model

/**
 * Equality here is by identity, unlike Stripe's Address, a data class that compares field values.
 */
class Address(
    val city: String?,
    val state: String?,
    val postalCode: String?,
    val country: String?,
    val line1: String?,
    val line2: String?
) {
    class Builder {
        private var city: String? = null
        private var state: String? = null
        private var postalCode: String? = null
        private var country: String? = null
        private var line1: String? = null
        private var line2: String? = null

        fun setCity(city: String?) = apply { this.city = city }

        fun setState(state: String?) = apply { this.state = state }

        fun setPostalCode(postalCode: String?) = apply { this.postalCode = postalCode }

        fun setCountry(country: String?) = apply { this.country = country }

        fun setLine1(line1: String?) = apply { this.line1 = line1 }

        fun setLine2(line2: String?) = apply { this.line2 = line2 }

        fun build() = Address(city, state, postalCode, country, line1, line2)
    }
}
