package com.garlero.riseliving.ui.common.events.list.model

/**
 * One filter chip above the events list. isBgRequired gives an unselected chip its grey
 * background.
 */
class FilterChipItem(
    var name: String? = null,
    var isSelected: Boolean = false,
    var isBgRequired: Boolean = false,
)
