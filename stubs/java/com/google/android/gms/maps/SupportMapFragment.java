// Stand-in for Google Maps' SupportMapFragment (play-services-maps is not in the build): a fragment
// whose view is a stand-in MapView.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private MapView mapView;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getMapView();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        getMapView().getMapAsync(callback);
    }

    private MapView getMapView() {
        if (mapView == null) {
            mapView = new MapView(requireContext());
            mapView.onCreate(null);
        }
        return mapView;
    }
}
