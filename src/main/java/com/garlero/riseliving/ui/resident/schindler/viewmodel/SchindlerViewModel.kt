/*
 * Forwards each request to SchindlerRepository and returns its LiveData unchanged. The ViewModel
 * keeps no state, so every call starts a new request and the caller must observe the LiveData it
 * gets back. ElevatorFragment uses it for the terminal list, the floors, the recent calls and the
 * call itself.
 */
package com.garlero.riseliving.ui.resident.schindler.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.garlero.riseliving.models.resident.schindler.CallElevatorRequest
import com.garlero.riseliving.models.resident.schindler.CallElevatorResponse
import com.garlero.riseliving.models.resident.schindler.FloorResponse
import com.garlero.riseliving.models.resident.schindler.RecentElevatorResponse
import com.garlero.riseliving.models.resident.schindler.TerminalDetailResponse
import com.garlero.riseliving.models.resident.schindler.TerminalResponse
import com.garlero.riseliving.ui.resident.schindler.repository.SchindlerRepository

/**
 * Elevator calls (Schindler): the terminals, the floors of a terminal, the recent calls and a new
 * call. Each call gives a new LiveData with the answer or its errorMessage.
 */
class SchindlerViewModel(private val schindlerRepository: SchindlerRepository) : ViewModel() {

    fun getTerminalList(): LiveData<TerminalResponse> = schindlerRepository.getTerminalList()

    fun getTerminalDetail(terminalId: String): LiveData<TerminalDetailResponse> =
        schindlerRepository.getTerminalDetail(terminalId)

    /**
     * terminalId is non-null, so ElevatorFragment returns before making this call when no terminal
     * is picked.
     */
    fun getOnGoingFloorList(terminalId: String): LiveData<FloorResponse> =
        schindlerRepository.getOnGoingFloorList(terminalId)

    fun getRecentElevatorRequest(): LiveData<RecentElevatorResponse> = schindlerRepository.getRecentElevatorRequest()

    fun callElevator(callElevatorRequest: CallElevatorRequest): LiveData<CallElevatorResponse> =
        schindlerRepository.callElevator(callElevatorRequest)
}
