/*
 * Supplies the app's Dagger networking graph: a stored base URL, one shared OkHttp client and a
 * Retrofit instance that builds the two API interfaces. Each outgoing request passes through an
 * interceptor that adds headers when its URL contains the app's base URL. The bearer token is
 * added only while the DataManager reports an active session, and a 200 reply resets a stored
 * 500-error count. Rx return types get a wrapping call adapter, so that HTTP failures of methods
 * annotated with ErrorType reach subscribers as NetworkException carrying the parsed error body.
 * The client and the cached token live in the companion object, so they are shared by every module
 * instance.
 */
package com.garlero.riseliving.di.module

import android.content.Context
import android.util.Log

import com.datadog.android.DatadogInterceptor
import com.google.gson.GsonBuilder
import com.garlero.riseliving.network.ErrorType
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.ServerResidentAPI
import com.garlero.riseliving.network.TokenHelper
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.LocaleHelper

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

import kotlin.reflect.KClass

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import timber.log.Timber

@Module
class NetworkModule {

    /**
     * Created lazily on the first intercepted request from the "loginData" preferences, then
     * reused by later requests.
     */
    var dataManager: DataManager? = null

    @Provides
    fun provideServerUrl(@ApplicationContext aContext: Context): String {
        // If the "base_url" key is missing or holds null, an empty string is returned.
        val preferences = aContext.getSharedPreferences("loginData", Context.MODE_PRIVATE)
        return preferences.getString("base_url", "") ?: ""
    }

    @Provides
    fun provideInterceptor(): HttpLoggingInterceptor {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // With level NONE this interceptor logs nothing, although it is still part of the chain.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        return httpLoggingInterceptor
    }

    @Provides
    fun provideInterceptorGlobalResponse(
        @ApplicationContext aContext: Context
    ): Interceptor {
        // Each request takes one of three paths: active session on the base URL gets the full
        // header set with the token, base URL without a session gets only Accept, locale and
        // platform, and any other host is sent unchanged.
        return Interceptor { chain: Interceptor.Chain ->
            if (dataManager == null) dataManager =
                DataManager(aContext.getSharedPreferences("loginData", Context.MODE_PRIVATE))
            var request = if (dataManager?.isActive == true &&
                chain.request().url.toString().contains(BaseUtil.getBaseUrl(aContext))) {
                    // The token is decrypted only while the cached value is null; updateAuthToken
                    // replaces the cached value for later requests.
                    authToken = if (authToken != null) authToken else TokenHelper.decryptData()
                    // Existing Authorization and Accept headers are removed first, so the values
                    // added here are the only ones sent.
                    chain.request().newBuilder().removeHeader("Authorization")
                        .removeHeader("authorization")
                        .removeHeader("Accept")
                        .addHeader("Authorization", "Bearer $authToken")
                        .addHeader("Accept", "application/json")
                        .addHeader("locale", LocaleHelper.getRequestHeaderLocale(dataManager))
                        .addHeader("endpoint_id", dataManager?.endPointID ?: "")
                        .addHeader("platform", "Android_21.09.200_600828_exchangeeq")
                        .build()
                } else if (chain.request().url.toString()
                        .contains(BaseUtil.getBaseUrl(aContext))) {
                    // Unlike the branch above, no Authorization or endpoint_id header is added.
                    chain.request().newBuilder()
                        .addHeader("Accept", "application/json")
                        .addHeader("locale", LocaleHelper.getRequestHeaderLocale(dataManager))
                        .addHeader("platform", "Android_21.09.200_600828_exchangeeq")
                        .build()
                } else chain.request()
            val headerKey = "Final Headers Map"
            // The bearer token is left out of the logged headers
            val headerMap = request.headers.newBuilder().removeAll("Authorization").build().toMultimap()
            // The original request's URL is logged; the rebuilt request keeps the same URL because
            // newBuilder copies it.
            val requestUrl = chain.request().url

            // Only when the stored base URL differs from this fixed address does the log line go
            // through Timber and include the request URL; otherwise it goes to Log.d without the
            // URL.
            if (dataManager?.baseUrl != "https://app.tenant-portal.example/") {
                Timber.d("$headerKey: $headerMap, URL: $requestUrl")
            } else {
                Log.d(
                    NetworkModule::class.simpleName,
                    "$headerKey: $headerMap"
                )
            }
            val originalResponse = chain.proceed(request)
            // Only a 200 reply resets the 500-error count; every other status leaves it as it is.
            when (originalResponse.code) {
                200 -> {
                    dataManager?.setCountError500(0)
                }
            }
            // The response is returned untouched, so later interceptors and Retrofit see the
            // server's reply as-is.
            originalResponse
        }
    }

    @Provides
    fun provideClient(
        interceptor: HttpLoggingInterceptor,
        interceptorGlobalResponse: Interceptor
    ): OkHttpClient {

        // Only the first call builds the client; later calls return the same instance and ignore
        // the interceptors passed in. Application interceptors run in the order they are added, so
        // the logging interceptor sees the request before the global interceptor adds its headers.
        // A write timeout of 0 means OkHttp applies no write timeout.
        if (okHttpClient == null) okHttpClient = OkHttpClient.Builder()
            .addNetworkInterceptor(DatadogInterceptor())
            .addInterceptor(interceptor)
            .addInterceptor(interceptorGlobalResponse)
            .connectTimeout(2000, TimeUnit.SECONDS)
            .readTimeout(2000, TimeUnit.SECONDS)
            .writeTimeout(0, TimeUnit.SECONDS)
            .build()
        return okHttpClient!!
    }

    companion object {
        var okHttpClient: OkHttpClient? = null
        /**
         * Cached bearer token, shared by every request that goes through the global interceptor.
         */
        private var authToken: String? = null

        fun getOkHttpClientInstance(): OkHttpClient? {
            return okHttpClient
        }

        fun updateAuthToken(authToken: String) {
            this.authToken = authToken
        }
    }

    @Provides
    fun provideRetrofit(client: OkHttpClient, serverUrl: String): Retrofit {
        // serializeNulls writes null fields into request bodies, and setLenient lets Gson accept
        // loosely formed JSON.
        val gson = GsonBuilder()
            .serializeNulls()
            .setPrettyPrinting()
            .setLenient()
            .create()

        // Calls made through the wrapper factory run asynchronously, because it wraps
        // RxJava2CallAdapterFactory.createAsync.
        return Retrofit.Builder()
            .baseUrl(serverUrl)
            .client(client)
            .addCallAdapterFactory(RxCallAdapterWrapperFactory.createAsync())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    @Provides
    fun provideServerAPI(retrofit: Retrofit): ServerAPI = retrofit.create(ServerAPI::class.java)

    @Provides
    fun provideServerResidentAPI(retrofit: Retrofit): ServerResidentAPI =
        retrofit.create(ServerResidentAPI::class.java)

    // Wraps the RxJava2 adapters so that HTTP errors of calls annotated with ErrorType become NetworkException
    class RxCallAdapterWrapperFactory(
        private val rxJava2CallAdapterFactory: RxJava2CallAdapterFactory
    ) : CallAdapter.Factory() {

        override fun get(
            returnType: Type,
            annotations: Array<Annotation>,
            retrofit: Retrofit
        ): CallAdapter<*, *>? {
            // Returning null for plain retrofit2.Call return types lets Retrofit move on to its
            // next factory, so those methods are not wrapped.
            return if (returnType.toString().contains("retrofit2.Call")) {
                null
            } else RxCallAdapterWrapper(
                annotations,
                retrofit,
                rxJava2CallAdapterFactory.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>
            )
        }

        private inner class RxCallAdapterWrapper(
            val annotations: Array<Annotation>,
            val retrofit: Retrofit,
            private val callAdapter: CallAdapter<Any, Any>
        ) : CallAdapter<Any, Any> {
            override fun responseType(): Type = callAdapter.responseType()
            /**
             * Each Rx type replaces its error with the result of handleError and keeps its
             * successful values; any other adapted object is returned unchanged.
             */
            override fun adapt(call: Call<Any>): Any = when (val any = callAdapter.adapt(call)) {
                is Observable<*> -> any.onErrorResumeNext(Function { throwable ->
                    Observable.error(
                        handleError(annotations, retrofit, throwable)
                    )
                })
                is Maybe<*> -> any.onErrorResumeNext(Function { throwable ->
                    Maybe.error(
                        handleError(annotations, retrofit, throwable)
                    )
                })
                is Single<*> -> any.onErrorResumeNext(Function { throwable ->
                    Single.error(
                        handleError(annotations, retrofit, throwable)
                    )
                })
                is Flowable<*> -> any.onErrorResumeNext(Function { throwable ->
                    Flowable.error(
                        handleError(annotations, retrofit, throwable)
                    )
                })
                is Completable -> any.onErrorResumeNext(Function { throwable ->
                    Completable.error(
                        handleError(annotations, retrofit, throwable)
                    )
                })
                else -> any
            }
        }

        // Example: a method annotated with ErrorType(type = Foo::class) that gets a 422 reply
        // fails with a NetworkException holding the error body converted to Foo, with the
        // HttpException's message ("HTTP 422 ..."). Errors that are not HttpException, such as IO
        // failures, and methods without the annotation pass through unchanged.
        fun handleError(annotations: Array<Annotation>, retrofit: Retrofit, throwable: Throwable): Throwable {
            val errorAnnotation: ErrorType? =
                annotations.firstOrNull { it is ErrorType } as? ErrorType
            return if (errorAnnotation != null && throwable is HttpException) NetworkException(
                parseError(
                    retrofit,
                    throwable as HttpException,
                    errorAnnotation.type
                ),
                throwable.message(),
                throwable
            ) else throwable
        }

        private fun parseError(
            retrofit: Retrofit,
            httpException: HttpException,
            kClass: KClass<out Any>
        ): Any? {
            // The result is null when the response was successful, when there is no response, or
            // when there is no error body. Otherwise Retrofit's registered converter, Gson here,
            // turns the body into kClass with no annotations.
            return if (httpException.response()
                    ?.isSuccessful == true
            ) null
            else httpException.response()?.errorBody()?.let {
                retrofit.responseBodyConverter<Any>(
                    kClass.java,
                    emptyArray()
                ).convert(it)
            }
        }

        companion object {
            fun createAsync(): RxCallAdapterWrapperFactory {
                return RxCallAdapterWrapperFactory(RxJava2CallAdapterFactory.createAsync())
            }
        }
    }

    /**
     * Holds the parsed error body (it may be null), the HTTP message and the original exception.
     * The original exception is kept in the throwable field.
     */
    class NetworkException(
        val error: Any?,
        override val message: String = "",
        val throwable: Throwable,
    ) : RuntimeException()
}
