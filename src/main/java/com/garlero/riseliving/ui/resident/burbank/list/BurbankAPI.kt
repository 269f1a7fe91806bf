/*
 * Retrofit interface for the class list and the class details, plus a factory that builds it
 * against the app's base URL and converts answers with Gson.
 */
package com.garlero.riseliving.ui.resident.burbank.list

import android.content.Context
import com.garlero.riseliving.di.module.NetworkModule
import com.garlero.riseliving.models.common.burbank.ClassesLifeStartItem
import com.garlero.riseliving.utils.BaseUtil
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The LifeStart fitness classes of the property; same base URL and client as ServerAPI.
 */
interface BurbankAPI {

    /* The classes of the next days, in start order */
    @GET("/api/lifestart/classes")
    fun getClasses(@Query("property_id") propertyId: String?): Call<ArrayList<ClassesLifeStartItem>>

    /**
     * The leading slash makes Retrofit resolve the path from the host root of the base URL.
     * classId fills the {classId} segment.
     */
    @GET("/api/lifestart/classes/{classId}")
    fun getClassDetails(@Path("classId") classId: String?): Call<ClassesLifeStartItem>

    /**
     * create builds a new Retrofit instance on every call. If NetworkModule has no client yet, a
     * default OkHttpClient is used instead.
     */
    companion object {
        // Built on the app's signed-in client, so the calls carry the same headers
        fun create(context: Context): BurbankAPI = Retrofit.Builder()
            .baseUrl(BaseUtil.getBaseUrl(context))
            .client(NetworkModule.getOkHttpClientInstance() ?: OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(BurbankAPI::class.java)
    }
}
