/*
 * Shows the call's message and cab name from the arguments set by newInstance. The show-large link
 * opens LargeElevatorFragment with the same cab name, and Done closes the dialog.
 */
package com.garlero.riseliving.ui.resident.schindler

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.garlero.riseliving.databinding.FragmentElevatorSuccessBinding

/**
 * The elevator assigned to a call; it can be shown large to read from afar.
 */
class ElevatorSuccessFragment : DialogFragment() {

    private var binding: FragmentElevatorSuccessBinding? = null

    companion object {
        private const val MESSAGE = "message"
        private const val CAB_NAME = "cab_name"

        fun newInstance(message: String?, cabName: String?) = ElevatorSuccessFragment().apply {
            // Both values may be null; a null cab name leaves its text empty.
            arguments = Bundle().apply {
                putString(MESSAGE, message)
                putString(CAB_NAME, cabName)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentElevatorSuccessBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.tvMessage?.text = arguments?.getString(MESSAGE)
        binding?.tvCabName?.text = arguments?.getString(CAB_NAME)
        binding?.tvShowLarge?.setOnClickListener {
            // The large view is shown through parentFragmentManager, so it is a sibling of this
            // dialog and stays open if this one is dismissed.
            LargeElevatorFragment.newInstance(arguments?.getString(CAB_NAME)).show(parentFragmentManager, "large_elevator")
        }
        binding?.btnDone?.setOnClickListener { dismiss() }
    }
}
