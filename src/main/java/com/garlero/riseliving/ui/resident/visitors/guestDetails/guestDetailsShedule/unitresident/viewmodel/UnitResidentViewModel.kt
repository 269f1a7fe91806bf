/*
 * Passes the repository's unit-residents LiveData through unchanged. Each call starts a new
 * request, so observing again after a screen is recreated fetches the residents again.
 */
package com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule.unitresident.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.garlero.riseliving.models.common.user.UnitResidentResponse
import com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule.unitresident.repository.UnitResidentRepository

/**
 * The residents of the user's unit, offered as the host of a guest pass.
 */
class UnitResidentViewModel(private val unitResidentRepository: UnitResidentRepository) : ViewModel() {

    fun getUnitResident(): LiveData<UnitResidentResponse> = unitResidentRepository.getUnitResident()
}
