/*
 * Inflates dialog_salto_door_open as the fragment's whole view and adds no behavior of its own, so
 * showing and dismissing it rest entirely with the caller.
 */
package com.garlero.riseliving.ui.resident.automation.saltoSvn.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.garlero.riseliving.R

/**
 * Shown while the phone looks for a Salto lock to open; the card closes it when the opening ends.
 */
class SaltoDoorOpenDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_salto_door_open, container, false)
    }
}
