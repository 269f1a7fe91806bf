/*
 * Holds the guests split into valid and invalid for the whole process. Setters replace the content
 * with the given items. Getters return copies, so changing a returned list leaves the held one
 * unchanged. Both lists stay until they are cleared.
 */
package com.garlero.riseliving.ui.resident.visitors.guestList

import com.garlero.riseliving.models.resident.visitors.Guest

/**
 * The guests of a bulk pass between their check and the pass itself: the valid ones get the
 * pass, the invalid ones are shown to be fixed.
 */
object DBGuestsHelper {

    private val validGuestList = ArrayList<Guest>()
    private val inValidGuestList = ArrayList<Guest>()

    fun getValidGuestList(): ArrayList<Guest> = ArrayList(validGuestList)

    fun getInValidGuestList(): ArrayList<Guest> = ArrayList(inValidGuestList)

    fun setValidGuestList(guests: List<Guest>) {
        validGuestList.clear()
        validGuestList.addAll(guests)
    }

    fun setInValidGuestList(guests: List<Guest>) {
        inValidGuestList.clear()
        inValidGuestList.addAll(guests)
    }

    fun clearValidGuestListData() {
        validGuestList.clear()
    }

    fun clearInValidGuestListData() {
        inValidGuestList.clear()
    }
}
