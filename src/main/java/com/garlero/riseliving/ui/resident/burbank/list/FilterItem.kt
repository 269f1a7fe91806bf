package com.garlero.riseliving.ui.resident.burbank.list

/**
 * One day chip of the classes filter; value is the text shown.
 */
class FilterItem(
    var value: String? = null,
    var isSelected: Boolean = false,
)
