// Stand-in for the Datadog SDK (a monitoring service, not rebuilt here): sends nothing; see README.
package com.datadog.android;

import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Response;

public class DatadogInterceptor implements Interceptor {
  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    // Requests pass through unchanged here, while Datadog's interceptor adds trace headers to
    // requests for first-party hosts.
    return chain.proceed(chain.request());
  }
}
