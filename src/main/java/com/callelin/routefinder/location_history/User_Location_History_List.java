/*
 * Shows the saved location history as a list, newest first, with native ad rows mixed in, and
 * controls the repeating alarm behind history recording. onCreate reads the JSON list stored under
 * "key" in LOCATION_LIST, inserts "NativeAds" marker strings, and hands the mixed list to
 * HistoryAdapter, which picks a layout per element and edits both that list and the stored JSON on
 * delete. The toolbar switch arms or cancels the alarm through toggleAlarm and records the choice
 * in LOCATION_SERVICE. TimeSelectionDialogFragment saves a minute count and broadcasts an action
 * that localReceiver answers by rearming the alarm with the new interval.
 */
package com.callelin.routefinder.location_history;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callelin.routefinder.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class User_Location_History_List extends AppCompatActivity {

    RecyclerView recyclerView;
    IntentFilter receiverFilter;
    BroadcastReceiver localReceiver;
    Gson gson; //for save and retrieve json data to sharedpreferences
    List<LocationHistoryItem> historyItems; //for saving and retrieving address from sharedpreference to be displayed on recycler view
    /**
     * Gson type for ArrayList<LocationHistoryItem>; it is set only when saved JSON exists at
     * start, and handleMenuItemClick reuses this field when it writes the list back.
     */
    Type listType;
    /**
     * Raw JSON read in onCreate; it is null when nothing has been saved yet, and in that case no
     * adapter is attached.
     */
    String savedJson;
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user__location__history__list);

        toolbar = findViewById(R.id.toolbar_location_history_list);
        setSupportActionBar(toolbar);


        // For Ads---------------------------------------------------------------------------------
        MobileAds.initialize(this, initializationStatus -> Log.d("init status", initializationStatus.toString()));

        //Test Device ID for AdMob------
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(Collections.singletonList("632E6D6C68B252252421CA485884492C")).build());

        //For Ads---------------------------------------------------------------------------------



        //Retrieve savedJson from pref
        savedJson = getSharedPreferences("LOCATION_LIST", Context.MODE_PRIVATE).getString("key", null);


        //Below is to retrieve the json and set it on recycler view
        if (savedJson != null) {
            historyItems = new ArrayList<>();
            gson = new Gson();

            //listType is required to convert json to ArrayList<LocationHistoryItem> for use Again
            listType = new TypeToken<ArrayList<LocationHistoryItem>>() {}.getType();

            //Reverse the list to show latest data first saved locationHistoryArray has will have old data first
            historyItems = gson.fromJson(savedJson, listType);
            // Only the in-memory copy is reversed; the stored JSON stays oldest first, which the
            // per-item delete relies on when it maps a shown row back to a saved index.
            Collections.reverse(historyItems);
        }

        recyclerView = findViewById(R.id.user_location_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // With no saved history the RecyclerView gets no adapter and shows nothing, not even ad
        // rows.
        if (historyItems != null) {

            int countAds = 0;
            // Ad rows land at positions 0, 5, 10 and so on of the displayed list, so each ad is
            // followed by up to four history rows.
            int nativeAdPositionMultiple = 5;
            List<Object> itemsArray = new ArrayList<>(historyItems);

            //Below to calculate the number of ads after every 5th items if itemsArray list has 20 objects or 21 objects then countAds variables holds value of 4 to 5 respectively
            for (int i = 0; i < historyItems.size(); i++) {
                // For 7 history items, i = 0 and i = 5 match, so countAds becomes 2.
                if (i % nativeAdPositionMultiple == 0) {
                    countAds++;
                }
            }

            //this for loop is to add string values to itemsArray array which is later replaced by native ads through their adapter.
            for (int i = 0; i < historyItems.size() + countAds; i++) {

                // Each insert shifts later entries down by one, while the loop bound stays fixed
                // at the original size plus countAds; for 7 items i runs 0..8, inserts at 0 and 5,
                // and gives [ad, h0, h1, h2, h3, ad, h4, h5, h6].
                if (i % nativeAdPositionMultiple == 0) {
                    itemsArray.add(i, "NativeAds");
                }

            }

            // The adapter keeps this same list object, and per-row deletes remove from it
            // directly.
            HistoryAdapter adapter = new HistoryAdapter(User_Location_History_List.this, itemsArray);

            adapter.notifyDataSetChanged();

            recyclerView.setAdapter(adapter);

        }


        //for resetting the minutes interval alarmmanager after the minutes selection changes
        receiverFilter = new IntentFilter();
        // Matches the action the time dialog sends when the user lets go of the seek bar.
        receiverFilter.addAction("com.callelin.routefinder.local.receiver");

        // Rearms the repeating alarm with the interval just stored in Location_History_Time; it
        // runs on the main thread while this activity is registered.
        localReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                // Component, action and request code 6575 must match toggleAlarm's, so both places
                // address the same PendingIntent and a cancel in one removes the alarm the other
                // set.
                Intent alarmBroadcastIntent = new Intent(User_Location_History_List.this, MyBroadcastForAlamManager.class);

                alarmBroadcastIntent.setAction("com.callelin.routefinder.alarm_manager_repeating");

                PendingIntent pendingIntent = PendingIntent.getBroadcast(User_Location_History_List.this, 6575, alarmBroadcastIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                // With location history switched off the new interval is only stored; toggleAlarm
                // arms it when the switch is turned on again.
                if (alarmManager != null && getSharedPreferences("LOCATION_SERVICE", Context.MODE_PRIVATE).getBoolean("service_boolean", true)) {
                    alarmManager.cancel(pendingIntent);

                    //Read the shared preference
                    SharedPreferences pref = getSharedPreferences("Location_History_Time",MODE_PRIVATE);

                    int mProgress = pref.getInt("Seekbar_Value", 0);

                    // The stored value is minutes, and 0 means nothing was saved yet, which falls
                    // back to ten minutes. For example, 3 gives 3 * 60 * 1000 = 180000 ms between
                    // alarms, and 0 gives 600000 ms.
                    int alarmTime = (mProgress == 0) ? 1000 * 60 * 10 : mProgress * 60 * 1000;

                    // The first trigger is now, so the broadcast fires at once and then every
                    // alarmTime milliseconds; RTC_WAKEUP wakes the device for it.
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), alarmTime, pendingIntent);
                }
            }
        };

        //Register it to receiver to catch BroadCast
        registerReceiver(localReceiver, receiverFilter);

    }

    /**
     * Gives each toolbar item a custom action view and wires the control inside it directly;
     * returning true lets the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_location_history_list, menu);


        //First MenuItem
        MenuItem miSelectTime = menu.findItem(R.id.item_select_time);
        miSelectTime.setActionView(R.layout.lh_time_selection_layout);

        // Clicks on these action views go to the inner ImageView listener, not through
        // onOptionsItemSelected.
        ImageView timeSelectionButton = miSelectTime.getActionView().findViewById(R.id.icon_btn_select_time);
        timeSelectionButton.setOnClickListener(this::showTimeSelectionDialog);

        //Second MenuItem
        MenuItem miDeleteHistory = menu.findItem(R.id.item_delete_history);
        miDeleteHistory.setActionView(R.layout.delete_layout);

        ImageView deleteButton = miDeleteHistory.getActionView().findViewById(R.id.icon_btn_location_history_delete);
        deleteButton.setOnClickListener(this::onDeleteHistoryClicked);

        //Third MenuItem
        MenuItem miSwitchCompat = menu.findItem(R.id.item_switchcompat);
        miSwitchCompat.setActionView(R.layout.switch_location_history_list_toolbar);

        SwitchCompat serviceRunningSwitch = miSwitchCompat.getActionView().findViewById(R.id.location_history_on_off);

        //Checked accordingly from sharedpreference
        SharedPreferences sharedPreferences = getSharedPreferences("LOCATION_SERVICE", Context.MODE_PRIVATE);

        // The default is true, so before the switch is ever touched it shows on, the same default
        // localReceiver uses.
        serviceRunningSwitch.setChecked(sharedPreferences.getBoolean("service_boolean", true));

        // The listener is attached after setChecked, so restoring the saved state does not call
        // toggleAlarm.
        serviceRunningSwitch.setOnCheckedChangeListener(this::toggleAlarm);

        return true;
    }

    /**
     * Adds the dialog fragment through a plain transaction; the fragment itself saves the minutes
     * and broadcasts the change.
     */
    private void showTimeSelectionDialog(View v) {

        // Create the fragment and show it as a dialog.
        TimeSelectionDialogFragment newFragment = TimeSelectionDialogFragment.newInstance();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.add(newFragment, "mydoialoge");
        ft.commit();
    }

    private void onDeleteHistoryClicked(View v) {
        showDeleteConfirmDialog();
    }

    /**
     * Called when the toolbar switch changes. When on, it starts the repeating alarm from now with
     * the stored interval and saves service_boolean true. When off, it cancels the matching alarm
     * and saves false. The preference is written only when an AlarmManager is available.
     */
    private void toggleAlarm(CompoundButton compoundButton, boolean isChecked) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent alarmBroadcastIntent = new Intent(User_Location_History_List.this, MyBroadcastForAlamManager.class);

        alarmBroadcastIntent.setAction("com.callelin.routefinder.alarm_manager_repeating");

        // Built the same way as in localReceiver, so setting and cancelling refer to one alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(User_Location_History_List.this, 6575, alarmBroadcastIntent, 0);

        if (isChecked) {
            //SwitchCompat is ON


            if (alarmManager != null) {

                //Read the shared preference
                SharedPreferences pref = getSharedPreferences("Location_History_Time",MODE_PRIVATE);

                int mProgress = pref.getInt("Seekbar_Value", 0);

                // Same minute-to-millisecond rule as localReceiver: a stored 5 gives 300000 ms,
                // and an unset value gives ten minutes.
                int alarmTime = (mProgress == 0) ? 1000 * 60 * 10 : mProgress * 60 * 1000;

                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), alarmTime, pendingIntent);
                SharedPreferences sharedPreferences = getSharedPreferences("LOCATION_SERVICE", Context.MODE_PRIVATE);

                // localReceiver reads this flag to decide whether an interval change should rearm
                // the alarm.
                sharedPreferences.edit().putBoolean("service_boolean", true).apply();

                Log.d("Location_History", "Pending Intent started - Alarm manager Repeating Started");
            }

        } else {
            //SwitchCompat is OFF

            if (alarmManager != null) {
                // Cancel removes any alarm whose PendingIntent matches this one's intent and
                // request code.
                alarmManager.cancel(pendingIntent);
                Log.d("Location_History", "Pending Intent Cancelled - Alarm manager stopped");

                SharedPreferences sharedPreferences = getSharedPreferences("LOCATION_SERVICE", Context.MODE_PRIVATE);

                sharedPreferences.edit().putBoolean("service_boolean", false).apply();
            }

        }

    }

    /**
     * Only the DELETE button goes on to deleteAllHistory; Cancel just dismisses the dialog.
     */
    private void showDeleteConfirmDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Delete ?");

        builder.setMessage("Do you want to delete all your Location History ?");


        builder.setPositiveButton("DELETE", (dialog, which) -> {
            // deleteAllHistory does not use the dialog or button index passed on here.
            deleteAllHistory(dialog, which);
        });

        builder.setNegativeButton("Cancel", (dialog, which) -> {
            dialog.dismiss();
        });

        // Back presses and taps outside do not close it, so the user must pick one of the two
        // buttons.
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();

        dialog.show();

    }

    /**
     * Reloads the stored list instead of using the fields, empties it and saves it, then restarts
     * this activity so onCreate rebuilds the screen. When no list was ever stored, fromJson of a
     * null string gives null and nothing happens.
     */
    private void deleteAllHistory(DialogInterface dialogInterface, int i) {
        //first init listType for ArrayList<LocationHistoryItem>

        Type listType = new TypeToken<ArrayList<LocationHistoryItem>>() {}.getType();

        //Retrieve savedJson from pref

        String savedJson = getSharedPreferences("LOCATION_LIST", Context.MODE_PRIVATE).getString("key", null);
        Gson gson = new Gson();

        ArrayList<LocationHistoryItem> historyItems = gson.fromJson(savedJson, listType);


        //Delete the data
        if (historyItems != null) {
            historyItems.clear();
            // An empty list serializes to "[]", so the next onCreate gets an empty, non-null list
            // and attaches an adapter with no rows, because both ad loops run zero times.
            String requiredJson = gson.toJson(historyItems, listType);
            //Save the json after deleting all addresses

            getSharedPreferences("LOCATION_LIST", Context.MODE_PRIVATE).edit().putString("key", requiredJson).apply();
            // Relaunching with the same intent after finish gives a fresh instance whose onCreate
            // reads the emptied JSON.
            Intent in = getIntent();
            finish();
            startActivity(in);
            Snackbar.make(findViewById(R.id.root_layout_location_history_list), "", Snackbar.LENGTH_LONG).show();
        }


    }

    /**
     * The toolbar items handle their own clicks through action-view listeners, so only the default
     * handling runs here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        return super.onOptionsItemSelected(item);
    }

    //Unregister the local receiver that resets the Alarm Manager
    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the call is wrapped and the exception is only logged.
        if(localReceiver!=null) {
            try {
                unregisterReceiver(localReceiver);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }
        super.onDestroy();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }



    //Recycler view adapter Class-----------------------------------------------------------------
    class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Mixed list of LocationHistoryItem rows and "NativeAds" marker strings, the same object
         * built in onCreate; getItemViewType branches on each element's runtime type.
         */
        List<Object> items;
        Context context;
        HistoryAdapter(Context context, List<Object> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // View types are layout resource ids from getItemViewType, so the type also names the
            // layout to inflate; any other value, including -1, gets a history row.
            if (viewType == R.layout.native_ad_layout_location_history) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_ad_layout_location_history, parent, false);
                return new NativeAdViewHolder(itemView);
            } else {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_row_layout_for_recycler_view_user_location_list, parent, false);

                return new HistoryViewHolder(v);
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof HistoryViewHolder) {

                HistoryViewHolder viewHolder = (HistoryViewHolder) holder;

                if (items != null) {


                    // getItemViewType gives this layout to LocationHistoryItem elements, which is
                    // why the element is cast here.
                    LocationHistoryItem item = (LocationHistoryItem) items.get(viewHolder.getAdapterPosition());

                    viewHolder.addressView.setText(item.getAddress());

                    viewHolder.timeView.setText(item.getTime());
                    viewHolder.timeView.setCompoundDrawablesRelativeWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_access_time_black_24dp), null, null, null);

                    viewHolder.dateView.setText(item.getDate());
                    viewHolder.dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_date_range_black_24dp), null, null, null);

                    viewHolder.batteryView.setText("Battery Percentage : " + String.valueOf(item.getBatteryPercentage()) + "%");

                    // The listener captures this row's item and holder, and a later rebind
                    // replaces it.
                    viewHolder.optionsButton.setOnClickListener(view -> showItemPopupMenu(item, viewHolder, view));
                }
            } else if (holder instanceof NativeAdViewHolder) {
                NativeAdViewHolder viewHolder = (NativeAdViewHolder) holder;

                //Check wether to show Ads or Not
                SharedPreferences pref = getSharedPreferences("REMOVE_ADS",MODE_PRIVATE);
                // Ads load only when this flag reads true, and an unset flag counts as true.
                boolean isAdsRemoved = pref.getBoolean("remove_ads", true);

                if (isAdsRemoved) {
                    NativeAdView adView = viewHolder.itemView.findViewById(R.id.app_install_nativeAdParentView_main);
                    // The ad view is made visible and given full-width, wrap-content params before
                    // loading, so the row sizes to what populateNativeAdView fills in.
                    if (adView.getVisibility() == View.INVISIBLE) {
                        adView.setVisibility(View.VISIBLE);
                    }
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    adView.setLayoutParams(layoutParams);

                    // A new AdLoader and request are made on every bind, so an ad row that scrolls
                    // back into view asks for another ad; the callback draws it into this holder's
                    // adView.
                    AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.native_ad_location_history));
                    builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            populateNativeAdView(nativeAd, adView);
                        }
                    });

                    NativeAdOptions.Builder nativeAdOptions = new NativeAdOptions.Builder();

                    // Requests custom mute-this-ad support and places the AdChoices overlay at the
                    // top right of the ad.
                    nativeAdOptions.setRequestCustomMuteThisAd(true);
                    nativeAdOptions.setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT);

                    builder.withNativeAdOptions(nativeAdOptions.build());
                    AdLoader adLoader = builder.build();

                    adLoader.loadAd(new AdRequest.Builder().build());
                }
            }

        }

        @Override
        public int getItemViewType(int position) {
            // Strings containing "NativeAds" map to the ad layout, while other strings and
            // LocationHistoryItem map to the history row. Any other element type returns -1.
            Object recyclerViewItem = items.get(position);
            if (recyclerViewItem instanceof LocationHistoryItem) {
                return R.layout.single_row_layout_for_recycler_view_user_location_list;
            } else if (recyclerViewItem instanceof String) {
                if (((String) recyclerViewItem).contains("NativeAds")) {
                    return R.layout.native_ad_layout_location_history;
                } else {
                    return R.layout.single_row_layout_for_recycler_view_user_location_list;
                }
            }
            return -1;
        }

        /**
         * Anchored at the end edge of the tapped options icon; the click handler closes over this
         * row's item and holder.
         */
        private void showItemPopupMenu(LocationHistoryItem item, HistoryViewHolder viewHolder, View v) {
            //below context is for extracting correct style from themes.xml if we does not pass this style then it is not working at all and style is not applied

            PopupMenu popupMenu = new PopupMenu(User_Location_History_List.this, v, Gravity.END, 0, R.style.MyPopupMenu);

            MenuInflater menuInflater = popupMenu.getMenuInflater();

            menuInflater.inflate(R.menu.lh_menu, popupMenu.getMenu());
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                return handleMenuItemClick(item, viewHolder, menuItem);

            });
        }

        /**
         * Handles one popup choice for a row. View on map sends the item's LatLng and address to
         * View_Location_On_Map; share sends date, time and address as plain text; delete removes
         * the item from storage and from the list. Returning false leaves the event unconsumed.
         */
        private boolean handleMenuItemClick(LocationHistoryItem item, HistoryViewHolder viewHolder, MenuItem menuItem) {

            switch (menuItem.getItemId()) {

                case R.id.lh_option_menu_item_viewonmap:

                    LatLng latLng = item.getLatLng();
                    String address = item.getAddress();
                    // The LatLng crosses as a JSON string, which View_Location_On_Map parses back
                    // with Gson.
                    String latlngJson = new Gson().toJson(latLng);

                    Intent intent = new Intent(User_Location_History_List.this, View_Location_On_Map.class);
                    intent.putExtra("latlng", latlngJson);
                    intent.putExtra("address", address);
                    startActivity(intent);

                    break;


                case R.id.lh_option_menu_item_share_this_address:
                    String mTime = item.getTime();
                    String mDate = item.getDate();
                    String addressShare = item.getAddress();

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // The text is three lines, "Date : …", "time : …" and "Address : …", sent
                    // through ACTION_SEND with no chooser wrapped around it.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Date : " + mDate + "\ntime : " + mTime + "\nAddress : " + addressShare);
                    shareIntent.setType("text/plain");
                    startActivity(shareIntent);


                    break;


                case R.id.lh_option_delete_menu_item:


                    // Re-reads the stored JSON, so the removal applies to the current saved list
                    // rather than the copy loaded in onCreate.
                    String savedJson = getSharedPreferences("LOCATION_LIST", Context.MODE_PRIVATE).getString("key", null);

                    if (savedJson != null) {
                        Gson gson = new Gson();

                        ArrayList<LocationHistoryItem> newHistoryItems = gson.fromJson(savedJson, listType);

                        //Saved list is oldest first and has no ad entries, so map the shown position to it
                        int historyIndex = 0;
                        int historyCount = 0;
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i) instanceof LocationHistoryItem) {
                                if (i < viewHolder.getAdapterPosition()) {
                                    historyIndex++;
                                }
                                historyCount++;
                            }
                        }
                        // Example with 7 items shown as [ad, h0..h3, ad, h4..h6]: tapping position
                        // 6 counts four history rows before it (positions 1 to 4), and
                        // historyCount is 7. Saved index 7 - 1 - 4 = 2 is removed, the third
                        // oldest, which is h4 in the reversed display.
                        newHistoryItems.remove(historyCount - 1 - historyIndex);

                        // listType is the activity field, and rows exist only when onCreate found
                        // saved JSON and set it.
                        String requiredJson = gson.toJson(newHistoryItems, listType);
                        //Save the json after Deleting an address

                        getSharedPreferences("LOCATION_LIST", Context.MODE_PRIVATE).edit().putString("key", requiredJson).apply();

                        //Delete it from actual Recycler View List
                        items.remove(viewHolder.getAdapterPosition());   // If not deleted from actual List then it shows an Error IndexOutOfBound Exception

                        //Delete it from Recycler View
                        notifyItemRemoved(viewHolder.getAdapterPosition());

                    }
                    break;
            }
            return false;
        }

        @Override
        public int getItemCount() {
            // Counts the ad markers too, because items holds both kinds.
            return items.size();
        }

        /**
         * Fills each asset view only when the ad supplies that asset, and hides price, store and
         * rating when they are absent. The views are registered with adView, and setNativeAd runs
         * last, after all of them are set.
         */
        private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
            // Set the ad assets.
            ImageView iconImage = adView.findViewById(R.id.appinstall_app_icon);
            if (nativeAd.getIcon() != null) {
                iconImage.setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.setIconView(iconImage);
            }

            TextView headlineText = adView.findViewById(R.id.appinstall_headline);
            if (nativeAd.getHeadline() != null) {
                headlineText.setText(nativeAd.getHeadline());
                adView.setHeadlineView(headlineText);
            }

            TextView bodyText = adView.findViewById(R.id.appinstall_body);
            if (nativeAd.getBody() != null) {
                bodyText.setText(nativeAd.getBody());
                adView.setBodyView(bodyText);
            }

            Button ctaButton = adView.findViewById(R.id.appinstall_call_to_action);
            if (nativeAd.getCallToAction() != null) {
                ctaButton.setText(nativeAd.getCallToAction());
                adView.setCallToActionView(ctaButton);
            }

            TextView priceText = adView.findViewById(R.id.appinstall_price);
            if (nativeAd.getPrice() == null) {
                priceText.setVisibility(View.INVISIBLE);
            } else {
                priceText.setText(nativeAd.getPrice());
            }

            adView.setPriceView(priceText);

            TextView storeText = adView.findViewById(R.id.appinstall_store);
            if (nativeAd.getStore() == null) {
                storeText.setVisibility(View.INVISIBLE);
            } else {
                storeText.setVisibility(View.VISIBLE);
                storeText.setText(nativeAd.getStore());
            }
            adView.setStoreView(storeText);


            RatingBar starRating = adView.findViewById(R.id.appinstall_stars);
            if (nativeAd.getStarRating() == null) {
                starRating.setVisibility(View.INVISIBLE);
            } else {
                starRating.setRating(nativeAd.getStarRating().floatValue());
                starRating.setVisibility(View.VISIBLE);
            }
            adView.setStarRatingView(starRating);


            // Set the media view.
            MediaView mediaView = adView.findViewById(R.id.appinstall_media);
            MediaContent mediaContent = nativeAd.getMediaContent();
            // Only video content is handed to the MediaView here.
            if (mediaContent.hasVideoContent()) {
                mediaView.setMediaContent(mediaContent);
            } else {
                mediaContent.setMainImage(mediaContent.getMainImage());
            }
            adView.setMediaView(mediaView);

            adView.setNativeAd(nativeAd);
        }

    }
    //Recycler view adapter Class close------------------------------------------------------------

    //RecyclerView viewHolder Adapter Class--------------------------------------------------------
    static class HistoryViewHolder extends RecyclerView.ViewHolder {

        TextView addressView;
        TextView timeView;
        TextView dateView;
        TextView batteryView;
        ImageView optionsButton;

        /**
         * Looks up the row's views once, so onBindViewHolder can set them without searching again.
         */
        HistoryViewHolder(View view) {
            super(view);

            addressView = view.findViewById(R.id.single_row_user_address);
            dateView = view.findViewById(R.id.lh_date);
            timeView = view.findViewById(R.id.lh_time);
            batteryView = view.findViewById(R.id.lh_batteryPercentage);

            optionsButton = view.findViewById(R.id.lh_option_menu_more_iv);

        }
    }

    static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        TextView headlineView;
        TextView bodyView;
        TextView storeView;
        TextView priceView;
        ImageView iconView;
        Button callToActionView;
        ImageView imageView;
        RatingBar starRatingView;
        MediaView mediaView;


        NativeAdViewHolder(View view) {
            super(view);


            // The root of native_ad_layout_location_history must be a NativeAdView for this cast.
            // Every asset view is registered here, and populateNativeAdView registers the filled
            // ones again.
            NativeAdView nativeAdView = (NativeAdView) view;
            headlineView = nativeAdView.findViewById(R.id.appinstall_headline);
            bodyView = nativeAdView.findViewById(R.id.appinstall_body);
            storeView = nativeAdView.findViewById(R.id.appinstall_store);
            priceView = nativeAdView.findViewById(R.id.appinstall_price);
            imageView = nativeAdView.findViewById(R.id.appinstall_image_asset);
            iconView = nativeAdView.findViewById(R.id.appinstall_app_icon);
            mediaView = nativeAdView.findViewById(R.id.appinstall_media);
            starRatingView = nativeAdView.findViewById(R.id.appinstall_stars);
            callToActionView = nativeAdView.findViewById(R.id.appinstall_call_to_action);

            nativeAdView.setHeadlineView(headlineView);
            nativeAdView.setBodyView(bodyView);
            nativeAdView.setStoreView(storeView);
            nativeAdView.setPriceView(priceView);
            nativeAdView.setIconView(iconView);
            nativeAdView.setImageView(imageView);
            nativeAdView.setStarRatingView(starRatingView);
            nativeAdView.setCallToActionView(callToActionView);
            nativeAdView.setMediaView(mediaView);
        }
    }
    //RecyclerView viewHolder Adapter Class Close--------------------------------------------------

    //TimeSelection dialog Fragment----------------------------------------------------------------

    public static class TimeSelectionDialogFragment extends DialogFragment {

        /**
         * Both are set in onAttach, which runs before onViewCreated and the seek bar listener use
         * them.
         */
        Context context;
        Activity activity;
        public static TimeSelectionDialogFragment newInstance() {
            Bundle bundle = new Bundle();

            TimeSelectionDialogFragment fragment = new TimeSelectionDialogFragment();
            // The bundle is empty; the seek bar state comes from preferences instead.
            fragment.setArguments(bundle);
            return fragment;
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            return inflater.inflate(R.layout.numberpickerdialouge, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            final AppCompatSeekBar seekBar = view.findViewById(R.id.minutes_selection_Seekbar);

            // Read once to place the thumb at the saved value; the listener fetches the same file
            // again on each release.
            final SharedPreferences pref = context.getSharedPreferences("Location_History_Time",MODE_PRIVATE);

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    final TextView minText = view.findViewById(R.id.time_in_minutes);
                    // Shows progress + 1, so progress 0 reads as 1 minute; the saved value uses
                    // the same offset.
                    minText.setText("Minutes : " + String.valueOf(seekBar.getProgress() + 1));

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                    //Set the time on shared pref
                    final int mProgress = seekBar.getProgress() + 1;
                    final SharedPreferences pref = context.getSharedPreferences("Location_History_Time",MODE_PRIVATE);
                    // apply updates the in-memory value at once, so localReceiver's read sees the
                    // new minutes even before the disk write finishes.
                    pref.edit().putInt("Seekbar_Value",mProgress).apply();

                    //Broadcast to Location List activity
                    Intent intent = new Intent();
                    intent.setAction("com.callelin.routefinder.local.receiver");
                    // Sent through the activity that registered localReceiver, and only when the
                    // touch ends, not on every drag step.
                    activity.sendBroadcast(intent);

                }
            });

            // Set after the listener, so the label shows it too; the stored value is progress + 1.
            seekBar.setProgress(pref.getInt("Seekbar_Value", 1) - 1);

        }


        @Override
        public void onAttach(Context context) {
            super.onAttach(context);

            this.context = context;
            // Used to send the interval broadcast.
            activity = getActivity();
        }


    }

//TimeSelection dialog Fragment Close----------------------------------------------------------
}
