/*
 * Implemented by the screen that opens an options sheet; the sheet reports a tap through the
 * single method.
 */
package com.garlero.riseliving.ui.common.bottomSheet

/**
 * Told which action of an options sheet was tapped, as the sheet's action name ("EDIT",
 * "DELETE", ...).
 */
interface BottomSheetActionListener {
    fun onBottomSheetActionClick(type: String)
}
