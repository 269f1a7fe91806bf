package com.garlero.riseliving.ui.resident.automation.saltoSvn.model

/**
 * A Salto lock found nearby by the Salto SVN scan.
 */
class SaltoSvnDoor(
    var deviceId: String? = null,
    var name: String? = null
)
