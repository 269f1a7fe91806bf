/*
 * Shows a bottom sheet with a two-entry wheel for picking a task priority and reports the choice
 * to a listener. The caller builds it with a 1-based priority, sets the listener, then shows it.
 * onViewCreated turns that code into a 0-based wheel position, and Set turns the position back
 * into a code, so code 1 is High and code 2 is Low.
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
 * The priority arrives as a constructor argument rather than fragment arguments, so it is not kept
 * if the system recreates the fragment; the recreated sheet closes.
 */
class PickerPriorityFragment(val priority: Int = 1) : BottomSheetDialogFragment() {
    /**
     * This is private, so setListener is the only way to supply it, and that must happen before
     * the view is created.
     */
    private var fragmentListener: FragmentListener? = null

    interface FragmentListener {
        fun onSetValue(value: String, code: Int)
    }

    companion object {
        const val TAG = "PickerPriorityFragment"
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

        val taskPriortyArray = arrayListOf("High", "Low");
        requireView().findViewById<MaterialNumberPicker>(R.id.picker).minValue = 0
        requireView().findViewById<MaterialNumberPicker>(R.id.picker).maxValue = 1
        // This shifts the 1-based code to a wheel index, for example priority 2 gives index 1,
        // which shows Low.
        requireView().findViewById<MaterialNumberPicker>(R.id.picker).value = priority-1
        // The wheel holds the numbers 0 and 1; the formatter shows the label at that index in
        // place of each number.
        requireView().findViewById<MaterialNumberPicker>(R.id.picker).formatter = MaterialNumberPicker.Formatter {position -> taskPriortyArray[position] }

        requireView().findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<Button>(R.id.btnSet).setOnClickListener {
            // This sends the shown label and the 1-based code: with Low on the wheel, value 1
            // yields ("Low", 2).
            fragmentListener?.onSetValue(taskPriortyArray[requireView().findViewById<MaterialNumberPicker>(R.id.picker).value], requireView().findViewById<MaterialNumberPicker>(R.id.picker).value+1)
            dismiss()
        }
    }
}
