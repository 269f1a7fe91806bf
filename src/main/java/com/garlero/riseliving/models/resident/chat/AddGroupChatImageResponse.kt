/*
 * This holds only an error text, and no field is mapped from JSON.
 */
package com.garlero.riseliving.models.resident.chat

class AddGroupChatImageResponse {

    var errorMessage: String? = null
}
