/*
 * Lets the user enter a start and an end point, offers the saved bookmark set from
 * gps_tracker_prefs as suggestions in both fields, and hands the route to Google Maps. Both
 * AutoCompleteTextViews share one adapter built once in onCreate, so bookmarks saved later appear
 * only after the screen is created again. The button listener reads both fields when pressed.
 * myCurrentLocation fills the source with the marker text that switches that listener to
 * navigation mode, and skipMyAcitvity opens navigation without any input. A banner ad is requested
 * on create, and going back loads an interstitial through Gps_Main_Activity_New.
 */
package com.callelin.routefinder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.callelin.routefinder.main_activity.Gps_Main_Activity_New;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashSet;
import java.util.Set;

/**
 * Collects a source and a destination, offering bookmarks as suggestions, and hands the route to
 * the Google Maps app.
 */
public class FindRoute_Source2Destination extends Activity  {

    /**
     * Read only when the button is pressed: etSource holds the start and mAutoCompleteTextView the
     * destination.
     */
    private AutoCompleteTextView mAutoCompleteTextView, etSource;
    private Button btn;
    private ArrayAdapter<String> adapter;
    /**
     * A snapshot of the bookmark set taken in onCreate that backs the shared adapter.
     */
    private String addressLst[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.source_dest_lout);

        AdView adView = (AdView) findViewById(R.id.adView_Source_to_destination);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        etSource = (AutoCompleteTextView) findViewById(R.id.et_srcc);
        mAutoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoComplete);
        SharedPreferences mPreferences = getSharedPreferences("gps_tracker_prefs", Context.MODE_PRIVATE);
        // Bookmarks are read from key "set" in gps_tracker_prefs. A missing set yields an empty
        // adapter, and HashSet order leaves the suggestions unordered.
        Set<String> setBookmarklst = mPreferences.getStringSet("set",new HashSet<String>());
        addressLst= setBookmarklst.toArray(new String[setBookmarklst.size()]);
        adapter = new ArrayAdapter<String>(FindRoute_Source2Destination.this, android.R.layout.simple_list_item_1,addressLst);
        etSource.setAdapter(adapter);
        // With a threshold of 1, matching bookmarks appear after the first typed character, in
        // this field and the next.
        etSource.setThreshold(1);
        mAutoCompleteTextView.setAdapter(adapter);
        mAutoCompleteTextView.setThreshold(1);
        //-- this button is used to start Google Map Navigation Activity for shortest Routes from Bookmark --/
        btn= (Button)findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Trimming keeps spaces alone from counting: for example, "  a " becomes "a",
                // which has length 1, so the toast is shown instead.
                String addrs = mAutoCompleteTextView.getText().toString().trim();
                String src = etSource.getText().toString().trim();
                // Each field must have at least two characters after trimming.
                if (addrs.length()>1 && src.length()>1) {
                    // Matches the text written by myCurrentLocation, ignoring case. It selects
                    // navigation from the device position to the destination only.
                    if (src.equalsIgnoreCase("Current Location")){
                        // Uri.encode keeps an address such as "Main St, 5" inside the q parameter.
                        // Unlike the other branch, this intent is not pinned to a package.
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("google.navigation:q="+Uri.encode(addrs)));


                        startActivity(intent);
                    }else {
                        // saddr and daddr are each encoded separately, so an ampersand or space
                        // typed in either field cannot split the query string.
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?saddr="+Uri.encode(src)+"&daddr="+Uri.encode(addrs)));

                        // Pinned to the Maps package; if that app is absent, startActivity throws
                        // ActivityNotFoundException.
                        intent.setPackage("com.google.android.apps.maps");
                        startActivity(intent);
                    }
                }else{
                    // Reached when either field has fewer than two characters after trimming. No
                    // intent is started.
                    Toast.makeText(FindRoute_Source2Destination.this,"Enter Source & Destination to Find Shortest Route ??", Toast.LENGTH_SHORT).show();

                }





            }
        });


    }

    /**
     * The field is cleared before the marker text is written, so the source ends up exactly equal
     * to the string the button listener compares against, whatever was typed before.
     */
    public void myCurrentLocation(View view){
        etSource.setText("");
        etSource.setText("Current Location");
        Toast.makeText(this,"Enter Your Destination Now !",Toast.LENGTH_LONG).show();

    }

    /**
     * Hides the layout, then after 500 ms opens navigation with an empty query and shows the
     * layout again.
     */
    public void skipMyAcitvity(View view){
         final RelativeLayout rlForSkip = (RelativeLayout) findViewById(R.id.rl_for_skip);
        // While invisible, the layout takes no taps, so it cannot be triggered again during the
        // 500 ms wait.
        rlForSkip.setVisibility(View.INVISIBLE);
        // The Handler is created on the main thread, so run executes on the UI thread. The
        // activity stays referenced until the delay ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("google.navigation:q="));
                startActivity(intent);
                // Restored right after startActivity, so the layout is visible again when the user
                // comes back.
                rlForSkip.setVisibility(View.VISIBLE);
            }
        },500);


    }

    @Override
    public void onBackPressed() {
        // Loads the next interstitial ad for the home screen's ad slot.
        Gps_Main_Activity_New.loadInterstitialAd(this);
        // The ad load starts before super.onBackPressed finishes this activity.
        super.onBackPressed();



    }
}
