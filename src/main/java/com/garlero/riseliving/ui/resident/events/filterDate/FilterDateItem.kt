package com.garlero.riseliving.ui.resident.events.filterDate

/**
 * One chip of a filter row. filterType is the key the list acts on ("WO_OPEN", "WO_COMPLETED",
 * "WO_CLOSED", or "DEFAULT" for chips matched by id or name); backgroundColor is a colour resource
 * for a selected carrier chip.
 */
class FilterDateItem(
    var name: String = "",
    var id: String = "",
    var isSelected: Boolean = false,
    var filterType: String = "DEFAULT",
    var backgroundColor: Int = 0,
)
