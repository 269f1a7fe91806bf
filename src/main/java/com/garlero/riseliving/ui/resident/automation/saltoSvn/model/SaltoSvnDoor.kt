package com.garlero.riseliving.ui.resident.automation.saltoSvn.model

/**
 * A Salto lock found nearby by the Salto SVN scan. The present callers only pass the list on.
 */
class SaltoSvnDoor
