/*
 * Lets the resident pick one lease term of the selected offer. The offer and the current term come
 * from the activity-scoped OfferDetailsViewModel, the same instance OfferDetailsFragment uses. A
 * pick made here therefore reaches that fragment's selectedTerm observer.
 */
package com.garlero.riseliving.ui.resident.leaseRenewal.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView

import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.garlero.riseliving.databinding.LeaseOptionsBottomSheetBinding
import com.garlero.riseliving.ui.resident.leaseRenewal.viewModel.OfferDetailsViewModel

/**
 * The lease terms of the offer being looked at, one to pick; "Done" keeps the pick.
 */
class LeaseOptionsBottomSheet : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "LeaseOptionsBottomSheet"
    }

    private var binding: LeaseOptionsBottomSheetBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LeaseOptionsBottomSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(requireActivity()).get(OfferDetailsViewModel::class.java)
        // With no offer, or an offer without terms, the list is empty.
        val terms = viewModel.selectedOffer?.terms ?: arrayListOf()
        val labels = terms.map { LeaseRenewalFormat.term(requireContext(), it) }
        binding?.lvTerms?.choiceMode = ListView.CHOICE_MODE_SINGLE
        binding?.lvTerms?.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice, labels)
        // indexOf compares by identity, because LeaseTerm does not override equals. A term is
        // checked only if selectedTerm holds an instance from this offer's terms; otherwise
        // nothing is checked.
        val current = terms.indexOf(viewModel.selectedTerm.value)
        if (current >= 0) binding?.lvTerms?.setItemChecked(current, true)
        binding?.btnDone?.setOnClickListener {
            val checked = binding?.lvTerms?.checkedItemPosition ?: ListView.INVALID_POSITION
            // With nothing checked the position is INVALID_POSITION and getOrNull returns null.
            // The sheet then closes without changing the term.
            terms.getOrNull(checked)?.let { viewModel.selectTerm(it) }
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
