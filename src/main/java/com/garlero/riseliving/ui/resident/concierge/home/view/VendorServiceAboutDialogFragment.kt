/*
 * Shows a vendor's name and full description in a dialog with a close button. Both texts travel in
 * the fragment arguments, so they are still there when the system recreates the dialog.
 */
package com.garlero.riseliving.ui.resident.concierge.home.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.garlero.riseliving.R

/**
 * The whole "about" text of a vendor.
 */
class VendorServiceAboutDialogFragment : DialogFragment() {

    companion object {
        private const val NAME = "name"
        private const val ABOUT = "about"

        /**
         * Use this factory rather than the constructor, because the dialog reads its texts only
         * from these two arguments.
         */
        fun newInstance(name: String, about: String) = VendorServiceAboutDialogFragment().apply {
            arguments = Bundle().apply {
                putString(NAME, name)
                putString(ABOUT, about)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_vendor_about, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument leaves that text empty.
        view.findViewById<TextView>(R.id.tvTitle).text = arguments?.getString(NAME)
        view.findViewById<TextView>(R.id.tvAbout).text = arguments?.getString(ABOUT)
        // Closing only dismisses the dialog; nothing is reported back.
        view.findViewById<View>(R.id.tvClose).setOnClickListener { dismiss() }
    }
}
