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
 * Picks the category of an incident. The listener gets the picker index; the stored category is
 * that index plus 2, which is also what this picker is opened with.
 */
class PickerCategoryfragment(private val category: Int = 2) : BottomSheetDialogFragment() {

    interface FragmentListener {
        fun onSetValue(value: String, index: Int)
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
        val values = arrayListOf(
            getString(R.string.property_damage),
            getString(R.string.general_liability),
            getString(R.string.employee_sickness)
        )
        val picker = view.findViewById<MaterialNumberPicker>(R.id.picker)
        picker.minValue = 0
        picker.maxValue = values.size - 1
        picker.value = (category - 2).coerceIn(0, values.size - 1)
        picker.formatter = MaterialNumberPicker.Formatter { values[it] }
        view.findViewById<Button>(R.id.btnCancel).setOnClickListener { dismiss() }
        view.findViewById<Button>(R.id.btnSet).setOnClickListener {
            fragmentListener?.onSetValue(values[picker.value], picker.value)
            dismiss()
        }
    }
}
