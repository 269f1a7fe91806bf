// Stand-in for the Stripe Android SDK: card tokens. No card is sent to Stripe here: a token is refused unless a test sets the one
// to give (testCardToken); see README.
package com.stripe.android

import android.content.Context

import com.stripe.android.model.CardParams
import com.stripe.android.model.Token

class Stripe(val context: Context, val publishableKey: String) {

    companion object {
        /** Set by a test: the token id the next card gets. */
        @Volatile
        var testCardToken: String? = null
    }

    fun createCardToken(
        cardParams: CardParams,
        idempotencyKey: String? = null,
        stripeAccountId: String? = null,
        callback: ApiResultCallback<Token>
    ) {
        // Answers synchronously and ignores idempotencyKey and stripeAccountId, unlike Stripe,
        // which answers asynchronously.
        val token = testCardToken
        if (token != null) {
            callback.onSuccess(Token(token))
        } else {
            callback.onError(Exception("Your card was declined."))
        }
    }
}
