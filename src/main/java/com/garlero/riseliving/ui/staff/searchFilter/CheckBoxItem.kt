package com.garlero.riseliving.ui.staff.searchFilter

/**
 * One status checkbox of a search filter.
 */
class CheckBoxItem(
    var name: String,
    var isChecked: Boolean = false,
)
