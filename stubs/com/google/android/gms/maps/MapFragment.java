// Stand-in for the Google Maps SDK's MapFragment (framework android.app.Fragment): shows the
// stand-in GoogleMap's view, hands the map to getMapAsync callbacks, posted on the main thread
// once the fragment's view exists, and still offers the old getMap() that older screens call.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class MapFragment extends android.app.Fragment {

    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    public MapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getMap().createView(inflater.getContext());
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

    /** The fragment's map, at once (the old synchronous accessor). */
    public final GoogleMap getMap() {
        // Made on demand, so never null here, even before the view exists, while the SDK's getMap
        // gives null until the fragment's view is ready.
        if (map == null) {
            map = new GoogleMap(getActivity());
        }
        return map;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        waiting.add(callback);
        if (getView() != null) {
            handOutMap();
        }
    }

    private void handOutMap() {
        getMap().handTo(waiting);
    }
}
