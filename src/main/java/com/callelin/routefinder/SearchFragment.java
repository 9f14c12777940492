/*
 * Runs a search box in one of two modes chosen by searchType, "address" or "keyword", each keeping
 * its own history in the "DistancePlace" preferences under "address" or "placekeyword". onAttach
 * restores the mode and hint from the arguments and loads the matching history, onActivityCreated
 * fills the suggestions and wires the search and clear buttons, and onDestroyView saves the
 * history back as JSON. In address mode the typed text becomes a Geocoding API request URL passed
 * to the host's inputAddressLocation; in keyword mode spaces become underscores and the text goes
 * to inputPlaceTypeAddress. With any other searchType nothing is loaded, shown or saved, and a
 * search click only hides the keyboard.
 */
package com.callelin.routefinder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

public class SearchFragment extends Fragment {
	String hint = null, searchType = null;
	CustomToast_nearby customToast;
	InputAddress inputAddress;
	AutoCompleteTextView autoCompleteTextView;
	Button searchImageView, clearButton;
	SharedPreferences preferences;
	ArrayList<String> searchPlaceArrayList, addressArrayList;
	ArrayAdapter<String> arrayAdapter;
	SharedPreferences.Editor editor;
	ArrayList<String> searchListArrayList;

	/**
	 * The platform re-creates fragments through this public no-argument constructor; hint and
	 * searchType then come back from the arguments in onAttach.
	 */
	public SearchFragment() {
	}

	/**
	 * onAttach reads hint and searchType back from this Bundle and overwrites the fields, so the
	 * Bundle is the copy that counts.
	 */
	public SearchFragment(String hint, String searchType) {
		this.hint = hint;
		this.searchType = searchType;
		Bundle arguments = new Bundle();
		arguments.putString("hint", hint);
		arguments.putString("searchType", searchType);
		setArguments(arguments);
	}

	@Override
	public void onAttach(Activity activity) {
		// Arguments must already be set, as the two-argument constructor does, and searchType must
		// be non-null because equalsIgnoreCase is called on it here and in every later method.
		hint = getArguments().getString("hint");
		searchType = getArguments().getString("searchType");
		inputAddress = (InputAddress) activity;
		customToast = new CustomToast_nearby(activity);
		preferences = activity.getSharedPreferences("DistancePlace",
				Context.MODE_PRIVATE);
		addressArrayList = new ArrayList<String>();
		searchPlaceArrayList = new ArrayList<String>();
		Gson gson = new Gson();
		// Only the current mode's list is loaded; the other stays an empty list that is never
		// shown or saved.
		if (searchType.equalsIgnoreCase("address")) {
			String json = preferences.getString("address", "NA");
			if (!json.equalsIgnoreCase("NA")) {
				String[] address = gson.fromJson(json, String[].class);
				addressArrayList = new ArrayList<String>(Arrays.asList(address));
			}
		} else if (searchType.equalsIgnoreCase("keyword")) {
			String json = preferences.getString("placekeyword", "NA");
			if (!json.equalsIgnoreCase("NA")) {
				String[] address = gson.fromJson(json, String[].class);
				searchPlaceArrayList = new ArrayList<String>(Arrays.asList(address));
			}
		}
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.search_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		clearButton = (Button) this.getActivity().findViewById(
				R.id.clearListButton);
		searchImageView = (Button) this.getActivity().findViewById(R.id.searchimageView);
		autoCompleteTextView = (AutoCompleteTextView) this.getActivity().findViewById(R.id.searchAddress);
		// Address search list
		if (searchType.equalsIgnoreCase("address")) {
			// Suggestions are an array snapshot taken only when the history has entries, so
			// searches made while this view lives appear only after the view is rebuilt.
			if (addressArrayList.size() > 0) {
				arrayAdapter = new ArrayAdapter<String>(getActivity(),
						android.R.layout.simple_list_item_1,
						addressArrayList.toArray(new String[addressArrayList
								.size()]));
				autoCompleteTextView.setAdapter(arrayAdapter);
			}
		} else if (searchType.equalsIgnoreCase("keyword")) {
			if (searchPlaceArrayList.size() > 0) {
				arrayAdapter = new ArrayAdapter<String>(getActivity(),
						android.R.layout.simple_list_item_1,
						searchPlaceArrayList.toArray(new String[searchPlaceArrayList
								.size()]));
				autoCompleteTextView.setAdapter(arrayAdapter);
			}
		}
		autoCompleteTextView.setHint(hint);
		searchImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String locationAddress = autoCompleteTextView.getText()
						.toString();
				if (locationAddress != null && !locationAddress.equals("")) {
					if (searchType.equalsIgnoreCase("address")) {
						// Duplicates are skipped by exact, case-sensitive match, and the stored
						// entry keeps its raw text; the query is then URL-encoded, so "city hall"
						// is sent as address=city+hall followed by &sensor=false.
						if (!addressArrayList.contains(locationAddress)) {
							addressArrayList.add(locationAddress);
						}
						String url = "https://maps.googleapis.com/maps/api/geocode/json?";
						try {
							locationAddress = URLEncoder.encode(
									locationAddress, "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						String address = "address=" + locationAddress;
						String sensor = "sensor=false";
						url = url + address + "&" + sensor;
						inputAddress.inputAddressLocation(url);
					} else if (searchType.equalsIgnoreCase("keyword")) {
						if (!searchPlaceArrayList.contains(locationAddress)) {
							searchPlaceArrayList.add(locationAddress);
						}
						// Keyword searches are not URL-encoded; only spaces change, so "gas
						// station" is passed as "gas_station".
						String place = locationAddress.replace(' ', '_');
						inputAddress.inputPlaceTypeAddress(place);
					}
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							searchImageView.getWindowToken(), 0);
				} else {
					Toast.makeText(getActivity(), "No Place is entered",Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Clearing goes through a confirmation dialog; only its OK button calls clearList.
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clearListDialog();

			}
		});
	}

	public void clearListDialog() {
		final MaterialDialog materialDialog = new MaterialDialog(getActivity());
		materialDialog
				.setTitle("Clear List !")
				.setMessage("Do you want to delete all searched list ?")
				.setNegativeButton("Cancel", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								materialDialog.dismiss();
							}
						})
				.setPositiveButton("   OK   ",new View.OnClickListener() 
				{
							@Override
							public void onClick(View v) {
								clearList();
								materialDialog.dismiss();
							}})
							.setCanceledOnTouchOutside(
						false)
						.setOnDismissListener(new DialogInterface.OnDismissListener() 
						{
					@Override
							public void onDismiss(DialogInterface dialog) {

							}
						}).show();
	}

	/**
	 * Only the in-memory list and the suggestions are cleared here; preferences change when
	 * onDestroyView saves the empty list as "[]", which the next onAttach reads back as an empty
	 * list.
	 */
	protected void clearList() {
		if (searchType.equalsIgnoreCase("address")) {
			if (addressArrayList != null && addressArrayList.size() > 0) {
				addressArrayList.clear();
				autoCompleteTextView.setAdapter(null);
				CustomToast_nearby.Show(getActivity(), "All searched address are deleted successfully.",true);
			} else {
				CustomToast_nearby.Show(getActivity(), "List Empty ?",false);
			}
		} else if (searchType.equalsIgnoreCase("keyword")) {
			if (searchPlaceArrayList != null && searchPlaceArrayList.size() > 0) {
				searchPlaceArrayList.clear();
				autoCompleteTextView.setAdapter(null);
				CustomToast_nearby.Show(getActivity(), "All searched address are deleted successfully.",true);
			} else {
				CustomToast_nearby.Show(getActivity(), "List Empty ?",false);
			}
		}
	}

	@Override
	public void onDestroyView() {
		// onAttach always creates both lists, so the null checks pass and the current mode's list
		// always replaces what is stored; "placekeyword" is shared with PlaceDetailsFragment, so
		// the last one saved wins.
		if (searchType.equalsIgnoreCase("address")) {
			if (addressArrayList != null) {
				editor = preferences.edit();
				Gson gson = new Gson();
				String json = gson.toJson(addressArrayList);
				editor.putString("address", json);
				editor.commit();
			}
		} else if (searchType.equalsIgnoreCase("keyword")) {
			if (searchPlaceArrayList != null) {
				editor = preferences.edit();
				Gson gson = new Gson();
				String json = gson.toJson(searchPlaceArrayList);
				editor.putString("placekeyword", json);
				editor.commit();
			}
		}
		super.onDestroyView();
	}
}
