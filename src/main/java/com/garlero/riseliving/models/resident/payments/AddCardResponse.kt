/*
 * Gson-read result of adding or editing a card, with a status code and a message.
 */
package com.garlero.riseliving.models.resident.payments

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* Answer to adding or editing a card; err carries the reason of a refusal */
class AddCardResponse {

    /**
     * Nullable, so an absent code is null and is distinct from any number the server sends.
     */
    @SerializedName("code")
    @Expose
    var code: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("err")
    @Expose
    var err: String? = null
}
