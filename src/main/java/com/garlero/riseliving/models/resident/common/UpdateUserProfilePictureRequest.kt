/*
 * The request body Gson writes for changing a profile picture: the token, the user id under
 * "users_id" and the picture under "imagedata".
 */
package com.garlero.riseliving.models.resident.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UpdateUserProfilePictureRequest {

    @SerializedName("token")
    @Expose
    var token: String? = null

    @SerializedName("users_id")
    @Expose
    var userId: String? = null

    /* The picture as a base64 string */
    @SerializedName("imagedata")
    @Expose
    var imagedata: String? = null
}
