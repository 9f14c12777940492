/*
 * Builds a vertical list of every place category from a bundled JSON asset and opens a Google Maps
 * search for the tapped one. onCreate reads the whole asset synchronously through loadAllPlaces
 * before it creates the adapter, so the list is complete when first shown and never changes
 * afterwards. The inner adapter binds the icon and name and sets the tap handler. Each entry's
 * name serves both as its label and as its search query.
 */
package com.callelin.routefinder.nearest_places;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callelin.routefinder.PlaceIcons;
import com.callelin.routefinder.R;
import com.callelin.routefinder.main_activity.Gps_Main_Activity_New;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists every place of assets/all_places_details.json with its icon and name. A tap searches
 * Google Maps for that place, as the home's shortcut row does.
 */
public class NearestPlacesList extends AppCompatActivity {

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearest_places_list);

        recyclerView = findViewById(R.id.recycler_view_nearest_places);
        recyclerView.setLayoutManager(new LinearLayoutManager(NearestPlacesList.this, RecyclerView.VERTICAL, false));
        // loadAllPlaces never returns null, so an unreadable asset gives an empty list rather than
        // a crash.
        recyclerView.setAdapter(new NearestPlacesAdapter(NearestPlacesList.this, loadAllPlaces()));
    }

    /**
     * Reads the asset the way the home screen does: an object whose array sits under
     * all_places_details, each entry with place_name, place_image and place_type. The icon is the
     * PlaceIcons field named by place_image.
     */
    private List<NearbyPlace> loadAllPlaces() {
        List<NearbyPlace> placeList = new ArrayList<>();
        AssetManager assetManager = getAssets();

        try {
            // A missing asset throws IOException, which is caught below, and the method then
            // returns an empty list.
            InputStream inputStream = assetManager.open("all_places_details.json");

            int size = inputStream.available();
            byte[] bytes = new byte[size];
            inputStream.read(bytes);
            inputStream.close();
            // Decoded as UTF-8, so non-ASCII characters in names are kept.
            String jsonString = new String(bytes, "UTF-8");

            try {
                // A malformed document or a missing all_places_details key throws JSONException.
                // Places added before the failure stay in the returned list.
                JSONObject jsonObject = new JSONObject(jsonString);
                JSONArray jArray = jsonObject.getJSONArray("all_places_details");

                for (int i = 0; i < jArray.length(); i++) {

                    NearbyPlace place = new NearbyPlace();

                    String placeName = "";
                    String placeType = "";
                    String placeImage = "";

                    // A null entry still adds a place with an empty name, type and image, so list
                    // positions keep matching array positions.
                    if (!jArray.isNull(i)) {
                        JSONObject object = jArray.getJSONObject(i);

                        // Each key is optional, and a missing one keeps the empty default.
                        // getString turns a non-string value, such as a number, into text.
                        if (object.has("place_name")) {
                            placeName = object.getString("place_name");
                        }
                        if (object.has("place_image")) {
                            placeImage = object.getString("place_image");
                        }
                        if (object.has("place_type")) {
                            placeType = object.getString("place_type");
                        }
                    }
                    place.setName(placeName);
                    place.setType(placeType);
                    // The icon is the PlaceIcons field whose name equals placeImage. The result
                    // for an empty or unknown name is whatever getDrawableIdByName returns.
                    place.setIconResId(Gps_Main_Activity_New.HomeFragment.getDrawableIdByName(placeImage, PlaceIcons.class));
                    placeList.add(place);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return placeList;
    }

    /**
     * An inner, non-static class whose context is the activity. That context serves both for the
     * package manager check and for starting Maps.
     */
    class NearestPlacesAdapter extends RecyclerView.Adapter<NearestPlacesAdapter.PlaceViewHolder> {

        Context context;
        List<NearbyPlace> places;

        NearestPlacesAdapter(Context context, List<NearbyPlace> places) {
            this.context = context;
            this.places = places;
        }

        @NonNull
        @Override
        public PlaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_nearest_place, parent, false);
            return new PlaceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PlaceViewHolder holder, int position) {
            // The listener captures the place bound at this position, so a recycled row always
            // searches for the place it currently shows.
            NearbyPlace place = places.get(position);

            holder.iconView.setImageResource(place.getIconResId());
            holder.nameView.setText(place.getName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("QueryPermissionsNeeded")
                @Override
                public void onClick(View v) {
                    // Same search as the home's shortcut row: the place name is the query, limited
                    // to Google Maps, and only a toast when Maps cannot handle it.
                    String uri = "geo:0,0?q=" + place.getName();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                            .setPackage("com.google.android.apps.maps");
                    // On Android 11 and later, the result also depends on package visibility
                    // declared for Maps in the manifest, which is why the lint warning is
                    // suppressed above.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "Please Install Google Map " +
                                "first", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The list is fixed after creation, so the count does not change while the screen is
            // shown.
            return places.size();
        }

        class PlaceViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;
            ImageView iconView;

            /**
             * The two views are looked up once per holder and reused for every bind.
             */
            PlaceViewHolder(View view) {
                super(view);
                nameView = view.findViewById(R.id.nearest_place_name);
                iconView = view.findViewById(R.id.nearest_place_icon);
            }
        }
    }
}
