/*
 * Orders amenity list entries so every item of type "category" comes before the others, and within
 * each group sorts by name, lowercased in the app locale. Missing names count as empty and sort
 * first: category "Pool" precedes amenity "Gym", and amenities "bbq" and "Gym" order as "bbq",
 * "Gym".
 */
package com.garlero.riseliving.ui.staff.reservations.addReservationsList

import com.garlero.riseliving.models.resident.common.AvailableReservationsItem
import com.garlero.riseliving.utils.LocaleHelper

/**
 * Amenity categories first, then amenities, each in name order.
 */
class ReservationsCategorySortComparator : Comparator<AvailableReservationsItem> {
    override fun compare(first: AvailableReservationsItem, second: AvailableReservationsItem): Int {
        val firstIsCategory = first.getType() == "category"
        val secondIsCategory = second.getType() == "category"
        if (firstIsCategory != secondIsCategory) return if (firstIsCategory) -1 else 1
        val locale = LocaleHelper.getAppLocale()
        return (first.name ?: "").lowercase(locale).compareTo((second.name ?: "").lowercase(locale))
    }
}
