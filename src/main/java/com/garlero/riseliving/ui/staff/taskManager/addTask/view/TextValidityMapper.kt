/*
 * An RxJava Function from text to a flag that is true only when a non-blank character remains
 * after trimming: "  " gives false and " a " gives true.
 */
package com.garlero.riseliving.ui.staff.taskManager.addTask.view

import io.reactivex.functions.Function

/**
 * A form field is valid once it holds something other than blanks.
 */
object TextValidityMapper : Function<CharSequence, Boolean> {
    override fun apply(text: CharSequence): Boolean = text.toString().trim().isNotEmpty()
}
