/*
 * A dialog that lists the mobile-key steps from a string array resource, one row per entry, and
 * closes from its close button.
 */
package com.garlero.riseliving.ui.resident.automation.ui.openModeSettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R

/**
 * The steps for opening a door with the mobile key.
 */
class HowItWorksDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_how_it_works, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each string of the array becomes one HowItWorksItem in array order, so changing or
        // reordering the steps needs only the resource.
        val steps = ArrayList(resources.getStringArray(R.array.mka_how_it_works_steps).map { HowItWorksItem(it) })
        val rvSteps = view.findViewById<RecyclerView>(R.id.rvSteps)
        rvSteps.layoutManager = LinearLayoutManager(context)
        rvSteps.adapter = HowItWorksAdapter(steps, requireContext())
        view.findViewById<View>(R.id.tvClose).setOnClickListener { dismiss() }
    }
}
