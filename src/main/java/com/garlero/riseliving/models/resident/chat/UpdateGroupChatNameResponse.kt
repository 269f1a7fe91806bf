/*
 * This has no field mapped from JSON, only an error text.
 */
package com.garlero.riseliving.models.resident.chat

class UpdateGroupChatNameResponse {

    var errorMessage: String? = null
}
