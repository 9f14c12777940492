// Stand-in for the Google Maps SDK's SupportMapFragment (AndroidX fragment): shows the stand-in
// GoogleMap's view and hands the map to getMapAsync callbacks, posted on the main thread once the
// fragment's view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return map().createView(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handOutMap();
    }

    @Override
    public void onDestroyView() {
        if (map != null) {
            map.releaseView();
        }
        super.onDestroyView();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Any thread is accepted here, while the SDK throws IllegalStateException when getMapAsync
        // is called off the main thread.
        waiting.add(callback);
        if (getView() != null) {
            handOutMap();
        }
    }

    private GoogleMap map() {
        if (map == null) {
            map = new GoogleMap(getContext());
        }
        return map;
    }

    private void handOutMap() {
        map().handTo(waiting);
    }
}
