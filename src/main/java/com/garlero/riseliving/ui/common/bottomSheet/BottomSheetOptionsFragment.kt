/*
 * Shows edit, delete and cancel actions in a bottom sheet and reports the choice to a listener as
 * a string. Views are looked up by id after the view is created, and each action dismisses the
 * sheet before any callback runs. Once the activity is created, the sheet's container is made
 * transparent and, in portrait only, given side and bottom margins. A confirmation dialog is also
 * built when a context is present.
 */
package com.garlero.riseliving.ui.common.bottomSheet

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.common.dialogs.ActionAlertDialog

class BottomSheetOptionsFragment : BottomSheetDialogFragment() {

    /**
     * Null until setActionListener is called; until then, taps only dismiss the sheet.
     */
    private var bottomSheetActionListener: BottomSheetActionListener? = null
    private var deleteAlertDialog: ActionAlertDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return (inflater
                .inflate(R.layout.bottom_sheet_option_item, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        // The nullable lookups skip wiring for any of the three views that the layout lacks.
        requireView().findViewById<TextView?>(R.id.tvCancel)
                ?.setOnClickListener {
                    dismiss()
                }

        requireView().findViewById<TextView?>(R.id.tvDelete)
                ?.setOnClickListener {
                    dismiss()
                    // Callers receive the literal "DELETE" or "EDIT", so they must compare against
                    // those exact strings.
                    bottomSheetActionListener?.onBottomSheetActionClick("DELETE")
                }

        requireView().findViewById<TextView?>(R.id.tvEdit)
                ?.setOnClickListener {
                    dismiss()
                    bottomSheetActionListener?.onBottomSheetActionClick("EDIT")
                }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (view?.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
        // The unchecked casts below require a view whose parent's layout params are
        // CoordinatorLayout params; otherwise they throw.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            (view!!.parent as View).layoutParams = ((view!!.parent as View).layoutParams as CoordinatorLayout.LayoutParams)
                .apply {
                    // The margins are 8dp left and right, 0 top and 10dp bottom, converted to
                    // pixels; assigning layoutParams back makes the parent apply them.
                    setMargins(
                        resources.getDimensionPixelSize(R.dimen.dimen_8dp), 0,
                        resources.getDimensionPixelSize(R.dimen.dimen_8dp), resources.getDimensionPixelSize(R.dimen.dimen_10dp)
                    )
                }
        }
    }

    private fun initUI() {
        // With no context attached, the dialog stays null.
        context?.let {
            deleteAlertDialog = ActionAlertDialog.Builder(it)
                    .setTitle(R.string.event_delete)
                    .setMessage(R.string.event_delete_confirmation)
                    .setCancelBtnLabel(R.string.common_cancel)
                    .setActionBtnLabel(R.string.common_confirm)
                    .build()
        }
    }

    fun setActionListener(listener: BottomSheetActionListener) {
        this.bottomSheetActionListener = listener
    }

}
