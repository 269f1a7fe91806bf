/*
 * This carries only an error text, and no field is read from JSON.
 */
package com.garlero.riseliving.models.resident.chat

class DeleteGroupResponse {

    var errorMessage: String? = null
}
