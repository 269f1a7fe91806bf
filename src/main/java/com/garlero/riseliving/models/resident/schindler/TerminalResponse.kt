package com.garlero.riseliving.models.resident.schindler

/* errorMessage is set only on the client when the call fails */
class TerminalResponse {

    var errorMessage: String? = null
}
