/*
 * Shows favourite places as a list sorted by distance, reports a tapped place to the host
 * activity, and lets a long press delete an entry after confirmation. The host must implement
 * FavoritePlaceDetailsInterface, which onAttach casts it to. The list passed to the constructor is
 * kept by reference and sorted in place, so the sort and any later deletions also change the
 * caller's list. A close icon in the activity layout removes this fragment, and swaps in
 * HideShowFragment when MapShowActivity still holds places.
 */
package com.callelin.routefinder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FavoritePlaceListFragment extends ListFragment implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{

	// Starts empty, so a fragment that the platform re-creates without its list shows none.
	ArrayList<PlaceDetailsRow> favaratePlaceDetailArrayList = new ArrayList<PlaceDetailsRow>();
	PlaceDetailsAdaptor placeDetailsAdaptor;
	FavoritePlaceDetailsInterface favoritePlaceDetailsInterface;
	FragmentManager fragmentManager;
	PlaceDetailsRow detailsRow;
	ImageView hideListImageView;
	PlaceDetailsRow detailsRow2;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		favoritePlaceDetailsInterface = (FavoritePlaceDetailsInterface) activity;
		fragmentManager = getActivity().getSupportFragmentManager();
	}
	
	public FavoritePlaceListFragment() {
	}
	
	
	/**
	 * Each row's distance string must parse as a double, or sorting throws NumberFormatException;
	 * an empty list skips the sort.
	 */
	public FavoritePlaceListFragment(ArrayList<PlaceDetailsRow> placeDetailsArrayList) {
		
		favaratePlaceDetailArrayList = new ArrayList<PlaceDetailsRow>();
		favaratePlaceDetailArrayList = placeDetailsArrayList;
		if (favaratePlaceDetailArrayList.size() > 0) {
		Collections.sort(favaratePlaceDetailArrayList, new Comparator<PlaceDetailsRow>() {

			public int compare(PlaceDetailsRow row1, PlaceDetailsRow row2) {
				
				// Compares distance as a number, so "9.5" sorts before "10.2".
				return Double.compare(Double.parseDouble(row1.getPlace_distance()), Double.parseDouble(row2.getPlace_distance()));
				
			}
		});
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.favarate_place_listfragment, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Looked up in the activity's views, not this fragment's, so the activity layout must
		// contain this id.
		hideListImageView = (ImageView) getActivity().findViewById(R.id.hideFavoritePlaceDetailView);
		
		// With an empty list no adapter or item listeners are set, so the list shows nothing and
		// taps do nothing.
		if (favaratePlaceDetailArrayList.size() > 0) {
			placeDetailsAdaptor = new PlaceDetailsAdaptor(getActivity(), favaratePlaceDetailArrayList);
			setListAdapter(placeDetailsAdaptor);
			getListView().setOnItemClickListener(this);
			getListView().setOnItemLongClickListener(this);
		}
		
		
		hideListImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
					// Finds this fragment by the tag it was added with; if it was added under
					// another tag the lookup returns null and the click does nothing.
					FavoritePlaceListFragment favoritePlaceListFragment = (FavoritePlaceListFragment) fragmentManager.findFragmentByTag("FovaritePlace");
					if(favoritePlaceListFragment != null){
						// When the map still has places, a HideShowFragment tagged "hide" replaces
						// this one in R.id.containerFrame; otherwise this fragment is only
						// removed.
						if (MapShowActivity.placeDetailsRowsArrayList.size() > 0) {
							
							fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right,
									R.anim.exit_to_right).remove(favoritePlaceListFragment).add(R.id.containerFrame,new HideShowFragment(),"hide").commit();
						}else {
							
							fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right,
									R.anim.exit_to_right).remove(favoritePlaceListFragment).commit();
						}
					}
			}
		});
		
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the same list the adapter was built from, so it maps directly to a
		// row.
		double lattitude = favaratePlaceDetailArrayList.get(position).getLattitude();
		double longitude = favaratePlaceDetailArrayList.get(position).getLogitude();
		String title = favaratePlaceDetailArrayList.get(position).getPlace_name();
		String detail = favaratePlaceDetailArrayList.get(position).getPlace_details();
		favoritePlaceDetailsInterface.detailsOfFavoritePlaceInterface(title, detail, lattitude, longitude);
	}
	
	
	interface FavoritePlaceDetailsInterface{
		public void detailsOfFavoritePlaceInterface(String title,String details,double lattitude,double longitude);
	}


	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position,
			long id) {
	   String title = favaratePlaceDetailArrayList.get(position).getPlace_name();
	   // Only the part of the name before the first ':' is shown, so "Cafe:Main St" shows "Cafe";
	   // a name with no ':' makes substring throw.
	   Notify(getActivity(), "Delete !",title.substring(0, title.indexOf(":")) + "\n Are you sure?",position);
		// Consumes the long press, so onItemClick does not also send the place to the host.
		return true;
	}
	
	
	protected void Notify(Context context, String title, String message, final int position) {
		final MaterialDialog materialDialog = new MaterialDialog(context);
		materialDialog.setTitle(title)
		.setMessage(message)
		.setNegativeButton("     Cancel    ", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				materialDialog.dismiss();
			}
		})
		.setPositiveButton("    Delete     ", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Removes the entry at the position captured at the long press; the adapter is
				// then rebuilt rather than notified, and is set to null when the list becomes
				// empty.
				favaratePlaceDetailArrayList.remove(position);
				if (favaratePlaceDetailArrayList.size() > 0) {
					getListView().setAdapter(null);
					placeDetailsAdaptor = new PlaceDetailsAdaptor(getActivity(),favaratePlaceDetailArrayList);
					getListView().setAdapter(placeDetailsAdaptor);
				}else {
					getListView().setAdapter(null);
				}
				materialDialog.dismiss();					
			}
		}).setCanceledOnTouchOutside(false).setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				
			}
		}).show();
		
	}

}
