package com.garlero.riseliving.models.resident.schindler

/* errorMessage is set only on the client when the call fails */
class RecentElevatorResponse {

    var errorMessage: String? = null
}
