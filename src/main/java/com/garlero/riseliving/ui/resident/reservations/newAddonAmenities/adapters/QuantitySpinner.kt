package com.garlero.riseliving.ui.resident.reservations.newAddonAmenities.adapters

import android.app.Activity
import android.widget.ArrayAdapter

import com.garlero.riseliving.R

/**
 * The quantities offered for one add-on amenity.
 */
class QuantitySpinner(activity: Activity, quantities: List<Int>) :
    ArrayAdapter<Int>(activity, R.layout.simple_list_item_1_black, quantities)
