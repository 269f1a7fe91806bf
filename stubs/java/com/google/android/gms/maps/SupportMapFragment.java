// Stand-in for Google Maps: an empty fragment that hands out a stand-in map (no tiles are drawn); see README.
package com.google.android.gms.maps;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap googleMap = new GoogleMap();

    /**
     * Calls back at once, unlike Google Maps.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(googleMap);
    }
}
