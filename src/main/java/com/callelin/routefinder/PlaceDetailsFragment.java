/*
 * Shows nearby places in a list, hands the tapped place's name, details and coordinates to the
 * host activity, and offers a keyword search box whose history lives in the "DistancePlace"
 * preferences file. onAttach loads the keyword history and takes the host as
 * SelectedPlaceDetailsInterface; onActivityCreated wires the search button, the hide button and
 * the list listeners; onDestroyView writes the history back as a JSON array. Searching removes the
 * fragment tagged "PlaceDetail", and hiding swaps it for a HideShowFragment tagged "hide" in
 * containerFrame. Long presses append to the static favourites list in MapShowActivity unless a
 * row with the same details text is already there.
 */
package com.callelin.routefinder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * List of nearby places sorted by distance. It also records search keywords, which are shared
 * with SearchFragment under the "placekeyword" key. Long-pressing a row adds it to the favourites
 * list.
 */
public class PlaceDetailsFragment extends ListFragment implements
		AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
	// Starts empty, so a fragment that the platform re-creates without its rows shows none.
	ArrayList<PlaceDetailsRow> placeDetailsRowsArrayList = new ArrayList<PlaceDetailsRow>();
	PlaceDetailsRow detailsRow, detailsRow2;
	SelectedPlaceDetailsInterface selectedPlaceDetailsInterface;
	PlaceDetailsAdaptor placeDetailsAdaptor;
	ImageView hideListImageView, searchPlaceImageView;
	AutoCompleteTextView autoCompleteTextView;
	FragmentManager fragmentManager;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	ArrayList<String> searchPlaceArrayList;
	ArrayAdapter<String> arrayAdapter;
	CustomToast_nearby customToast;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException unless the host activity implements
		// SelectedPlaceDetailsInterface; the support fragment manager kept here is the one later
		// searched for the "PlaceDetail" tag.
		fragmentManager = getActivity().getSupportFragmentManager();
		customToast = new CustomToast_nearby(activity);
		selectedPlaceDetailsInterface = (SelectedPlaceDetailsInterface) activity;
		preferences = activity.getSharedPreferences("DistancePlace",
				Context.MODE_PRIVATE);
		searchPlaceArrayList = new ArrayList<String>();
		Gson gson = new Gson();
		// "NA" marks that no history is stored yet; a stored array such as ["cafe","atm"] becomes
		// a two-entry ArrayList that the search button can extend.
		String json = preferences.getString("placekeyword", "NA");
		if (!json.equalsIgnoreCase("NA")) {
			String[] address = gson.fromJson(json, String[].class);
			searchPlaceArrayList = new ArrayList<String>(Arrays.asList(address));
		}
	}

	public PlaceDetailsFragment() {
	}

	public PlaceDetailsFragment(ArrayList<PlaceDetailsRow> placeDetailsRows_) {
		placeDetailsRowsArrayList = new ArrayList<PlaceDetailsRow>();
		this.placeDetailsRowsArrayList = placeDetailsRows_;
		if (placeDetailsRowsArrayList.size() > 0) {
			// Rows are ordered by their distance strings read as numbers, so "9.5" comes before
			// "10.2". An empty list is left as is.
			Collections.sort(placeDetailsRowsArrayList,
					new Comparator<PlaceDetailsRow>() {
						@Override
						public int compare(PlaceDetailsRow first,
								PlaceDetailsRow second) {
							return Double.compare(Double.parseDouble(first.getPlace_distance()),
									Double.parseDouble(second.getPlace_distance()));
						}
					});
		}
	}

	/**
	 * Callbacks the host activity must implement: the first receives the tapped row, the second
	 * the typed keyword with spaces already replaced by underscores.
	 */
	interface SelectedPlaceDetailsInterface {
		public void detailsOfSelectedPlaceInterface(String title,
				String placeDetails, double lattitude, double longitute);

		public void SearchPlaceInPlaceDetailList(String keyword);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,

	Bundle savedInstanceState) {
		return inflater.inflate(R.layout.place_details_fragment, container,

		false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		hideListImageView = (ImageView) this.getActivity().findViewById(
				R.id.hidePlaceDetailView);
		autoCompleteTextView = (AutoCompleteTextView) this.getActivity()
				.findViewById(R.id.searchPlaceUtoCompleteTextView);
		searchPlaceImageView = (ImageView) this.getActivity().findViewById(
				R.id.searchPlaceImageView);
		// Suggestions are built from an array snapshot of the history, and only when it has
		// entries, so keywords added while this view lives show up only after the view is rebuilt.
		if (searchPlaceArrayList.size() > 0) {
			arrayAdapter = new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_list_item_1,
					searchPlaceArrayList.toArray(new String[searchPlaceArrayList
							.size()]));
			autoCompleteTextView.setAdapter(arrayAdapter);
		}
		searchPlaceImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String placeToSearch = autoCompleteTextView.getText()
						.toString();
				if (placeToSearch != null && !placeToSearch.equals("")) {
					// Duplicates are found by exact, case-sensitive match, so "Cafe" and "cafe"
					// are both kept; the stored form keeps its spaces while the callback gets "gas
					// station" as "gas_station".
					if (!searchPlaceArrayList.contains(placeToSearch)) {
						searchPlaceArrayList.add(placeToSearch);
					}
					placeToSearch = placeToSearch.replace(' ', '_');
					selectedPlaceDetailsInterface.SearchPlaceInPlaceDetailList(placeToSearch);
					fragmentManager
							.beginTransaction()
							.setCustomAnimations(R.anim.enter_from_right,
									R.anim.exit_to_right)
							.remove(fragmentManager
									.findFragmentByTag("PlaceDetail"))
							.commit();
					// The keyboard is hidden after the removal is committed, using the search
					// button's window token.
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							searchPlaceImageView.getWindowToken(), 0);
				} else {
					CustomToast_nearby.Show(getActivity(),
							"No place is entered.",false);
				}
			}
		});
		// show add to favorite place
		if (preferences.getBoolean("notifyFavoritePlace", true)) {
			Notify(getActivity(), "Notification !",
					"To add place in favorite place's list,please long press on item.");
		}

		// With no rows, no adapter or click listeners are set, so the list stays empty and taps do
		// nothing.
		if (placeDetailsRowsArrayList.size() > 0) {
			placeDetailsAdaptor = new PlaceDetailsAdaptor(getActivity(),
					placeDetailsRowsArrayList);
			setListAdapter(placeDetailsAdaptor);
			getListView().setOnItemClickListener(this);
			this.getListView().setOnItemLongClickListener(this);

		}
		hideListImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Nothing happens unless a fragment is registered under "PlaceDetail"; otherwise
				// it is removed and HideShowFragment added in the same transaction.
				PlaceDetailsFragment fragment = (PlaceDetailsFragment) fragmentManager
						.findFragmentByTag("PlaceDetail");
				if (fragment != null)
					fragmentManager
							.beginTransaction()
							.setCustomAnimations(R.anim.enter_from_right,
									R.anim.exit_to_right).remove(fragment)
							.add(R.id.containerFrame, new HideShowFragment(),
									"hide").commit();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		double lattitide, longitude;
		String title, details;
		// position indexes the sorted list directly, which matches the rows shown because the
		// adapter was given this same list.
		lattitide = placeDetailsRowsArrayList.get(position).getLattitude();
		longitude = placeDetailsRowsArrayList.get(position).getLogitude();
		title = placeDetailsRowsArrayList.get(position).getPlace_name();
		details = placeDetailsRowsArrayList.get(position).getPlace_details();
		selectedPlaceDetailsInterface.detailsOfSelectedPlaceInterface(title,
				details, lattitide, longitude);
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view,int index, long id) 
	{
		// Duplicates are matched on the details text ignoring case, not on the name; the toast
		// shows the name up to its first colon, so "Cafe Uno:0.4" reads "Cafe Uno". Returning true
		// consumes the press, so onItemClick does not also fire.
		PlaceDetailsRow detailsRow=placeDetailsRowsArrayList.get(index);
		String placeName=detailsRow.getPlace_name();
		
		boolean flag=false;
		for(PlaceDetailsRow row:MapShowActivity.favaratePlaceDetailsArrayList)
		{
			if(row.getPlace_details().equalsIgnoreCase(detailsRow.getPlace_details()))
				{
				flag=true;
				}
		}
		if(flag){
			CustomToast_nearby.Show(getActivity(), placeName.substring(0, placeName.indexOf(":"))+" place is allready addedd.", false);
		}
		else{
	    MapShowActivity.favaratePlaceDetailsArrayList.add(detailsRow);
	    CustomToast_nearby.Show(getActivity(), placeName.substring(0, placeName.indexOf(":"))+" place is addedd in favorite place's list successfully.", true);
		}
		return true;
	}
	/**
	 * The dialog cannot be closed by touching outside it, so the user must pick Remind, which
	 * leaves the flag set, or Close, which turns the hint off for good.
	 */
	protected void Notify(Context context, String title, String message) {
		final MaterialDialog materialDialog = new MaterialDialog(context);
		materialDialog.setTitle(title)
				.setMessage(message)
				.setNegativeButton("     Remind    ",
					new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						materialDialog.dismiss();
						}
					})
				.setPositiveButton("    Close     ",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
						SharedPreferences.Editor editor = preferences.edit();
						editor.putBoolean("notifyFavoritePlace", false);
						editor.commit();
								materialDialog.dismiss();
						}
						})
				.setCanceledOnTouchOutside(false)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {

						}
					}).show();
}
	@Override
	public void onDestroyView() {
		// The whole list replaces whatever is stored under "placekeyword"; SearchFragment writes
		// the same key, so the fragment whose view is destroyed last decides the saved history.
		if (searchPlaceArrayList != null) {
			editor = preferences.edit();
			Gson gson = new Gson();
			String json = gson.toJson(searchPlaceArrayList);
			editor.putString("placekeyword", json);
			editor.commit();
		}
		super.onDestroyView();
	}
}
