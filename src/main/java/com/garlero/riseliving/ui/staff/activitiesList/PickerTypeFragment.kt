/*
 * Shows a bottom sheet where the user picks one of two task types, each shown as a localized
 * label, and sends the choice to a listener. The caller passes the starting type code and must
 * call setListener before the view is created. On Set, the listener gets the label and the type
 * code, and then the sheet closes.
 */
package com.garlero.riseliving.ui.staff.activitiesList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garlero.riseliving.R
import com.garlero.riseliving.utils.MaterialNumberPicker

/**
 * type is a 1-based code, and the picker index is type - 1; for example, type 2 selects index 1,
 * the incident label.
 */
class PickerTypeFragment(val type: Int = 1) : BottomSheetDialogFragment() {
    var fragmentListener: FragmentListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_type_task, container, false)
    }

    fun setListener(listener: FragmentListener) {
        this.fragmentListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rebuilt by the system (rotation, restored process) without its caller's listener: it closes
        if (fragmentListener == null) return dismiss()
        val values: ArrayList<String> = arrayListOf(getString(R.string.home_normal), getString(R.string.incident))
        requireView().findViewById<MaterialNumberPicker>(R.id.picker).minValue = 0
        // The picker range 0..1 must match the size of values; adding a label means raising
        // maxValue too.
        requireView().findViewById<MaterialNumberPicker>(R.id.picker).maxValue = 1
        requireView().findViewById<MaterialNumberPicker>(R.id.picker).value = type - 1
        // Shows each picker index as its label
        requireView().findViewById<MaterialNumberPicker>(R.id.picker).formatter =
            MaterialNumberPicker.Formatter { values[it] }

        requireView().findViewById<Button>(R.id.btnCancel).setOnClickListener {
            // Cancel closes the sheet without calling the listener.
            dismiss()
        }
        requireView().findViewById<Button>(R.id.btnSet).setOnClickListener {
            // The index is turned back into the 1-based code, so index 0 sends the home_normal
            // label with code 1.
            fragmentListener?.onSetValue(
                values[requireView().findViewById<MaterialNumberPicker>(R.id.picker).value],
                requireView().findViewById<MaterialNumberPicker>(R.id.picker).value + 1
            )
            dismiss()
        }
    }

    interface FragmentListener {
        fun onSetValue(value: String, code: Int)
    }

    companion object {
        const val TAG = "PickerTypeFragment"
    }

}
