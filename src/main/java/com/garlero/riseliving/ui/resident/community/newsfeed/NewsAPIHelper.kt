/*
 * Sends a like or unlike for one news post to the server without reporting the outcome to the
 * caller. The request body carries the post id, the signed-in user's id and the new state. The
 * answer is ignored and a failure is only logged, so the screen must already show the new state
 * itself.
 */
package com.garlero.riseliving.ui.resident.community.newsfeed

import com.garlero.riseliving.App
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import retrofit2.Call
import timber.log.Timber

/**
 * News calls made from several screens without waiting for their answer.
 */
object NewsAPIHelper {

    // Sets whether the signed-in user likes the post
    fun updateLikeStatus(newsId: String?, isLiked: Boolean) {
        // A null or empty id sends nothing.
        if (newsId.isNullOrEmpty()) return
        val body = JsonObject()
        body.addProperty("news_id", newsId)
        body.addProperty("users_id", App.dataManager.userId)
        body.addProperty("is_liked", isLiked)
        val call = App.appComponent.getServerAPI().makePostRequest("/rise_api/like_news", body)
        // The empty onResponse means a success changes nothing on screen.
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<JsonElement> {
            override fun onResponse(response: JsonElement?) {}

            override fun onFailure(call: Call<JsonElement>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                Timber.d("updateLikeStatus failed: ${errorModel?.msg}")
            }
        })
    }
}
