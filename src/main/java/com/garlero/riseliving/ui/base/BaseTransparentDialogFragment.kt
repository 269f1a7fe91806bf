/*
 * Clears the window background each time the fragment starts, after super.onStart. While no dialog
 * or window exists, the safe calls make it a no-op.
 */
package com.garlero.riseliving.ui.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import dagger.hilt.android.AndroidEntryPoint

/**
 * A dialog fragment whose window has no background of its own, so only its layout shows.
 */
@AndroidEntryPoint
abstract class BaseTransparentDialogFragment : Hilt_BaseTransparentDialogFragment() {

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
