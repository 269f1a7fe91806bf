// Stand-in for the Datadog SDK (a monitoring service, not rebuilt here): passes requests through; see README.
package com.datadog.android

import okhttp3.Interceptor
import okhttp3.Response

class DatadogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
