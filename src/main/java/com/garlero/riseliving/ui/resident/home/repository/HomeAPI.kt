package com.garlero.riseliving.ui.resident.home.repository

import com.garlero.riseliving.models.resident.home.homeFeed.HomeNewsListResponse
import com.garlero.riseliving.models.resident.home.property.HomePageResponse
import com.garlero.riseliving.models.resident.home.property.SocialFeedResponse
import com.garlero.riseliving.models.resident.home.weather.WeatherAPIResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The resident home screen's calls; same base URL and client as ServerAPI.
 */
interface HomeAPI {

    /* Cover, header and quick actions of the property */
    @GET("/api/properties/{propertyId}/home-page")
    fun getHomePage(@Path("propertyId") propertyId: String?): Call<HomePageResponse>

    /* Latest news posts of the property */
    @GET("/api/properties/{propertyId}/home-feed")
    fun getHomeNewsList(@Path("propertyId") propertyId: String?): Call<HomeNewsListResponse>

    /* Latest posts of the property's social network accounts */
    @GET("/api/properties/{propertyId}/social-feed")
    fun getSocialFeed(@Path("propertyId") propertyId: String?): Call<SocialFeedResponse>

    /* Current weather at the property */
    @GET("/api/properties/{propertyId}/weather")
    fun getWeather(@Path("propertyId") propertyId: String?): Call<WeatherAPIResponse>
}
