/*
 * Presents a three-entry settings list whose taps open modal single-choice or confirmation
 * dialogs, each built the same way from an inflated list layout inside a dimmed, transparent,
 * centered full-screen dialog. Choices are persisted in the "gps_tracker_prefs" SharedPreferences
 * file: the tracking interval in minutes and its row index, plus the map-type row index. Changing
 * the interval while "service_is_on" is true also reschedules the repeating AlarmManager alarm
 * that starts LocationHistoryTrckerService. The delete entry clears a separate
 * "user_location_tracker_prefs" file after a confirmation. A Facebook interstitial ad is loaded
 * when the screen is created and shown as soon as it arrives.
 */
package com.callelin.routefinder;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.callelin.routefinder.service.LocationHistoryTrckerService;

public class Setting extends Activity  implements InterstitialAdListener {

	private ListView mListView = null;
	
	/**
	 * Created in loadInterstitialAd, so it stays null until onCreate finishes; onDestroy checks
	 * for that.
	 */
	public InterstitialAd facebook_Interstitial;

	/**
	 * Array order is what the click switch in onCreate relies on: index 0 opens the interval
	 * dialog, 1 the map dialog and 2 the delete confirmation.
	 */
	private final String[] menuItems = new String[] {
		
			"Location Tracking Time Interval", "Type of Map","Remove Location History"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_list);

		mListView = (ListView) findViewById(R.id.lv_custom);

		// Subclassed only to recolor each row's text after the stock adapter binds it; recycled
		// views are recolored on every bind, so no row keeps a stale color.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Setting.this,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				menuItems) {
			@Override

			public View getView(int position, View convertView, ViewGroup parent) {

				
				View view = super.getView(position, convertView, parent);
				TextView text = (TextView) view.findViewById(android.R.id.text1);

				text.setTextColor(Color.parseColor("#cc1c1a"));

				return view;
			}
			
			

		};
		mListView.setAdapter(adapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Positions outside 0 to 2 match no case and do nothing.
				switch (position) {
				case 0:
					
					setTimeInterval();
					
					break;
					
					
					

				case 1:
					
					setMapType();
					break;

				case 2:
					
					dialogBeforeDelete();
					
					
					break;
					
				

				}

			}

		});
		
		loadInterstitialAd();
	}

	
	/**
	 * Opens the interval picker, pre-checks the row saved as "select_pos", and on a tap stores the
	 * minutes and the row, reschedules the alarm if tracking is on, then closes.
	 */
	private void setTimeInterval(){
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Setting.this,
				android.R.layout.simple_list_item_single_choice,
				new String[] { "10 minutes", "15 minutes", "20 minutes", "30 minutes", "1 hour" }) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView text = (TextView) view
						.findViewById(android.R.id.text1);

				text.setTextColor(Color.parseColor("#cc1c1a"));

				return view;
			}
		};

		LayoutInflater mInflater = (LayoutInflater) Setting.this
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		View mView = mInflater.inflate(
				com.callelin.routefinder.R.layout.activity_custom_list, null,
				false);

		if (mView != null) {

			final ListView lv = (ListView) mView.findViewById(R.id.lv_custom);
			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			final Dialog dialog = new Dialog(Setting.this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

			if (lv != null) {
				
				lv.setAdapter(adapter);

				// Row index defaults to 0 ("10 minutes") when nothing was saved, so the first
				// opening shows the shortest interval checked.
				lv.setItemChecked(getSharedPreferences(
						"gps_tracker_prefs", MODE_PRIVATE).getInt(
						"select_pos", 0), true);
            
          
				Window window = dialog.getWindow();
				window.setGravity(Gravity.CENTER);
				window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

				WindowManager.LayoutParams lp = window.getAttributes();
				// The window behind the dialog is darkened to 80 percent; the dialog's own
				// background is then made transparent so only the inflated layout is visible.
				lp.dimAmount = 0.8f;
				lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
				
				dialog.getWindow().setAttributes(lp);

				window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

				// Touches outside are ignored, so the dialog closes only through a row tap or the
				// back key.
				dialog.setCanceledOnTouchOutside(false);

				dialog.setContentView(mView);

				dialog.show();

			}

			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					

					// Row index maps to minutes: 0→10, 1→15, 2→20, 3→30, 4→60; this must stay in
					// step with the label array above.
					switch (position) {

					case 0:

						getSharedPreferences("gps_tracker_prefs", MODE_PRIVATE)
								.edit().putInt("select_time", 10)
								.commit();

						break;

					case 1:

						getSharedPreferences("gps_tracker_prefs", MODE_PRIVATE)
								.edit().putInt("select_time", 15)
								.commit();

						break;

					case 2:

						getSharedPreferences("gps_tracker_prefs", MODE_PRIVATE)
								.edit().putInt("select_time", 20)
								.commit();

						break;

					case 3:

						getSharedPreferences("gps_tracker_prefs", MODE_PRIVATE)
								.edit().putInt("select_time", 30)
								.commit();

						break;

					case 4:

						getSharedPreferences("gps_tracker_prefs", MODE_PRIVATE)
								.edit().putInt("select_time", 60)
								.commit();

						break;

					}

					
					// Only when the tracking service is flagged as running is the alarm touched;
					// otherwise the new interval just waits in preferences.
					if (getSharedPreferences(
							"gps_tracker_prefs", MODE_PRIVATE).getBoolean(
							"service_is_on", false)) {
						
						
						// The value was committed just above, so the default of 10 applies only if
						// no case matched.
						int time= getSharedPreferences(
								"gps_tracker_prefs", MODE_PRIVATE).getInt(
										"select_time",
								10);
						
						
						
						

						 // reschedule the tracking alarm with the new interval
						Intent ishintent = new Intent(Setting.this, LocationHistoryTrckerService.class);
				        PendingIntent pintent = PendingIntent.getService(Setting.this, 0, ishintent, 0);
				        AlarmManager alarm = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
				        // Cancel removes any alarm registered with a matching PendingIntent (same
				        // service intent, request code 0), so the old interval cannot keep firing
				        // alongside the new one.
				        alarm.cancel(pintent);
				        
				        // The first run fires immediately, then repeats every time × 60000 ms; for
				        // example choosing "30 minutes" gives 30 × 60000 = 1,800,000 ms.
				        alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), (time * 60000), pintent);
						
						
					}

					// Saved after the interval so the next opening of this dialog pre-checks the
					// row just chosen.
					getSharedPreferences(
							"gps_tracker_prefs", MODE_PRIVATE).edit()
							.putInt("select_pos", position)
							.commit();

					dialog.dismiss();

				}
			});

		}
		
		
		
		
	}
	/**
	 * Same dialog construction as setTimeInterval, but a tap stores only the row index under
	 * "select_map" with no further side effects.
	 */
	private void setMapType(){
		
ArrayAdapter<String> adapter = new ArrayAdapter<String>(Setting.this,
						android.R.layout.simple_list_item_single_choice,
						new String[] { "Normal", "Hybrid", "Satellite", "Terrain" }) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						View view = super.getView(position, convertView, parent);
						TextView text = (TextView) view
								.findViewById(android.R.id.text1);

						text.setTextColor(Color.parseColor("#cc1c1a"));

						return view;
					}
				};

				LayoutInflater mInflater = (LayoutInflater) Setting.this
						.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

				View mView = mInflater.inflate(
						com.callelin.routefinder.R.layout.activity_custom_list, null,
						false);

				if (mView != null) {

					final ListView lv = (ListView) mView.findViewById(R.id.lv_custom);
					lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					final Dialog dialog = new Dialog(Setting.this,
							android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

					if (lv != null) {
						lv.setAdapter(adapter);

						// Defaults to row 0 ("Normal") when no map type has been saved.
						lv.setItemChecked(getSharedPreferences(
								"gps_tracker_prefs", MODE_PRIVATE).getInt(
								"select_map", 0), true);
			           
			          
						Window window = dialog.getWindow();
						window.setGravity(Gravity.CENTER);
						window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);

						WindowManager.LayoutParams lp = window.getAttributes();
						lp.dimAmount = 0.8f;
						lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

						dialog.getWindow().setAttributes(lp);

						window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

						dialog.setCanceledOnTouchOutside(false);

						dialog.setContentView(mView);

						dialog.show();

					}

					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {

							// The index stored is the row position in the order Normal, Hybrid,
							// Satellite, Terrain, not a label or a map constant.
							getSharedPreferences(
									"gps_tracker_prefs", MODE_PRIVATE).edit()
									.putInt("select_map", position)
									.commit();
							
							dialog.dismiss();

						}
					});

				}
				
				
	}
	/**
	 * Shows a two-button confirmation built from dlog_lout; both buttons first call
	 * FrontActivity's static ad request, then close the dialog.
	 */
	private void dialogBeforeDelete(){

		LayoutInflater mLayoutInflater = (LayoutInflater) Setting.this
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		
		
		

		View mView = mLayoutInflater
				.inflate(R.layout.dlog_lout, null, false);
		

		final Dialog Answerdialog = new Dialog(Setting.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		
		
     Button  btnOk=(Button)mView.findViewById(R.id.btn_delete);
		 Button btnNo=(Button)mView.findViewById(R.id.btn_cancel);
		
		
		btnOk.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				
				FrontActivity.Request_Admob_Interstitials_Ads();
				
				
				// The progress dialog stays up for the fixed delay below and is dismissed from the
				// same runnable that clears the data.
				final ProgressDialog loading = ProgressDialog.show(Setting.this, "Please wait", "Deleting... ");
				

				new Handler().postDelayed(new Runnable() {

				    @Override
				    public void run() {
				    	
				    	
				    	
						 // Clears every key in "user_location_tracker_prefs" 1500 ms after the
						 // tap, on the main thread's handler; commit writes synchronously before
						 // the progress dialog goes away.
						 getApplicationContext().getSharedPreferences(
								"user_location_tracker_prefs", MODE_PRIVATE).edit().clear().commit();
						
						loading.dismiss();
				    }
				}, 1500);
				
				
				
				
				// Runs right after posting the delayed task, so the confirmation closes at once
				// while deletion is still pending.
				Answerdialog.dismiss();

				
				
				
			}
			
			
			
		});
		
   
			

		btnNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
         FrontActivity.Request_Admob_Interstitials_Ads();
				Answerdialog.dismiss();

			}
		});

		
		
		
		// Window setup happens before setContentView and show, matching the two list dialogs
		// above.
		Window window1 = Answerdialog.getWindow();
		
		window1.setGravity(Gravity.CENTER);
		window1.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		
		

		WindowManager.LayoutParams lp1 = window1.getAttributes();
		
		lp1.dimAmount = 0.8f;
		
		lp1.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

		Answerdialog.getWindow().setAttributes(lp1);
		window1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		Answerdialog.setCanceledOnTouchOutside(false);

		Answerdialog.setContentView(mView);
		
		
		
		Answerdialog.show();
		
	}
	
	
	
	
	 @Override
		public void onAdLoaded(com.facebook.ads.Ad arg0) {

		
		 // Shows the interstitial the moment loading finishes, which can be well after the
		 // settings list appears.
		 facebook_Interstitial.show();
			
		
			
		}

		/**
		 * Load failures are ignored; the screen works the same without an ad.
		 */
		@Override
		public void onError(com.facebook.ads.Ad arg0, AdError arg1) {

		}

		@Override
		public void onInterstitialDismissed(com.facebook.ads.Ad arg0) {
			
			
		}

		@Override
		public void onInterstitialDisplayed(com.facebook.ads.Ad arg0) {
		}



		@Override
		protected void onDestroy() {
		
			
			
		// Guard covers a destroy before loadInterstitialAd has run.
		if (facebook_Interstitial != null) {
				facebook_Interstitial.destroy();
			}

		
			super.onDestroy();
		}
		  @Override
			public void onAdClicked(com.facebook.ads.Ad arg0) {

				
			}
		  
		  /**
		   * Replaces any earlier ad object and registers this activity as listener, so onAdLoaded
		   * drives the display.
		   */
		  public void loadInterstitialAd(){
			  
			  facebook_Interstitial= new InterstitialAd(this,"YOUR_PLACEMENT_ID");
				facebook_Interstitial.setAdListener(this);
				facebook_Interstitial.loadAd();
				  
		  }

		  @Override
		public void onBackPressed() {
			  
			  super.onBackPressed();
		}
}
