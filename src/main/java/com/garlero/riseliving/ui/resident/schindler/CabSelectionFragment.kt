/*
 * Opens as a bottom sheet whose title, row names and marked row come from the arguments built by
 * newInstance. Each row is bound through data binding, and a tap closes the sheet and reports the
 * row's position to the listener given by setOnCabSelectListener. The caller maps that position
 * back into its own list, so the names must be in the same order as that list.
 */
package com.garlero.riseliving.ui.resident.schindler

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.garlero.riseliving.databinding.CabListItemBinding
import com.garlero.riseliving.databinding.FragmentCabSelectionBinding

/**
 * A list of names (elevator terminals or floors) to pick one from; the current one is marked.
 */
class CabSelectionFragment : BottomSheetDialogFragment() {

    interface OnCabSelectListener {
        fun onCabSelected(position: Int)
    }

    private var binding: FragmentCabSelectionBinding? = null
    /**
     * The listener is kept only on this instance, not in the arguments, so after the system
     * recreates the sheet it is null and a tap reports nothing.
     */
    private var listener: OnCabSelectListener? = null

    companion object {
        private const val TITLE = "title"
        private const val NAMES = "names"
        private const val SELECTED = "selected"

        fun newInstance(title: String, names: ArrayList<String>, selectedPosition: Int) = CabSelectionFragment().apply {
            arguments = Bundle().apply {
                putString(TITLE, title)
                putStringArrayList(NAMES, names)
                putInt(SELECTED, selectedPosition)
            }
        }
    }

    fun setOnCabSelectListener(listener: OnCabSelectListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCabSelectionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.title = arguments?.getString(TITLE)
        binding?.executePendingBindings()
        val names = arguments?.getStringArrayList(NAMES) ?: ArrayList()
        // -1 marks no row. Callers also pass -1 when the current choice is not in the list,
        // because indexOf and indexOfFirst return -1 in that case.
        val selected = arguments?.getInt(SELECTED, -1) ?: -1
        binding?.rvCabs?.layoutManager = LinearLayoutManager(context)
        binding?.rvCabs?.adapter = object : RecyclerView.Adapter<CabViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                CabViewHolder(CabListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            override fun onBindViewHolder(holder: CabViewHolder, position: Int) {
                holder.itemBinding.title = names[position]
                holder.itemBinding.isSelected = position == selected
                // Applies the binding now, so the row shows its title and mark before it is drawn
                // rather than a frame later.
                holder.itemBinding.executePendingBindings()
                holder.itemView.setOnClickListener {
                    dismiss()
                    // adapterPosition is read when the row is tapped instead of capturing
                    // position, so the reported index follows the holder's current place in the
                    // list.
                    listener?.onCabSelected(holder.adapterPosition)
                }
            }

            override fun getItemCount() = names.size
        }
    }

    class CabViewHolder(val itemBinding: CabListItemBinding) : RecyclerView.ViewHolder(itemBinding.root)
}
