/*
 * Drives the elevator-call screen through SchindlerViewModel. When the view is created it loads
 * the terminals and recent calls and picks a terminal, and the floors for that terminal are then
 * loaded. The lists terminals, floors and recentCalls mirror the last answers and are what the
 * pickers and the adapter index into. selectedTerminalId and selectedFloor hold the current choice
 * that callElevator needs, and choosing a terminal always clears the floor, so a floor never
 * outlives its terminal.
 */
package com.garlero.riseliving.ui.resident.schindler

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentCallElevatorBinding
import com.garlero.riseliving.databinding.ItemRecentElevatorBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.resident.schindler.CallElevatorRequest
import com.garlero.riseliving.models.resident.schindler.FloorResponse
import com.garlero.riseliving.models.resident.schindler.RecentElevatorResponse
import com.garlero.riseliving.models.resident.schindler.TerminalDetailResponse
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.resident.schindler.viewmodel.SchindlerViewModel
import com.garlero.riseliving.visible

/**
 * Calls an elevator: the terminal (given as terminal_id by an NFC tag, or picked from the
 * property's terminals), the destination floor, then the call; the assigned elevator is shown
 * when it comes back. A recent call fills the same terminal and floor again.
 */
class ElevatorFragment : BaseFragment() {

    private var binding: FragmentCallElevatorBinding? = null
    private var schindlerViewModel: SchindlerViewModel? = null
    private val terminals = ArrayList<TerminalDetailResponse.TerminalData>()
    private val floors = ArrayList<FloorResponse.Floor>()
    private val recentCalls = ArrayList<RecentElevatorResponse.RecentCall>()
    private var selectedTerminalId: String? = null
    private var selectedFloor: FloorResponse.Floor? = null

    companion object {
        fun newInstance(bundle: Bundle?) = ElevatorFragment().apply { arguments = bundle }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCallElevatorBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        schindlerViewModel = ViewModelProvider(this).get(SchindlerViewModel::class.java)
        binding?.rvRecent?.layoutManager = LinearLayoutManager(context)
        binding?.rvRecent?.adapter = RecentAdapter()
        binding?.tvTerminal?.setOnClickListener { chooseTerminal() }
        binding?.tvDestination?.setOnClickListener { chooseFloor() }
        binding?.btnCallElevator?.setOnClickListener { callElevator() }
        loadTerminals()
        loadRecentCalls()
    }

    private fun loadTerminals() {
        binding?.pbLoading?.visible()
        schindlerViewModel?.getTerminalList()?.observe(viewLifecycleOwner) { response ->
            binding?.pbLoading?.gone()
            if (!response.errorMessage.isNullOrEmpty()) {
                displayError(response.errorMessage)
                return@observe
            }
            terminals.clear()
            response.terminals?.let { terminals.addAll(it) }
            // Prefers the terminal named by the terminal_id argument. With no argument or no match
            // it falls back to the first terminal, and with an empty list the terminal is null,
            // which shows the no-terminal text and loads no floors.
            val terminal = terminals.firstOrNull { it.id == arguments?.getString("terminal_id") } ?: terminals.firstOrNull()
            selectTerminal(terminal)
        }
    }

    private fun loadRecentCalls() {
        schindlerViewModel?.getRecentElevatorRequest()?.observe(viewLifecycleOwner) { response ->
            recentCalls.clear()
            response.recentCalls?.let { recentCalls.addAll(it) }
            binding?.rvRecent?.adapter?.notifyDataSetChanged()
            // The label is hidden while there are no recent calls.
            if (recentCalls.isEmpty()) binding?.tvRecentLabel?.gone() else binding?.tvRecentLabel?.visible()
        }
    }

    /**
     * floorId, when it is given, is the floor to select once this terminal's floors arrive; a
     * recent call uses it to restore its destination.
     */
    private fun selectTerminal(terminal: TerminalDetailResponse.TerminalData?, floorId: String? = null) {
        selectedTerminalId = terminal?.id
        binding?.tvTerminal?.text = terminal?.name ?: getString(R.string.elevator_no_terminal)
        // The old floor and floor list are cleared before the request, so callElevator and
        // chooseFloor cannot use a floor from the previous terminal while the new list loads.
        selectedFloor = null
        binding?.tvDestination?.text = getString(R.string.elevator_select_floor)
        floors.clear()
        // Returns here for a null terminal, leaving no terminal, no floor and an empty floor list.
        val terminalId = terminal?.id ?: return
        schindlerViewModel?.getOnGoingFloorList(terminalId)?.observe(viewLifecycleOwner) { response ->
            if (!response.errorMessage.isNullOrEmpty()) {
                displayError(response.errorMessage)
                return@observe
            }
            // Cleared again so that the list holds only this answer, even if the observer runs
            // more than once.
            floors.clear()
            response.floors?.let { floors.addAll(it) }
            floors.firstOrNull { it.id == floorId }?.let { selectFloor(it) }
        }
    }

    private fun selectFloor(floor: FloorResponse.Floor) {
        selectedFloor = floor
        binding?.tvDestination?.text = floor.name
    }

    private fun chooseTerminal() {
        // With zero or one terminal there is nothing to switch to, so the picker does not open.
        if (terminals.size < 2) return
        // The names are mapped in list order, so the picked position indexes terminals directly.
        // The marked row is the current terminal, or none (-1) when nothing is selected.
        CabSelectionFragment.newInstance(getString(R.string.elevator_select_terminal), ArrayList(terminals.map { it.name ?: "" }),
            terminals.indexOfFirst { it.id == selectedTerminalId }
        ).apply {
            setOnCabSelectListener(object : CabSelectionFragment.OnCabSelectListener {
                override fun onCabSelected(position: Int) {
                    selectTerminal(terminals[position])
                }
            })
        }.show(childFragmentManager, "terminal_selection")
    }

    private fun chooseFloor() {
        // When there are no floors yet (no terminal, a load in progress, or an error), there is
        // nothing to pick.
        if (floors.isEmpty()) return
        CabSelectionFragment.newInstance(getString(R.string.elevator_select_floor), ArrayList(floors.map { it.name ?: "" }),
            floors.indexOf(selectedFloor)
        ).apply {
            setOnCabSelectListener(object : CabSelectionFragment.OnCabSelectListener {
                override fun onCabSelected(position: Int) {
                    selectFloor(floors[position])
                }
            })
        }.show(childFragmentManager, "floor_selection")
    }

    private fun callElevator() {
        val floor = selectedFloor
        // Both a terminal and a floor are required. If either one is missing, the prompt to pick a
        // floor is shown and no request is sent.
        if (selectedTerminalId == null || floor == null) {
            showSnackBarMessage(getString(R.string.elevator_select_floor))
            return
        }
        val request = CallElevatorRequest()
        request.terminalId = selectedTerminalId
        request.destinationFloorId = floor.id
        showProgress()
        // On success the assigned cab is shown and the recent calls are fetched again, so the new
        // call appears in the list.
        schindlerViewModel?.callElevator(request)?.observe(viewLifecycleOwner) { response ->
            hideProgress()
            if (!response.errorMessage.isNullOrEmpty()) {
                displayError(response.errorMessage)
            } else {
                ElevatorSuccessFragment.newInstance(response.message, response.cabName)
                    .show(childFragmentManager, "elevator_success")
                loadRecentCalls()
            }
        }
    }

    inner class RecentAdapter : RecyclerView.Adapter<RecentAdapter.ViewHolder>() {

        inner class ViewHolder(val itemBinding: ItemRecentElevatorBinding) : RecyclerView.ViewHolder(itemBinding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(ItemRecentElevatorBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val recentCall = recentCalls[position]
            holder.itemBinding.item = recentCall
            holder.itemBinding.executePendingBindings()
            holder.itemView.setOnClickListener {
                // Looks up the call's terminal by id in the loaded list; if that terminal is not
                // there, null is passed and the screen shows no terminal. For example, a recent
                // call for terminal T2 and floor F5 reselects T2, clears the floor, and then
                // selects F5 once T2's floors arrive.
                selectTerminal(terminals.firstOrNull { it.id == recentCall.terminalId }, recentCall.destinationFloorId)
            }
        }

        override fun getItemCount() = recentCalls.size
    }
}
