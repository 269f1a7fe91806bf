/*
 * Turns a postal address into map coordinates with the platform Geocoder on a background thread,
 * then reports back on the main thread.
 */
package com.garlero.riseliving.ui.util.geolocations

import android.content.Context
import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import com.garlero.riseliving.interfaces.OnLocationLoadListener
import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import timber.log.Timber

object MapUtils {

    /**
     * Looks the address up with the phone's geocoder off the main thread; the listener gets the
     * first match on the main thread, or null when there is none or the lookup fails.
     */
    @Suppress("DEPRECATION")
    fun getLocationFromAddress(context: Context, address: String?, listener: OnLocationLoadListener) {
        val mainHandler = Handler(Looper.getMainLooper())
        // A plain thread is used because the geocoder lookup blocks.
        Thread {
            val location = try {
                // An empty address, or a phone without a geocoder, gives null without a lookup.
                if (address.isNullOrEmpty() || !Geocoder.isPresent()) null
                else Geocoder(context).getFromLocationName(address, 1)?.firstOrNull()
                    ?.let { LatLng(it.latitude, it.longitude) }
            } catch (e: IOException) {
                Timber.d("getLocationFromAddress failed: ${e.message}")
                null
            }
            // Null results are posted too, so the listener hears back even when nothing is found.
            mainHandler.post { listener.onLocationLoaded(location) }
        }.start()
    }
}
