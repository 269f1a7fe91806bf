package com.garlero.riseliving.ui.resident.workorders

/**
 * The validity of one form field, found by its view id; textError is shown while it is invalid.
 */
class ValidationFieldItem(
    var isValid: Boolean,
    var textError: String?,
    var idField: Int,
)
