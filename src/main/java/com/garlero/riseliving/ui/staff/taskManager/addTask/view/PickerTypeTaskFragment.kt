/*
 * Shows a bottom sheet with a two-entry wheel for choosing a task type and reports the choice to a
 * listener. The caller builds it with a 1-based type code, sets the listener, then shows it.
 * onViewCreated turns the code into a 0-based wheel position, and Set turns it back, so code 1 is
 * Work Task and code 2 is Estimate Task.
 */
package com.garlero.riseliving.ui.staff.taskManager.addTask.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garlero.riseliving.R
import com.garlero.riseliving.utils.MaterialNumberPicker

/**
 * The type arrives as a constructor argument rather than fragment arguments, so it is not kept if
 * the system recreates the fragment; the recreated sheet closes.
 */
class PickerTypeTaskFragment(val type: Int = 1) : BottomSheetDialogFragment() {
    /**
     * This is public, so callers can assign it directly or through setListener, but it must be set
     * before the view is created.
     */
    var fragmentListener: FragmentListener? = null

    interface FragmentListener {
        fun onSetValue(value: String, code: Int)
    }

    companion object {
        const val TAG = "PickerTypetaskFragment"
    }

    fun setListener(listener: FragmentListener) {
        this.fragmentListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_type_task, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rebuilt by the system (rotation, restored process) without its caller's listener: it closes
        if (fragmentListener == null) return dismiss()

        val taskTypesArray = arrayListOf("Work Task", "Estimate Task")
        requireView().findViewById<MaterialNumberPicker>(R.id.picker).minValue = 0
        requireView().findViewById<MaterialNumberPicker>(R.id.picker).maxValue = 1
        // This shifts the 1-based code to a wheel index, for example type 2 gives index 1, which
        // shows Estimate Task.
        requireView().findViewById<MaterialNumberPicker>(R.id.picker).value = type-1
        // The wheel holds the numbers 0 and 1; the formatter shows the label at that index in
        // place of each number.
        requireView().findViewById<MaterialNumberPicker>(R.id.picker).formatter = MaterialNumberPicker.Formatter {position -> taskTypesArray[position] }

        requireView().findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<Button>(R.id.btnSet).setOnClickListener {
            // This sends the shown label and the 1-based code: with Work Task on the wheel, value
            // 0 yields ("Work Task", 1).
            fragmentListener?.onSetValue(taskTypesArray[requireView().findViewById<MaterialNumberPicker>(R.id.picker).value], requireView().findViewById<MaterialNumberPicker>(R.id.picker).value+1)
            dismiss()
        }
    }
}
