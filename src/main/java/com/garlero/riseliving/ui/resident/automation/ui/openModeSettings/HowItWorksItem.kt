package com.garlero.riseliving.ui.resident.automation.ui.openModeSettings

/**
 * One step of the "how it works" list of a door opening mode.
 */
class HowItWorksItem(var name: String? = null)
