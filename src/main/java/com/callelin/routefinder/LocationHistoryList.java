/*
 * Lists recorded locations as reverse-geocoded addresses beside their stored date-times. onCreate
 * finishes at once when the network check fails. Otherwise it reads the stored count, shows a
 * progress dialog and starts LocAddAsynckTask, which decodes each saved Location, looks up its
 * address and fills two parallel lists that the adapter reads by the same position. With a count
 * of zero or less, the dialog is dismissed and an alert offers a way back to FrontActivity.
 * Deleting goes through a confirmation dialog that wipes the preference file, both lists and the
 * count.
 */
package com.callelin.routefinder;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationHistoryList extends Activity {
	
	/**
	 * Loaded from assets in onCreate and applied to the address text of each newly inflated row.
	 */
	private  Typeface mTypeface = null;
	/**
	 * Number of stored entries read from preferences; the task reads indexes 0 through this value
	 * inclusive, and a confirmed delete resets it to 0.
	 */
	private int totallLocHistory;
	/**
	 * Address text per resolved entry, added only through getAddressFromLocation; entry i here
	 * belongs with entry i of locAddressDateTime.
	 */
	private List<String> locAddressList;
	/**
	 * Date-time strings kept the same length as locAddressList, one per entry that got an address.
	 */
	private List<String> locAddressDateTime;
	private SharedPreferences mPrefs;
	private ListView mListView;  
	/**
	 * Shown before the task starts and dismissed in onPostExecute, or at once when there is no
	 * history.
	 */
	private ProgressDialog loading;
	/**
	 * Created only in onPostExecute, so it stays null until loading has finished.
	 */
	private LocHistoryListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a network the activity finishes before any layout or history is loaded.
		if(!NetworkUtils.isNetworkAvailable(getApplicationContext())){
			Toast.makeText(this, "Check your Internet connection!", Toast.LENGTH_SHORT).show();
			finish();
		}else{
		setContentView(R.layout.activity_location_history_list);
		 mTypeface = Typeface.createFromAsset(getAssets(), "fonts/font_simple.ttf");
		mListView = (ListView) findViewById(R.id.lv_loc_history);
		mPrefs = getApplicationContext().getSharedPreferences("user_location_tracker_prefs",Context.MODE_PRIVATE);
		// A missing key yields 0, which leads to the no-history alert below.
		totallLocHistory = mPrefs.getInt("toatl_loc_history", 0);
		locAddressList = new ArrayList<String>();
		locAddressDateTime = new ArrayList<String>();
	    loading = ProgressDialog.show(this, "Please wait, It may take time", "Loading Locations... ");
	    // doInBackground runs off the UI thread; the list gets its adapter only in onPostExecute.
	    new LocAddAsynckTask().execute();
	   
	    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every row opens LocationHistory; the tapped position is not passed along.
				startActivity(new Intent(LocationHistoryList.this,LocationHistory.class));	
			}
		});
	    // Checked after the task has started, so with no history the dialog closes here and the
	    // alert shows while the task still makes its single index-0 pass.
	    if(totallLocHistory<=0){
	    	loading.dismiss();
	    	onLocationHistoryNill();
	    }
		  }
	}
	/**
	 * Cancelable alert saying nothing has been tracked; only its OK button navigates, first
	 * calling FrontActivity's interstitial request and then starting FrontActivity.
	 */
	private void onLocationHistoryNill(){
		AlertDialog.Builder alertdialog_Builder = new AlertDialog.Builder(this);
		alertdialog_Builder.setTitle("No Location History Found");
	    alertdialog_Builder.setIcon(R.drawable.loc_icon_red);
		alertdialog_Builder.setMessage("Sorry we could not find any Location History now ! \n\nKeep your Mobile Data & Location (GPS) turned on all the time to track your positions. "
				+ "Locations will be tracked automatically at a specified Time Intervals whenever you visit various places !");
		alertdialog_Builder.setCancelable(true);
		alertdialog_Builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						FrontActivity.Request_Admob_Interstitials_Ads();
						startActivity(new Intent(LocationHistoryList.this,FrontActivity.class));
					    }
				    });
		        alertdialog_Builder.create();
		        alertdialog_Builder.show();
	}
	/**
	 * Takes a View so it can serve as a click handler; with no stored history it shows a toast
	 * instead of the confirmation dialog.
	 */
	public void clearHistory(View view){
		if(totallLocHistory>0)
			dialogBeforeDelete();
		else
			Toast.makeText(this, "No Tracked Location`s found to delete yet ? ", Toast.LENGTH_LONG).show();
	}
	
   /**
    * Fills the two lists off the UI thread and publishes them on it; the adapter reads them only
    * after onPostExecute.
    */
   class LocAddAsynckTask extends AsyncTask<Void, Void, Void>{

	@Override
	protected Void doInBackground(Void... params) {
		Gson gson = new Gson();
		// Inclusive bound: a count of 3 reads keys "0" through "3", four passes, and any pass that
		// cannot be decoded is dropped by the catch.
		for(int i=0;i<=totallLocHistory;i++){
			try{
			 String json = mPrefs.getString(""+i, "");
			 // The date is added before parsing. An index whose JSON is missing or fails to parse
			 // gets no address, so the catch takes its date back out and both lists stay in step.
			 locAddressDateTime.add(mPrefs.getString("dt_"+i, ""));
			 Location location = gson.fromJson(json,Location.class);
			 Log.i("(&*^*", "Address --"+location);
			 // Adds exactly one address string for this index, so a successful pass grows both
			 // lists by one.
			 getAddressFromLocation(location.getLatitude(), location.getLongitude(), LocationHistoryList.this);
			}catch(Exception ex){
				// Drops the date only when no address was added for it; if the geocoding call
				// added its fallback text in finally and then threw, the sizes match and the date
				// is kept.
				if(locAddressDateTime.size()>locAddressList.size()) locAddressDateTime.remove(locAddressDateTime.size()-1);
			}
		}
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Runs on the UI thread, where dismissing the dialog and setting the adapter are allowed.
		loading.dismiss();
		adapter = new LocHistoryListAdapter(getApplicationContext());
		mListView.setAdapter(adapter);
	}
	  
	   
   }

    /**
     * Appends exactly one string to locAddressList per call, from the finally block, even when
     * getFromLocation throws; synchronized makes calls on this activity run one at a time.
     */
    private synchronized void getAddressFromLocation(double latitude, double longitude, Context context) {
	Geocoder geocoder = new Geocoder(context, Locale.getDefault());
	String result = null;
	try {
		List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
		// A null or empty result leaves result null, which finally replaces with the fallback
		// text.
		if (addressList != null && addressList.size() > 0) {
			Address address = addressList.get(0);
			StringBuilder sb = new StringBuilder();
			// Covers indexes 0 up to and including getMaxAddressLineIndex() (-1 when it has none).
			for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
				sb.append(address.getAddressLine(i)).append("\n");
			}
			// Locality, postal code and country follow the address lines when present, each ending
			// a line except country; with two address lines and all three present the text has
			// five lines.
			if(address.getLocality()!=null){
			sb.append(address.getLocality()).append("\n");
			}
			if(address.getPostalCode()!=null){
			sb.append(address.getPostalCode()).append("\n");
			}
			if(address.getCountryName()!=null){
			sb.append(address.getCountryName());
           }
			result = sb.toString();
		}
	} catch (IOException e) {
		if(result==null){
		result = "Unable to get address right now";
		}
	}finally{
		// Covers both the empty-result path and the IOException path, so the string added below is
		// never null.
		if(result==null){
		result = "Unable to get address right now";
		}
	 locAddressList.add(result);
	 Log.i("getAddressFromLocation", "getAddressFromLocation --"+result);
	}
}
	
	/**
	 * Caches a row's two TextViews on the row view through its tag, so recycled rows skip
	 * findViewById.
	 */
	static class ViewHolder{
		TextView locAddress;
		TextView locDT;
	}
	
	/**
	 * One row per resolved entry; getView indexes both lists by the same position.
	 */
	class LocHistoryListAdapter extends BaseAdapter{
		
		Context mContext;
		private LayoutInflater inflater=null;
	    
		LocHistoryListAdapter(Context applicationContext) {
			mContext = applicationContext;
			inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {	
			// Sized by addresses; getView also indexes locAddressDateTime, which doInBackground
			// keeps at the same length.
			return locAddressList.size();

		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than row data.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A fresh row is inflated and its holder stored as the tag; a recycled row reuses that
			// holder and keeps the typeface set here.
			if(convertView == null){
				convertView = inflater.inflate( R.layout.loc_histry_layout, null);
				viewHolder =new ViewHolder();
				viewHolder.locAddress = (TextView) convertView.findViewById(R.id.tv_addrs);
				viewHolder.locDT = (TextView) convertView.findViewById(R.id.tv_add_dt);
				viewHolder.locAddress.setTypeface(mTypeface);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) convertView.getTag();
			}
			viewHolder.locAddress.setText(locAddressList.get(position));
			viewHolder.locDT.setText(locAddressDateTime.get(position));
			return convertView;
		}

		}
	
	/**
	 * Full-screen translucent dialog holding the custom delete layout; only its two buttons close
	 * it, since outside touches are disabled.
	 */
	private void dialogBeforeDelete(){
		LayoutInflater layoutInflater=(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View mView=layoutInflater.inflate(R.layout.dlog_lout, null,false);
		final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		Button btnOk = (Button) mView.findViewById(R.id.btn_delete);
		Button btnNo = (Button) mView.findViewById(R.id.btn_cancel);
		btnOk.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// clear() removes every key in this preference file, the count and dates included,
				// and commit() writes synchronously before the lists are emptied.
				mPrefs.edit().clear().commit();
				locAddressDateTime.clear();
				locAddressList.clear();
				totallLocHistory=0;
				// Uses the adapter set in onPostExecute; the list redraws with zero rows.
				adapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});
		btnNo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
			dialog.dismiss();
			}
		});
		
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		WindowManager.LayoutParams window_lp = window.getAttributes();
		window_lp.dimAmount=0.8f;
		// Assignment rather than OR, so FLAG_DIM_BEHIND becomes the only window flag and the 0.8
		// dim applies behind the dialog.
		window_lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		dialog.getWindow().setAttributes(window_lp);
		// A transparent window background means only the inflated layout is drawn.
		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(mView);
		dialog.show();
		}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	}
