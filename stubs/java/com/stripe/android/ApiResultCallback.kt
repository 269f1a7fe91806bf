// Stand-in for the Stripe Android SDK: result of an SDK call; see README.
package com.stripe.android

interface ApiResultCallback<in ResultType> {
    fun onSuccess(result: ResultType)

    fun onError(e: Exception)
}
