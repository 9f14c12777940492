/*
 * Adapts a list of PlaceDetailsRow objects to rows showing an image, a name, details and a
 * distance in km. Every row gets the same image, picked by a click position stored in preferences,
 * and each name is cut at its first colon.
 */
package com.callelin.routefinder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class PlaceDetailsAdaptor extends BaseAdapter{
	Context context;
/**
 * Replaced by the constructor's argument, so the adapter holds the caller's list rather than a
 * copy.
 */
ArrayList<PlaceDetailsRow> placeDetailsRows = new ArrayList<PlaceDetailsRow>();
	
	

	 PlaceDetailsAdaptor(Context context, ArrayList<PlaceDetailsRow> placeDetailsRows)
	{

	 this.context = context;
	 this.placeDetailsRows=placeDetailsRows;
	}

	public int getCount() {
	return placeDetailsRows.size();
	}



	public Object getItem(int position) {
	return placeDetailsRows.get(position);
	}



	@Override
	public long getItemId(int position) {
	// indexOf compares with equals, so a row equal to an earlier one gets the earlier index as its
	// id; for rows [a, b, a2] with a2 equal to a, position 2 gives id 0.
	return placeDetailsRows.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

	// Inflates only when there is no view to recycle; the four child views are looked up again on
	// every call.
	if (convertView == null) {
	LayoutInflater mInflater = (LayoutInflater)
	context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	convertView = mInflater.inflate(R.layout.place_detail_listitem, null);
	}
	ImageView place_image = (ImageView) convertView.findViewById(R.id.placeImage);
	TextView place_name = (TextView) convertView.findViewById(R.id.placeName);
	TextView place_details = (TextView) convertView.findViewById(R.id.placeDetails);
	TextView place_distance= (TextView) convertView.findViewById(R.id.placeDistanceDetails);
	
	PlaceDetailsRow row_pos = placeDetailsRows.get(position);
	SharedPreferences sharedPreferences=context.getSharedPreferences("ItemPosition",Context.MODE_PRIVATE);
	// Defaults to 0 when nothing is stored; the value must be a valid index into
	// NearestPlacesList.placesImages.
	int positionofclick=sharedPreferences.getInt("clickposition", 0);
	place_image.setImageResource(NearestPlacesList.placesImages[positionofclick]);
	// setting the image resource and title
     String stringName=row_pos.getPlace_name();
    // The name must contain a colon, because indexOf returns -1 otherwise and subSequence throws;
    // "A:B" becomes "A".
    stringName=(String) stringName.subSequence(0, stringName.indexOf(":"));
	place_name.setText(stringName);
	place_details.setText(row_pos.getPlace_details());
	place_distance.setText(row_pos.getPlace_distance()+" km");
	return convertView;
	}

	}
