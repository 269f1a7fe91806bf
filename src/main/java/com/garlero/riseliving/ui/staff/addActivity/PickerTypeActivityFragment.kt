/*
 * Shows a two-entry wheel in a bottom sheet and reports the chosen label. The caller sets the
 * listener, onViewCreated fills the picker with the normal and incident labels, and Set passes the
 * label at the wheel's index to the listener before closing. The listener receives only the label
 * text, not the index.
 */
package com.garlero.riseliving.ui.staff.addActivity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garlero.riseliving.R
import com.garlero.riseliving.utils.MaterialNumberPicker

/**
 * Picks the kind of a new activity: normal (0) or incident (1).
 */
class PickerTypeActivityFragment(private val type: Int = 0) : BottomSheetDialogFragment() {

    interface FragmentListener {
        fun onSetValue(value: String)
    }

    private var fragmentListener: FragmentListener? = null

    fun setListener(listener: FragmentListener) {
        fragmentListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_type_task, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rebuilt by the system (rotation, restored process) without its caller's listener: it closes
        if (fragmentListener == null) return dismiss()
        val values = arrayListOf(getString(R.string.home_normal), getString(R.string.incident))
        val picker = view.findViewById<MaterialNumberPicker>(R.id.picker)
        picker.minValue = 0
        picker.maxValue = values.size - 1
        // An out-of-range type is clamped, so 5 opens on incident and -1 on normal.
        picker.value = type.coerceIn(0, values.size - 1)
        // The wheel holds indices 0 and 1, and the formatter shows the label for each one.
        picker.formatter = MaterialNumberPicker.Formatter { values[it] }
        view.findViewById<Button>(R.id.btnCancel).setOnClickListener { dismiss() }
        view.findViewById<Button>(R.id.btnSet).setOnClickListener {
            fragmentListener?.onSetValue(values[picker.value])
            dismiss()
        }
    }
}
