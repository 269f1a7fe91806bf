/*
 * Hands out its two MutableLiveData as is, so SaltoSvnHelper writes them with postValue and the
 * card observes them; the door list is the helper's own ArrayList object.
 */
package com.garlero.riseliving.ui.resident.automation.saltoSvn.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garlero.riseliving.ui.resident.automation.saltoSvn.model.SaltoSvnDoor

/**
 * Carries the Salto SVN state names and the doors found nearby from SaltoSvnHelper to the card.
 */
class SaltoSvnViewModel : ViewModel() {

    private val saltoState = MutableLiveData<String>()
    private val saltoSvnDoorList = MutableLiveData<ArrayList<SaltoSvnDoor>>()

    fun observeOnSaltoState(): MutableLiveData<String> = saltoState

    fun observeOnSaltoSvnDoorList(): MutableLiveData<ArrayList<SaltoSvnDoor>> = saltoSvnDoorList
}
