/*
 * Shows only the cab name passed to newInstance, with a close link that dismisses the dialog.
 */
package com.garlero.riseliving.ui.resident.schindler

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.garlero.riseliving.databinding.FragmentLargeElevatorBinding

/**
 * The assigned elevator's name in large letters.
 */
class LargeElevatorFragment : DialogFragment() {

    private var binding: FragmentLargeElevatorBinding? = null

    companion object {
        private const val CAB_NAME = "cab_name"

        fun newInstance(cabName: String?) = LargeElevatorFragment().apply {
            // The name is stored in the arguments rather than in a field, so it is still there
            // when the system restores the dialog.
            arguments = Bundle().apply { putString(CAB_NAME, cabName) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLargeElevatorBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null cab name leaves the text empty.
        binding?.tvCabName?.text = arguments?.getString(CAB_NAME)
        binding?.tvClose?.setOnClickListener { dismiss() }
    }
}
