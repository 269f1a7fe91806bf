/*
 * Delivers a location as a LatLng, which may be null, so listeners must handle a missing value.
 */
package com.garlero.riseliving.interfaces

import com.google.android.gms.maps.model.LatLng

interface OnLocationLoadListener {
    fun onLocationLoaded(location: LatLng?)
}
