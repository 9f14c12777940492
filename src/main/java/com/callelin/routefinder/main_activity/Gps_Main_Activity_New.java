/*
 * Builds the home screen: a toolbar drawer, a one-page pager holding a grid of feature tiles, and
 * a bottom sheet for choosing nearby-place shortcuts. onCreate wires the views, schedules a
 * repeating location-history broadcast and preloads two interstitial ads into static fields. When
 * both location permissions are granted, it connects a GoogleApiClient whose onConnected starts
 * fused updates that save the latest fix. A tile tap plays an animation whose end listener checks
 * permission, GPS and network, may show an interstitial, then opens the feature. Shortcut choices
 * are stored as JSON under list_in_json, and collapsing or hiding the sheet broadcasts an action
 * that makes the grid reload them.
 */
package com.callelin.routefinder.main_activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.viewpager.widget.ViewPager;

import com.callelin.routefinder.Bookmark;
import com.callelin.routefinder.FindRoute_Source2Destination;
import com.callelin.routefinder.HomeMenuItem;
import com.callelin.routefinder.LaunchTracker;
import com.callelin.routefinder.MyCurrentLocation;
import com.callelin.routefinder.Navigation_Point_Activity;
import com.callelin.routefinder.NetworkUtils;
import com.callelin.routefinder.PlaceIcons;
import com.callelin.routefinder.R;
import com.callelin.routefinder.SettingActivityDataCollection;
import com.callelin.routefinder.location_address.LocationAddress_New;
import com.callelin.routefinder.location_history.MyBroadcastForAlamManager;
import com.callelin.routefinder.location_history.User_Location_History_List;
import com.callelin.routefinder.nearest_places.AddMoreItem;
import com.callelin.routefinder.nearest_places.NearbyPlace;
import com.callelin.routefinder.nearest_places.NearbyPlacesSection;
import com.callelin.routefinder.nearest_places.NearestPlacesList;
import com.callelin.routefinder.privacypolicy.PrivacyPolicyListActivity_NavigationDrawer;
import com.callelin.routefinder.remove_ads.Remove_Ads;
import com.callelin.routefinder.update.UpdateDialogFragment;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the premium and apply buttons (see onClick) and its
 * own GoogleApiClient callback target. onConnected is where fused location updates begin, so
 * nothing location-related runs until the client built in onCreate has connected.
 */
public class Gps_Main_Activity_New extends AppCompatActivity implements View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    /**
     * Shared with HomeFragment's tile listener, and null means no ad is ready. The load methods
     * fill them on success and clear them on failure. Each onAdShowedFullScreenContent override
     * clears the field it showed, so the same ad is not shown twice. Tiles 0 and 5 use
     * interstitialAd, and tiles 3 and 6 use interstitialAdSecond.
     */
    public static InterstitialAd interstitialAd, interstitialAdSecond;
    ViewPager viewPager;
    AppCompatButton applyButton;
    Button premiumButton;
    /**
     * Static so that the static HomeFragment's nested adapters can expand the sheet. initViews
     * reassigns it each time an activity instance is created, so it refers to the newest
     * activity's sheet.
     */
    static BottomSheetBehavior<CardView> bottomSheetBehavior;
    /**
     * True only between onResume and onPause. checkForUpdate's callback reads it so the update
     * dialog appears only while the activity is in the foreground.
     */
    boolean isResumed;

    Toolbar toolbar;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    RelativeLayout navigationSubView;
    CardView bottomSheet;

    /**
     * Parallel to drawerItemIcons: the drawer adapter shows title i with icon i, and
     * onDrawerItemClicked switches on the same position. Reordering one array therefore means
     * reordering the other and the switch cases too.
     */
    String[] drawerItemTitles = {"Check for Update", "More Apps (AD)", "Feedback", "Privacy Policy"};
    int[] drawerItemIcons = {R.drawable.ic_system_update_alt_black_24dp, R.drawable.ic_more_black_24dp, R.drawable.ic_feedback_black_24dp, R.drawable.ic_lock_black_24dp};

    /**
     * Stays null when the location permissions were missing in onCreate.
     * onRequestPermissionsResult uses that null to decide whether to recreate the activity after a
     * grant.
     */
    GoogleApiClient googleApiClient;
    /**
     * fusedLocationClient and locationCallback are assigned only in onConnected. onDestroy touches
     * them only when the client reports that it is connected.
     */
    FusedLocationProviderClient fusedLocationClient;
    LocationRequest locationRequest;
    LocationCallback locationCallback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gps_main);

        // Initialization finishes asynchronously, and the listener only logs the status. The
        // interstitial loads further down start without waiting for it.
        MobileAds.initialize(Gps_Main_Activity_New.this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        Log.d("init status", initializationStatus.toString());
                    }
                });

        // Registers a fixed test device id list with the ads SDK so that requests from a listed
        // device are served test ads. Other devices are unaffected.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(Collections.singletonList("6389BE7E4070E801E132D953BD201D5D")).build());


        // initViews assigns premiumButton, drawerLayout, toolbar and the bottom sheet fields, so
        // it has to run before the premium check and setupDrawer below use them.
        initViews();
        // remove_ads defaults to true when unset, and only a stored false enters this branch. The
        // button is made invisible and given 0 by 0 layout params, because INVISIBLE alone would
        // still reserve its space in the RelativeLayout.
        if (!getSharedPreferences("REMOVE_ADS", Context.MODE_PRIVATE).getBoolean("remove_ads", true)) {
            if (premiumButton.getVisibility() == View.VISIBLE) {
                premiumButton.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                premiumButton.setLayoutParams(layoutParams);
            }
        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The version check runs asynchronously. Its dialog can appear later, but only if the
        // activity is still resumed when the data arrives.
        checkForUpdate();
        LaunchTracker.onAppLaunched(this);

        // isGpsEnabled looks only at the GPS provider, so a device using network location alone
        // still gets this non-cancelable dialog.
        if (!isGpsEnabled(Gps_Main_Activity_New.this)) {
            showGpsDisabledDialog(Gps_Main_Activity_New.this);
        }

        setupDrawer();

        viewPager = findViewById(R.id.main_activity_view_pager);
        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
        // ViewPager raises a limit below 1 to its default of 1. With the single page from
        // HomePagerAdapter, the setting has no visible effect.
        viewPager.setOffscreenPageLimit(0);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(Gps_Main_Activity_New.this, MyBroadcastForAlamManager.class);
        // The action takes part in PendingIntent matching, so the FLAG_NO_CREATE lookup below
        // reuses this same intent object.
        intent.setAction("com.callelin.routefinder.alarm_manager_repeating");
        // Request code 6575, together with the intent's component and action, identifies this
        // alarm. Any later lookup or cancel must use the same values to match it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(Gps_Main_Activity_New.this, 6575, intent, 0);

        // Defaults to true, so history tracking is scheduled unless this key was explicitly stored
        // as false.
        boolean isServiceEnabled = getSharedPreferences("LOCATION_SERVICE", MODE_PRIVATE).getBoolean("service_boolean", true);

        // The FLAG_NO_CREATE lookup matches request code 6575 and the same intent. It therefore
        // finds the PendingIntent created just above instead of creating another one.
        if (alarmManager != null && PendingIntent.getBroadcast(this, 6575, intent, PendingIntent.FLAG_NO_CREATE) != null && isServiceEnabled) {
            int seekBarValue = getSharedPreferences("Location_History_Time", MODE_PRIVATE).getInt("Seekbar_Value", 0);
            int interval;
            // Seekbar_Value is in minutes, and 0 selects the 10 minute default. 0 gives 600000 ms
            // and 15 gives 900000 ms. The product is an int, so it stays correct only up to 35791
            // minutes.
            if (seekBarValue == 0) {
                interval = 10 * 60 * 1000;// 10 min
            } else {
                interval = seekBarValue * 60 * 1000;
            }
            // The first trigger is the current time, so a broadcast fires right away and then
            // every interval milliseconds. Setting an alarm with an equal PendingIntent replaces
            // the earlier one, so each onCreate restarts the schedule from now rather than adding
            // a second alarm.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), interval, pendingIntent);
        }

        // Both loads use the same ad unit string but fill separate static fields, so two different
        // tiles can each have an ad ready. Both loads are skipped when remove_ads is false.
        loadInterstitialAd(Gps_Main_Activity_New.this);
        loadInterstitialAdSecond(Gps_Main_Activity_New.this);

        // Both fine and coarse permission must be granted. Otherwise no client is built,
        // googleApiClient stays null, and location updates do not start in this instance.
        if (ContextCompat.checkSelfPermission(Gps_Main_Activity_New.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(Gps_Main_Activity_New.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(Gps_Main_Activity_New.this);
            builder.addOnConnectionFailedListener(Gps_Main_Activity_New.this);
            builder.addConnectionCallbacks(Gps_Main_Activity_New.this);
            builder.addApi(LocationServices.API);

            googleApiClient = builder.build();
            // connect is asynchronous: onConnected or onConnectionFailed arrives later on the main
            // thread, after onCreate returns. That is why locationRequest, assigned just below, is
            // already set when onConnected reads it.
            googleApiClient.connect();


            locationRequest = LocationRequest.create();
            // Asks for fixes every 2000 ms at high accuracy, and never faster than 2000 ms. Each
            // fix leads to two preference writes in LocationUpdateCallback.
            locationRequest.setInterval(2000);
            locationRequest.setFastestInterval(2000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        }

        RecyclerView recyclerView = navigationSubView.findViewById(R.id.recyclerview_in_navigation_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Gps_Main_Activity_New.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Drawer rows come from the two parallel arrays above, and a row tap calls
        // onDrawerItemClicked with its position.
        recyclerView.setAdapter(new NavigationDrawerAdapter(drawerItemTitles, drawerItemIcons, Gps_Main_Activity_New.this));

        TextView versionName = navigationSubView.findViewById(R.id.verson_name);
        // getVersionLabel returns an empty string when package info can't be read, which leaves
        // the label blank.
        versionName.setText(getVersionLabel());


        SpannableString ss = new SpannableString("You are using this app free of charge, we fund the development and maintenance of this app through the use of third party SDKs. These SDKs are collecting varied data,in some cases including personally identifiable data. This data is shared third parties worldwide, but you can disable data collection at any time in the settings. To learn more about the data collected visit our Privacy Policy. Click OK to agree to this, if you are under 16, you need to ask you parent or guardian");

        ClickableSpan clickableSpanDataCollection = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Gps_Main_Activity_New.this, SettingActivityDataCollection.class));
            }
        };
        ClickableSpan clickableSpanPrivacyPolice = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Gps_Main_Activity_New.this, PrivacyPolicyListActivity_NavigationDrawer.class));
            }
        };

        // Span start and end are character offsets into the literal above, with the end exclusive.
        // Any edit to that text means recomputing them, and offsets beyond its length make setSpan
        // throw.
        ss.setSpan(clickableSpanDataCollection, 320, 328, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpanPrivacyPolice, 379, 393, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView txtConsent = findViewById(R.id.txt_consent);
        txtConsent.setText(ss);
        // ClickableSpan reacts to taps only when the TextView uses LinkMovementMethod, so without
        // this line both links would do nothing.
        txtConsent.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Collects view references and hooks up listeners. bottomSheetBehavior must be taken from the
     * sheet before setupBottomSheetCallback registers on it.
     */
    private void initViews() {
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar_main_activity);
        navigationView = findViewById(R.id.navigation);
        navigationSubView = navigationView.findViewById(R.id.navigation_sub_view);
        bottomSheet = findViewById(R.id.bottom_sheet_for_favourite_places_selection_list);
        applyButton = findViewById(R.id.btn_apply_bottomsheet);
        premiumButton = findViewById(R.id.btn_go_premium);
        premiumButton.setOnClickListener(Gps_Main_Activity_New.this);
        applyButton.setOnClickListener(Gps_Main_Activity_New.this);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        setupBottomSheetCallback();
    }

    /**
     * The toolbar becomes the action bar. The drawer toggle is registered as a drawer listener, so
     * its icon follows the drawer's slide and a tap on the toolbar's navigation icon opens or
     * closes the drawer.
     */
    private void setupDrawer() {
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                toolbar, R.string.open_drawer, R.string.close_drawer);
        // The DrawerArrowDrawable is the toggle's icon, morphing between the menu bars and an
        // arrow as the drawer slides.
        drawerToggle.setDrawerArrowDrawable(new DrawerArrowDrawable(this));
        drawerLayout.addDrawerListener(drawerToggle);

    }

    /**
     * Back is handled in order: an open drawer is closed, else an expanded sheet is collapsed,
     * else the exit dialog is shown. super is never called, so back never finishes the activity by
     * itself; leaving goes through the dialog's OK button.
     */
    @Override
    public void onBackPressed() {

        if (drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawers();
        } else {
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else {
                // "exit_dialouge" is only the fragment tag. ExitDialogFragment's OK button calls
                // finishAffinity.
                new ExitDialogFragment().show(getSupportFragmentManager(), "exit_dialouge");
            }
        }
    }

    /**
     * Checks fine location only and returns PackageManager.PERMISSION_GRANTED (0) or
     * PERMISSION_DENIED (-1). onRequestPermissionsResult compares the result with -1 directly.
     */
    public static int checkLocationPermission(Context context) {
        int permissionCheck;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            permissionCheck = PackageManager.PERMISSION_GRANTED;
        } else {
            permissionCheck = PackageManager.PERMISSION_DENIED;
        }
        return permissionCheck;
    }

    /**
     * Reports whether the GPS provider is switched on in system settings. It doesn't check for a
     * fix or for permission.
     */
    public static boolean isGpsEnabled(Context context) {

        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;

        gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        return gps_enabled;
    }

    /**
     * Request code 23 routes the result to this activity's onRequestPermissionsResult.
     * HomeFragment passes its host activity, cast to AppCompatActivity.
     */
    public static void requestLocationPermission(AppCompatActivity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 23);
    }

    /**
     * For request code 23 the branches are tried in order. If the system would still show a
     * rationale, the explanation dialog appears. Otherwise a still-denied result (-1) brings up
     * the settings dialog. Otherwise the permission is now held, and recreate runs only if the
     * location client was never built. Other request codes go straight to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == 23) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(Gps_Main_Activity_New.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                showLocationPermissionDialog();

            } else if (checkLocationPermission(Gps_Main_Activity_New.this) == -1) {
                showPermanentlyDeniedDialog();//handle Permission Denied Permanently by user
            } else if (googleApiClient == null) {
                recreate();// granted now: onCreate builds the location client it skipped
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Cancelable explanation dialog. Cancel only closes it, and the permission stays denied until
     * a tile tap asks again.
     */
    private void showLocationPermissionDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(Gps_Main_Activity_New.this);

        alert.setMessage("Are you Sure ?\n\nThis App requires Location Permission, Please Allow this permission to get your Current Location !");
        alert.setCancelable(true);
        alert.setPositiveButton("Allow Permission", (dialog, which) -> onPermissionDialogAllow(dialog, which));
        alert.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        alert.create();
        alert.show();
    }

    /**
     * Re-requests the permission only while a rationale is still due. If the user has meanwhile
     * blocked further prompts, the tap does nothing.
     */
    private void onPermissionDialogAllow(DialogInterface dialog, int which) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(Gps_Main_Activity_New.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(Gps_Main_Activity_New.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 23);
        }
    }

    private void showPermanentlyDeniedDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(Gps_Main_Activity_New.this);

        alert.setMessage("This app require Location Permission.\n\nIt Seems that you have disabled this permission Permanently.\n\n" +
                "In order to use this App please Enable Permission from Setting.");

        alert.setCancelable(true);

        alert.setPositiveButton("Enable Permissions", (dialog, which) -> openAppSettings(dialog, which));
        alert.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        alert.create();
        alert.show();
    }

    /**
     * Opens this app's details page in system settings, using a package: URI built from the
     * package name. The dialog is dismissed whether or not a settings activity was found; a
     * missing one is only logged.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }

    /**
     * context must be able to host a dialog window, such as an Activity. The HomeFragment callers
     * pass the context stored in onAttach.
     */
    public static void showGpsDisabledDialog(Context context) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        // Setting Dialog Title
        alertDialog.setTitle("GPS NOT FOUND");

        // Setting Dialog Message
        alertDialog.setMessage(" GPS is Disabled ?\n\nPlease turn on GPS/Location to get Correct Location ?");

        // Not cancelable, so back or an outside tap can't close it; only the two buttons do.
        alertDialog.setCancelable(false);
        // On pressing Settings button
        alertDialog.setPositiveButton("Enable GPS from Setting", (dialog, which) -> {
            try {
                // The dialog is dismissed only after the settings screen starts. If no activity
                // handles the action, the exception is logged and the dialog stays open.
                context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                dialog.dismiss();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());

        alertDialog.create();
        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Offers the system data usage and Wi-Fi screens by explicit component names in the settings
     * package. If a device lacks one of those components, the ActivityNotFoundException is caught
     * and logged and nothing opens. Not cancelable, so only the three buttons close it.
     */
    public static void showInternetDisabledDialog(Context context) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        // Setting Dialog Title
        alertDialog.setTitle("INTERNET NOT FOUND");

        // Setting Dialog Message
        alertDialog.setMessage(" Mobile Data or Wifi is Disabled ?\n\nPlease turn on Mobile Data/Wifi to be continue .. ?");

        alertDialog.setCancelable(false);
        // On pressing Mobile Data button
        alertDialog.setPositiveButton("Mobile Data", (dialog, which) -> {
            try {
                Intent intent = new Intent();
                // Targets a fixed settings activity class rather than an intent action, so it
                // depends on that class existing on the device.
                intent.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.Settings$DataUsageSummaryActivity"));
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            dialog.dismiss();
        });

        // on pressing Wifi button
        alertDialog.setNegativeButton("Wifi", (dialog, which) -> {
            try {
                // Starts the Wi-Fi settings class through a MAIN intent with an explicit class
                // name. The dialog closes through the standard AlertDialog button behaviour, since
                // this handler doesn't dismiss it itself.
                Intent wifiSettingsIntent = new Intent("android.intent.action.MAIN");
                wifiSettingsIntent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                context.startActivity(wifiSettingsIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });

        alertDialog.setNeutralButton("Cancel", (dialog, which) -> dialog.cancel());

        alertDialog.create().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_activity, menu);
        return true;
    }

    /**
     * Only the remove-ads item is handled here. Every item, handled or not, is still passed to
     * super, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.item_remove_ads) {
            startActivity(new Intent(Gps_Main_Activity_New.this, Remove_Ads.class));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after connect succeeds, and creates both the callback and the fused client. The
     * permission is checked again because requestLocationUpdates needs it at call time. Updates
     * arrive on the main looper, so LocationUpdateCallback runs on the UI thread.
     */
    @Override
    public void onConnected(Bundle bundle) {

        if (googleApiClient.isConnected()) {

            locationCallback = new LocationUpdateCallback();
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(Gps_Main_Activity_New.this);
            if (ContextCompat.checkSelfPermission(Gps_Main_Activity_New.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Gps_Main_Activity_New.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Updates are removed and the client is disconnected only when the client reports connected.
     * removeLocationUpdates needs the same callback object that onConnected registered.
     */
    @Override
    protected void onDestroy() {

        if (googleApiClient != null && googleApiClient.isConnected()) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // isResumed is set before super.onResume and cleared before super.onPause.
        isResumed = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    /**
     * Both branches of getCount return 1, so there is always one page. getItem builds a new
     * HomeFragment for the requested position, and getPageTitle gives "HOME" for every position.
     */
    class HomePagerAdapter extends FragmentStatePagerAdapter {
        HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            boolean removeAds = getSharedPreferences("REMOVE_ADS", MODE_PRIVATE).getBoolean("remove_ads", true);
            if (removeAds) {
                return 1;
            } else {
                return 1;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "HOME";

        }

        @Override
        public Fragment getItem(int position) {

            return new HomeFragment();
        }
    }


    /**
     * Static nested fragment, so it holds no implicit reference to the activity. It reaches the
     * activity through the context saved in onAttach and through getActivity, and it uses the
     * static ad fields and bottomSheetBehavior directly.
     */
    public static class HomeFragment extends Fragment {

        RecyclerView recyclerView;
        /**
         * gson and listType serve every read and write of list_in_json in this fragment and its
         * adapters. The writes here all store a JSON array of NearbyPlace objects.
         */
        Gson gson = new Gson();
        /**
         * The anonymous TypeToken captures the generic List<NearbyPlace>, which a class literal
         * can't express, so Gson knows the element type when decoding.
         */
        Type listType = new TypeToken<List<NearbyPlace>>() {
        }.getType();
        /**
         * Registered on the host activity when the nearby section is bound, replaced on every
         * rebind, and unregistered in onDestroy.
         */
        BroadcastReceiver nearbyUpdateReceiver;
        Context context;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            return inflater.inflate(R.layout.fragment1_home_layout, container, false);
        }

        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
            // The adapters, receivers and dialogs use this saved context later, including from
            // callbacks that run after the click that started them.
            this.context = context;
        }

        @Override
        public void onViewCreated(View view, Bundle bundle) {
            super.onViewCreated(view, bundle);

            recyclerView = view.findViewById(R.id.recycler_view_gps_main_activity);

            // Two columns. The span lookup gives position 2 the full width: buildHomeItems puts
            // the NearbyPlacesSection at index 2, so it spans both columns while each tile takes
            // one. With 11 titles the rows are tiles 0–1, the section, then 3–4, 5–6, 7–8 and
            // 9–10.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);

            boolean removeAds = context.getSharedPreferences("REMOVE_ADS", MODE_PRIVATE).getBoolean("remove_ads", true);
            if (removeAds) {
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int i) {
                        switch (i) {
                            case 2:
                                return 2;
                            default:
                                return 1;
                        }
                    }
                });
            } else {
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int i) {
                        switch (i) {
                            case 2:
                                return 2;
                            default:
                                return 1;
                        }
                    }
                });
                // The two lookups are identical, so remove_ads being false only adds this bottom
                // padding of 8 pixels (pixels, not dp).
                recyclerView.setPadding(0, 0, 0, 8);
            }


            recyclerView.setLayoutManager(gridLayoutManager);

            // The adapter uses getActivity as its context, while the fragment's own helpers use
            // the context from onAttach.
            recyclerView.setAdapter(new HomeRecyclerAdapter(getActivity(), buildHomeItems()));
        }

        /**
         * Index i in the titles array becomes adapter position i, and AnimatedNavigationListener
         * switches on that position. The order of icons_name, this icon array and the switch cases
         * must therefore agree. Index 2 gets the nearby section instead of a tile, so icons[2] is
         * never used. icons has 11 entries, so more than 11 titles would overrun it. For example,
         * i = 3 pairs titles[3] with find_route, and tapping it reaches case 3.
         */
        private synchronized List<Object> buildHomeItems() {
            List<Object> items = new ArrayList<>(15);
            String[] titles = getResources().getStringArray(R.array.icons_name);
            int[] icons = {R.drawable.current_location, R.drawable.location_history, R.drawable.nearby_places,
                    R.drawable.find_route, R.drawable.find_address, R.drawable.navigation, R.drawable.bookmark,
                    R.drawable.rate_us, R.drawable.share, R.drawable.feedback, R.drawable.more};

            for (int i = 0; i < titles.length; i++) {

                switch (i) {
                    case 2:
                        items.add(new NearbyPlacesSection());
                        break;
                    default:
                        HomeMenuItem model = new HomeMenuItem();
                        model.setTitle(titles[i]);
                        model.setIconResId(icons[i]);
                        items.add(model);
                        break;
                }
            }
            return items;
        }

        /**
         * Returns the shortcut row with an Add More entry always last, which ShortcutAdapter
         * renders as the add button. An empty preference is seeded with ATM and Petrol Pump, saved
         * without the Add More entry, so later reads take the else branch. Otherwise the saved
         * array is decoded and Add More is appended: a saved [ATM] gives [ATM, Add More], and "[]"
         * gives just [Add More].
         */
        private synchronized List<Object> loadShortcutItems() {
            ArrayList<Object> shortcutPlacesArrayList;
            String shortcutJsonPlaces = context.getSharedPreferences("USER_BOOLEAN_PREFERENCE",
                    Context.MODE_PRIVATE).getString("list_in_json", "");

            // matches("") is true only for the empty string, which is the default returned when
            // list_in_json is missing.
            if (shortcutJsonPlaces.matches("")) {
                List<NearbyPlace> favouritesPlaceList = new ArrayList<>(5);
                List<AddMoreItem> addmoreList = new ArrayList<>(5);

                favouritesPlaceList.add(new NearbyPlace(R.drawable.icon_6_atm, "ATM",
                        true, "atm"));
                favouritesPlaceList.add(new NearbyPlace(R.drawable.icon_41_gas_station, "Petrol Pump",
                        true, "gas_station"));

                addmoreList.add(new AddMoreItem(R.drawable.ic_add_circle_black_24dp, "Add More"));

                shortcutJsonPlaces = gson.toJson(favouritesPlaceList);
                context.getSharedPreferences("USER_BOOLEAN_PREFERENCE", Context.MODE_PRIVATE)
                        .edit().putString("list_in_json", shortcutJsonPlaces).apply();

                List<Object> objectList = new ArrayList<>();
                objectList.addAll(favouritesPlaceList);
                objectList.addAll(addmoreList);
                return objectList;

            } else {
                // Gson builds an ArrayList for a List type, so the result fits this ArrayList
                // variable and the add below works on it.
                shortcutPlacesArrayList = gson.fromJson(shortcutJsonPlaces, listType);

                shortcutPlacesArrayList.add(new AddMoreItem(R.drawable.ic_add_circle_black_24dp,
                        "Add More"));

                return shortcutPlacesArrayList;
            }
        }

        // Looks up a static int field (a drawable id) by name, -1 if missing
        public static int getDrawableIdByName(String resourceName, Class<?> c) {
            try {
                // getDeclaredField searches only the given class itself, not its superclasses.
                Field idField = c.getDeclaredField(resourceName);
                // For a static field the argument to getInt is ignored, so passing idField works.
                // Any failure is caught and gives -1, including an empty or unknown name or a
                // non-int field. For example, getDrawableIdByName("", PlaceIcons.class) returns
                // -1.
                return idField.getInt(idField);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }

        /**
         * Builds the full selectable list for the bottom sheet from the bundled asset
         * all_places_details.json. An entry is marked selected when any saved shortcut has the
         * same type. It expects list_in_json to already hold a JSON array; loadShortcutItems
         * writes one before the Add More entry that leads here exists. An IOException returns an
         * empty list, and a JSONException returns the places parsed before it.
         */
        private synchronized List<NearbyPlace> loadAllNearbyPlaces() {

            String userChoosePlaces = context.getSharedPreferences("USER_BOOLEAN_PREFERENCE",
                    Context.MODE_PRIVATE).getString("list_in_json", "");

            List<NearbyPlace> userChoosePlacesArray = gson.fromJson(userChoosePlaces, listType);
            List<NearbyPlace> placeList = new ArrayList<>();

            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity);
            AssetManager assetManager = activity.getAssets();
            InputStream inputStream = null;

            String jsonString;

            try {
                inputStream = assetManager.open("all_places_details.json");

                // available() sizes the buffer and a single read fills it, so the whole asset is
                // held in memory and then decoded as UTF-8.
                int size = inputStream.available();
                byte[] bytes = new byte[size];
                inputStream.read(bytes);
                inputStream.close();
                jsonString = new String(bytes, "UTF-8");


                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    JSONArray jArray = jsonObject.getJSONArray("all_places_details");

                    int arraySize = jArray.length();

                    for (int i = 0; i < arraySize; i++) {

                        NearbyPlace place = new NearbyPlace();

                        String placeName = "";
                        String placeType = "";
                        String placeImage = "";

                        // A null array slot or a missing key leaves the empty default. Such an
                        // entry still becomes a place with an empty name and type, and icon id -1
                        // because the empty name fails the field lookup.
                        if (!jArray.isNull(i)) {
                            JSONObject object = jArray.getJSONObject(i);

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
                        place.setSelected(false);
                        place.setIconResId(getDrawableIdByName(placeImage, PlaceIcons.class));

                        // matches treats placeType as a regular expression over the saved type, so
                        // a plain type such as atm acts as whole-string equality. For saved [atm,
                        // gas_station], an asset entry of type atm is selected and one of type
                        // bank is not. The loop keeps scanning after a hit, and any hit sets the
                        // flag.
                        for (int j = 0; j < userChoosePlacesArray.size(); j++) {
                            if (userChoosePlacesArray.get(j).getType().matches(placeType)) {
                                place.setSelected(true);
                            }
                        }
                        Log.d("xcxcxc", placeName);
                        Log.d("xcxcxc", placeType);
                        Log.d("xcxcxc ", String.valueOf(place.isSelected()));
                        Log.d("xcxcxc", placeImage);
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
         * Maps each item's class to a layout id, and that id to a holder. HomeMenuItem gets
         * IconViewHolder, NearbyPlacesSection gets NearbyShortcutViewHolder, String gets
         * NativeAdViewHolder and AdView gets BannerAdViewHolder. buildHomeItems supplies only the
         * first two kinds.
         */
        class HomeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

            Context context;
            List<Object> items;

            HomeRecyclerAdapter(Context context, List<Object> items) {
                this.items = items;
                this.context = context;
            }


            @Override
            public int getItemViewType(int position) {
                // The view type is the layout id itself, so onCreateViewHolder can inflate straight from it. Items
                // of any other class fall back to the icon layout.
                if (items.get(position) instanceof HomeMenuItem) {
                    return R.layout.single_icon_layout_for_recycler_view_main_activity;
                } else if (items.get(position) instanceof NearbyPlacesSection) {
                    return R.layout.single_icon_layout_nearby_places_for_recycler_view;
                } else if (items.get(position) instanceof String) {
                    return R.layout.unified_native_ad_layout_main_activity;
                } else if (items.get(position) instanceof AdView) {
                    return R.layout.admob_smart_banner_ad_layout_for_rv;
                }

                return R.layout.single_icon_layout_for_recycler_view_main_activity;
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                // i is the layout id returned by getItemViewType; an unknown id falls back to the
                // icon layout.
                if (i == R.layout.single_icon_layout_for_recycler_view_main_activity) {
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_icon_layout_for_recycler_view_main_activity, viewGroup, false);
                    return new IconViewHolder(view);
                } else if (i == R.layout.single_icon_layout_nearby_places_for_recycler_view) {
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_icon_layout_nearby_places_for_recycler_view, viewGroup, false);
                    return new NearbyShortcutViewHolder(view);
                } else if (i == R.layout.admob_smart_banner_ad_layout_for_rv) {
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.admob_smart_banner_ad_layout_for_rv, viewGroup, false);
                    return new BannerAdViewHolder(view);
                } else if (i == R.layout.unified_native_ad_layout_main_activity) {
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.unified_native_ad_layout_main_activity, viewGroup, false);
                    return new NativeAdViewHolder(view);
                }
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.single_icon_layout_for_recycler_view_main_activity, viewGroup, false);
                return new IconViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

                // Binding dispatches on the holder's class. An icon tap plays the zoom animation
                // and leaves navigation to AnimatedNavigationListener.onAnimationEnd, keyed by
                // adapter position.
                if (viewHolder instanceof IconViewHolder) {
                    IconViewHolder iconViewHolder = (IconViewHolder) viewHolder;
                    HomeMenuItem icon = (HomeMenuItem) items.get(viewHolder.getAdapterPosition());
                    iconViewHolder.iconView.setBackgroundResource(icon.getIconResId());
                    iconViewHolder.nameView.setText(icon.getTitle());

                    iconViewHolder.itemView.setOnClickListener(v -> {

                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.zoom_in_layout);
                        AnimatedNavigationListener listener = new AnimatedNavigationListener(context);

                        Handler handlerAnim = new Handler(Looper.getMainLooper());
                        // The post runs on a later pass of the main loop, after
                        // setAnimationListener below has attached the listener. The listener is
                        // therefore in place before the animation can start or end.
                        handlerAnim.post(() -> {
                            iconViewHolder.iconView.startAnimation(animation);
                        });
                        // The position read at click time, not at bind time, selects the feature.
                        // For the list from buildHomeItems it equals the title's index.
                        listener.setAnimationIndex(iconViewHolder.getAdapterPosition());
                        animation.setAnimationListener(listener);
                    });
                } else if (viewHolder instanceof NearbyShortcutViewHolder) {
                    NearbyShortcutViewHolder shortcutViewHolder = (NearbyShortcutViewHolder) viewHolder;
                    shortcutViewHolder.viewAllButton.setOnClickListener(v -> {
                        // View all opens the full nearby list only with a network connection;
                        // otherwise it shows the internet dialog.
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            Intent intent = new Intent(context, NearestPlacesList.class);
                            HomeFragment.this.startActivity(intent);
                        } else {
                            showInternetDisabledDialog(context);
                        }
                    });

                    RecyclerView nearbyShortcutRecyclerView = shortcutViewHolder.shortcutRecyclerView;
                    LinearLayoutManager linearLayoutManager =
                            new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                    nearbyShortcutRecyclerView.setLayoutManager(linearLayoutManager);
                    nearbyShortcutRecyclerView.setNestedScrollingEnabled(false);
                    // loadShortcutItems reads preferences on each bind, so a rebind also reflects
                    // saved changes.
                    nearbyShortcutRecyclerView.setAdapter(new ShortcutAdapter(context, loadShortcutItems()));

                    // A rebind replaces the receiver of the previous bind, which is unregistered.
                    if (nearbyUpdateReceiver != null) {
                        Objects.requireNonNull(HomeFragment.this.getActivity()).unregisterReceiver(nearbyUpdateReceiver);
                    }
                    // The receiver keeps this bind's inner RecyclerView and swaps in a fresh
                    // ShortcutAdapter from preferences whenever the action arrives.
                    // setupBottomSheetCallback sends the action when the sheet collapses or hides,
                    // after NearbySelectionAdapter has saved the choices.
                    nearbyUpdateReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            nearbyShortcutRecyclerView.setAdapter(new ShortcutAdapter(HomeFragment.this.context, loadShortcutItems()));
                        }
                    };
                    IntentFilter filter = new IntentFilter("com.nested.nearby.update.adapter");
                    // Registered on the host activity, matching the unregister above; onDestroy
                    // unregisters through the onAttach context.
                    Objects.requireNonNull(HomeFragment.this.getActivity()).registerReceiver(nearbyUpdateReceiver, filter);
                } else if (viewHolder instanceof BannerAdViewHolder) {

                    BannerAdViewHolder bannerAdViewHolder = (BannerAdViewHolder) viewHolder;
                    AdView adView = bannerAdViewHolder.adView;

                    // A new request is sent each time a banner holder is bound, so a banner
                    // scrolled back into view loads another ad.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // Start loading the ad in the background.

                    adView.loadAd(adRequest);
                } else if (viewHolder instanceof NativeAdViewHolder) {

                    // Each bind starts a separate native ad load with the native_ad_bookmark unit.
                    // When the ad arrives, it is rendered into the NativeAdView inside this
                    // holder's item view.
                    NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) viewHolder;

                    AdLoader.Builder builder = new AdLoader.Builder(context,
                            HomeFragment.this.getString(R.string.native_ad_bookmark));

                    builder.forNativeAd(nativeAd -> {
                        NativeAdView adView = nativeAdViewHolder.itemView.findViewById(R.id.app_install_nativeAdParentView_main);

                        populateNativeAdView(nativeAd, adView);
                    });
                    NativeAdOptions.Builder nativeAdOptionsBuilder =
                            new NativeAdOptions.Builder();
                    // Asks for custom mute-this-ad support and places the AdChoices icon at the
                    // top right of the ad view.
                    nativeAdOptionsBuilder.setRequestCustomMuteThisAd(true);
                    nativeAdOptionsBuilder.setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT);
                    builder.withNativeAdOptions(nativeAdOptionsBuilder.build());

                    AdLoader adLoader = builder.build();

                    adLoader.loadAd(new AdRequest.Builder().build());
                }
            }

            /**
             * Fills the NativeAdView's asset views from the ad. Icon, headline, body and call to
             * action are set and registered only when the ad supplies them. Price, store and star
             * rating are hidden when absent but always registered.
             */
            private void populateNativeAdView(NativeAd nativeAd,
                                              NativeAdView adView) {

                // Set other ad assets.

                ImageView icon = adView.findViewById(R.id.appinstall_app_icon);
                if (nativeAd.getIcon() != null) {
                    icon.setImageDrawable(nativeAd.getIcon().getDrawable());
                    adView.setIconView(icon);
                }

                TextView headline = adView.findViewById(R.id.appinstall_headline);
                if (nativeAd.getHeadline() != null) {
                    headline.setText(nativeAd.getHeadline());
                    adView.setHeadlineView(headline);
                }

                TextView body = adView.findViewById(R.id.appinstall_body);
                if (nativeAd.getBody() != null) {
                    body.setText(nativeAd.getBody());
                    adView.setBodyView(body);
                }

                Button callToAction = adView.findViewById(R.id.appinstall_call_to_action);
                if (nativeAd.getCallToAction() != null) {
                    callToAction.setText(nativeAd.getCallToAction());
                    adView.setCallToActionView(callToAction);
                }

                TextView price = adView.findViewById(R.id.appinstall_price);
                if (nativeAd.getPrice() == null) {
                    price.setVisibility(View.INVISIBLE);
                } else {
                    price.setText(nativeAd.getPrice());
                }
                adView.setPriceView(price);

                TextView store = adView.findViewById(R.id.appinstall_store);
                if (nativeAd.getStore() == null) {
                    store.setVisibility(View.INVISIBLE);
                } else {
                    store.setVisibility(View.VISIBLE);
                    store.setText(nativeAd.getStore());
                }
                adView.setStoreView(store);

                RatingBar ratingBar = adView.findViewById(R.id.appinstall_stars);
                if (nativeAd.getStarRating() == null) {
                    ratingBar.setVisibility(View.INVISIBLE);
                } else {
                    ratingBar.setRating(nativeAd.getStarRating().floatValue());
                    ratingBar.setVisibility(View.VISIBLE);
                }
                adView.setStarRatingView(ratingBar);

                MediaView mediaView = adView.findViewById(R.id.appinstall_media);
                MediaContent mediaContent = nativeAd.getMediaContent();
                // Video content goes into the MediaView. For other content the MediaView is still
                // registered below.
                if (mediaContent.hasVideoContent()) {
                    mediaView.setMediaContent(mediaContent);
                } else {
                    mediaContent.setMainImage(mediaContent.getMainImage());
                }
                adView.setMediaView(mediaView);
                // This method tells the Google Mobile Ads SDK that you have finished populating your
                // native ad view with this native ad.
                adView.setNativeAd(nativeAd);
            }

            class BannerAdViewHolder extends RecyclerView.ViewHolder {
                AdView adView;

                BannerAdViewHolder(View itemView) {
                    super(itemView);
                    adView = itemView.findViewById(R.id.admob_smart_banner_layout);
                }
            }

            /**
             * Holds no fields; the NativeAdView is looked up from itemView when the ad arrives.
             */
            class NativeAdViewHolder extends RecyclerView.ViewHolder {
                NativeAdViewHolder(View itemView) {
                    super(itemView);
                }
            }

            class NearbyShortcutViewHolder extends RecyclerView.ViewHolder {
                AppCompatButton viewAllButton;
                RecyclerView shortcutRecyclerView;

                NearbyShortcutViewHolder(View itemView) {
                    super(itemView);
                    viewAllButton = itemView.findViewById(R.id.btn_view_all);
                    shortcutRecyclerView = itemView.findViewById(R.id.nearby_shortcut_recycler_view);

                }
            }

            class IconViewHolder extends RecyclerView.ViewHolder {

                TextView nameView;
                ImageView iconView;

                IconViewHolder(View view) {
                    super(view);
                    nameView = view.findViewById(R.id.tv_name);
                    iconView = view.findViewById(R.id.iv_icon);

                }
            }

            /**
             * Carries the tapped position from the click to onAnimationEnd. A new listener is
             * created per tap, so overlapping taps keep their own positions. Its context is the
             * adapter's, which is the host activity.
             */
            class AnimatedNavigationListener implements Animation.AnimationListener {

                /**
                 * Set once per tap through setAnimationIndex before the animation runs, and read
                 * only in onAnimationEnd.
                 */
                int animationIndex;
                Context context;

                AnimatedNavigationListener(Context context) {
                    this.context = context;
                }

                void setAnimationIndex(int index) {
                    animationIndex = index;
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // Each case matches a position from buildHomeItems. Cases 0, 1, 3, 4 and 5
                    // check location permission, GPS and network in that order. At the first
                    // failure they fall back to the permission request, the GPS dialog or the
                    // internet dialog. Case 6 has no checks, and cases 7 to 10 check only the
                    // network.
                    switch (animationIndex) {
                        case 0:
                            if (checkLocationPermission(context) == PackageManager.PERMISSION_GRANTED) {
                                if (isGpsEnabled(context)) {
                                    if (NetworkUtils.isNetworkAvailable(context)) {
                                        // Gates run in order: permission, GPS, network, then the
                                        // ad. When remove_ads is true and an ad is loaded,
                                        // navigation happens only inside the onAdDismissedFullScreenContent and onAdFailedToShowFullScreenContent overrides.
                                        // Both overrides also call loadInterstitialAd to fetch the
                                        // next ad. onAdShowedFullScreenContent nulls the static field so a shown ad is not
                                        // reused.
                                        if (interstitialAd != null) {
                                            if (context.getSharedPreferences("REMOVE_ADS", MODE_PRIVATE)
                                                    .getBoolean("remove_ads", true)) {
                                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                    @Override
                                                    public void onAdDismissedFullScreenContent() {
                                                        super.onAdDismissedFullScreenContent();
                                                        Log.d("FCS : ", "The ad dismissed.");
                                                        // The reload starts before navigation so the next
                                                        // tap may find an ad ready. It runs in both the
                                                        // dismiss and failure paths, because an interstitial
                                                        // that was shown or failed to show can't be shown
                                                        // again.
                                                        loadInterstitialAd(AnimatedNavigationListener
                                                                .this.context);
                                                        Intent intent = new Intent(AnimatedNavigationListener
                                                                .this.context, MyCurrentLocation.class);
                                                        HomeFragment.this.startActivity(intent);
                                                    }

                                                    @Override
                                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                        Log.d("FSC : ", "The ad failed to show");
                                                        loadInterstitialAd(AnimatedNavigationListener
                                                                .this.context);
                                                        Intent intent = new Intent(AnimatedNavigationListener
                                                                .this.context, MyCurrentLocation.class);
                                                        HomeFragment.this.startActivity(intent);
                                                    }

                                                    @Override
                                                    public void onAdShowedFullScreenContent() {
                                                        super.onAdShowedFullScreenContent();
                                                        // Cleared as soon as the ad is on screen. A tap
                                                        // during the ad, or before the reload finishes,
                                                        // finds null and navigates directly.
                                                        interstitialAd = null;
                                                        Log.d("FCS : ", "The ad was shown");
                                                    }
                                                });
                                                // show needs an Activity, here the fragment's host.
                                                // The target screen is opened from the callback once
                                                // the ad is dismissed or fails to show, not here.
                                                interstitialAd.show(HomeFragment.this.getActivity());
                                                Log.d("Paid Version", "App Not has Paid Version");
                                            } else {
                                                Intent intent = new Intent(context, MyCurrentLocation.class);
                                                HomeFragment.this.startActivity(intent);
                                                Log.d("Paid Version", "App Not has Paid Version");
                                            }
                                        } else {
                                            // With no loaded ad, for example while the next one is
                                            // still loading after the last was shown, the screen
                                            // opens directly.
                                            Intent intent = new Intent(context, MyCurrentLocation.class);
                                            HomeFragment.this.startActivity(intent);
                                            Log.d("Paid Version", "App Has Paid Version");
                                        }
                                    } else {
                                        showInternetDisabledDialog(context);
                                    }
                                } else {
                                    showGpsDisabledDialog(context);
                                }
                            } else {
                                // A missing permission starts the request instead. The result
                                // reaches the activity's onRequestPermissionsResult with code 23,
                                // and the tile has to be tapped again afterwards.
                                requestLocationPermission((AppCompatActivity) HomeFragment.this.getActivity());
                            }
                            break;

                        case 1:
                            if (checkLocationPermission(context) == PackageManager.PERMISSION_GRANTED) {
                                if (isGpsEnabled(context)) {
                                    if (NetworkUtils.isNetworkAvailable(context)) {
                                        // Location history goes through the same gates as case 0
                                        // but shows no interstitial; both branches of this check
                                        // open the same screen.
                                        if (context.getSharedPreferences("REMOVE_ADS", MODE_PRIVATE)
                                                .getBoolean("remove_ads", true)) {

                                            Intent intent = new Intent(context,
                                                    User_Location_History_List.class);
                                            HomeFragment.this.startActivity(intent);

                                        } else {
                                            Intent intent = new Intent(context, User_Location_History_List
                                                    .class);
                                            HomeFragment.this.startActivity(intent);
                                        }
                                    } else {
                                        showInternetDisabledDialog(context);
                                    }
                                } else {
                                    showGpsDisabledDialog(context);
                                }
                            } else {
                                requestLocationPermission((AppCompatActivity) HomeFragment.this.getActivity());
                            }
                            break;

                        // Never reached from a tap: position 2 holds the NearbyPlacesSection,
                        // which is bound by NearbyShortcutViewHolder and gets no
                        // AnimatedNavigationListener.
                        case 2://Nearest Places
                            break;

                        case 3:
                            if (checkLocationPermission(context) == PackageManager.PERMISSION_GRANTED) {
                                if (isGpsEnabled(context)) {
                                    if (NetworkUtils.isNetworkAvailable(context)) {
                                        // Route finding is gated like case 0, but uses
                                        // interstitialAdSecond and reloads that field after the ad
                                        // closes or fails.
                                        if (interstitialAdSecond != null) {
                                            if (context.getSharedPreferences("REMOVE_ADS", MODE_PRIVATE)
                                                    .getBoolean("remove_ads", true)) {
                                                interstitialAdSecond.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                    @Override
                                                    public void onAdDismissedFullScreenContent() {
                                                        super.onAdDismissedFullScreenContent();
                                                        Log.d("FCS : ", "The ad dismissed.");
                                                        loadInterstitialAdSecond(AnimatedNavigationListener
                                                                .this.context);
                                                        Intent intent = new Intent(AnimatedNavigationListener
                                                                .this.context, FindRoute_Source2Destination
                                                                .class);
                                                        HomeFragment.this.startActivity(intent);
                                                    }

                                                    @Override
                                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                        Log.d("FSC : ", "The ad failed to show");
                                                        loadInterstitialAdSecond(AnimatedNavigationListener
                                                                .this.context);
                                                        Intent intent = new Intent(AnimatedNavigationListener
                                                                .this.context, FindRoute_Source2Destination
                                                                .class);
                                                        HomeFragment.this.startActivity(intent);
                                                    }

                                                    @Override
                                                    public void onAdShowedFullScreenContent() {
                                                        super.onAdShowedFullScreenContent();
                                                        interstitialAdSecond = null;
                                                        Log.d("FCS : ", "The ad was shown");
                                                    }
                                                });

                                                interstitialAdSecond.show(HomeFragment.this.getActivity());
                                                Log.d("Paid Version", "App Not has Paid Version");
                                            } else {
                                                Intent intent = new Intent(context,
                                                        FindRoute_Source2Destination.class);
                                                HomeFragment.this.startActivity(intent);
                                                Log.d("Paid Version", "App Not has Paid Version");
                                            }
                                        } else {
                                            Intent intent = new Intent(context,
                                                    FindRoute_Source2Destination.class);
                                            HomeFragment.this.startActivity(intent);
                                            Log.d("Paid Version", "App Has Paid Version");
                                        }
                                    } else {
                                        showInternetDisabledDialog(context);
                                    }
                                } else {
                                    showGpsDisabledDialog(context);
                                }
                            } else {
                                requestLocationPermission((AppCompatActivity) HomeFragment.this.getActivity());
                            }
                            break;

                        case 4://Address/Search Location
                            // No ad here. Both branches start the same screen, and a missing
                            // activity is only logged.
                            if (checkLocationPermission(context) == PackageManager.PERMISSION_GRANTED) {
                                if (isGpsEnabled(context)) {
                                    if (NetworkUtils.isNetworkAvailable(context)) {
                                        try {
                                            if (context.getSharedPreferences("REMOVE_ADS", MODE_PRIVATE)
                                                    .getBoolean("remove_ads", true)) {
                                                Intent i = new Intent(context, LocationAddress_New.class);
                                                HomeFragment.this.startActivity(i);

                                            } else {

                                                Intent i = new Intent(context, LocationAddress_New.class);
                                                HomeFragment.this.startActivity(i);
                                            }
                                        } catch (ActivityNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        showInternetDisabledDialog(context);
                                    }
                                } else {
                                    showGpsDisabledDialog(context);
                                }
                            } else {
                                requestLocationPermission((AppCompatActivity) HomeFragment.this.getActivity());
                            }
                            break;

                        case 5://Navigation
                            if (checkLocationPermission(context) == PackageManager.PERMISSION_GRANTED) {
                                if (isGpsEnabled(context)) {
                                    if (NetworkUtils.isNetworkAvailable(context)) {
                                        // Unlike case 0, the remove_ads flag and the ad's presence
                                        // are tested in one condition, so either one failing opens
                                        // the screen directly. It shares interstitialAd with case
                                        // 0, so an ad shown from one tile leaves the other without
                                        // one until the reload completes.
                                        if (context.getSharedPreferences("REMOVE_ADS", MODE_PRIVATE)
                                                .getBoolean("remove_ads", true) && interstitialAd != null) {

                                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                @Override
                                                public void onAdDismissedFullScreenContent() {
                                                    super.onAdDismissedFullScreenContent();
                                                    Log.d("FCS : ", "The ad dismissed.");
                                                    loadInterstitialAd(AnimatedNavigationListener.this.context);
                                                    Intent intent = new Intent(AnimatedNavigationListener
                                                            .this.context, Navigation_Point_Activity.class);
                                                    HomeFragment.this.startActivity(intent);
                                                }


                                                @Override
                                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                    Log.d("FSC : ", "The ad failed to show");
                                                    loadInterstitialAd(AnimatedNavigationListener.this.context);
                                                    Intent intent = new Intent(AnimatedNavigationListener
                                                            .this.context, Navigation_Point_Activity.class);
                                                    HomeFragment.this.startActivity(intent);
                                                }

                                                @Override
                                                public void onAdShowedFullScreenContent() {
                                                    super.onAdShowedFullScreenContent();
                                                    interstitialAd = null;
                                                    Log.d("FCS : ", "The ad was shown");
                                                }
                                            });
                                            interstitialAd.show(HomeFragment.this.getActivity());
                                        } else {

                                            Intent i = new Intent(context, Navigation_Point_Activity.class);
                                            HomeFragment.this.startActivity(i);
                                        }
                                    } else {
                                        showInternetDisabledDialog(context);
                                    }
                                } else {
                                    showGpsDisabledDialog(context);
                                }
                            } else {
                                requestLocationPermission((AppCompatActivity) HomeFragment.this.getActivity());
                            }
                            break;

                        case 6://Bookmark
                            try {
                                // Bookmarks open without permission, GPS or network checks. The ad
                                // logic matches case 5 but uses interstitialAdSecond, which it
                                // shares with case 3.
                                if (context.getSharedPreferences("REMOVE_ADS", MODE_PRIVATE)
                                        .getBoolean("remove_ads", true) && interstitialAdSecond != null) {

                                    interstitialAdSecond.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();
                                            Log.d("FCS : ", "The ad dismissed.");
                                            loadInterstitialAdSecond(AnimatedNavigationListener.this.context);
                                            Intent intent = new Intent(AnimatedNavigationListener
                                                    .this.context, Bookmark.class);
                                            HomeFragment.this.startActivity(intent);
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.d("FSC : ", "The ad failed to show");
                                            loadInterstitialAdSecond(AnimatedNavigationListener.this.context);
                                            Intent intent = new Intent(AnimatedNavigationListener
                                                    .this.context, Bookmark.class);
                                            HomeFragment.this.startActivity(intent);
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            super.onAdShowedFullScreenContent();
                                            interstitialAdSecond = null;

                                            Log.d("FCS : ", "The ad was shown");
                                        }
                                    });

                                    interstitialAdSecond.show(HomeFragment.this.getActivity());
                                } else {
                                    Intent intent = new Intent(context, Bookmark.class);
                                    HomeFragment.this.startActivity(intent);
                                }
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                            break;

                        case 7://Rate Us
                            // Rate, share, feedback and more apps need only a connection, and each
                            // delegates to NetworkUtils with the activity context.
                            if (NetworkUtils.isNetworkAvailable(context)) {
                                NetworkUtils.rateApp(context);
                            } else {
                                showInternetDisabledDialog(context);
                            }
                            break;

                        case 8://Share
                            if (NetworkUtils.isNetworkAvailable(context)) {
                                NetworkUtils.shareApp(context);
                            } else {
                                showInternetDisabledDialog(context);
                            }
                            break;

                        case 9://Feedback
                            if (NetworkUtils.isNetworkAvailable(context)) {
                                NetworkUtils.sendFeedback(context);
                            } else {
                                showInternetDisabledDialog(context);
                            }
                            break;

                        case 10://More Apps
                            if (NetworkUtils.isNetworkAvailable(context)) {
                                NetworkUtils.openMoreApps(context);
                            } else {
                                showInternetDisabledDialog(context);
                            }
                            break;
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            }

            /**
             * Renders the horizontal shortcut row. Saved places appear as icons that open a map
             * search, and the trailing AddMoreItem is the button that opens the selection sheet.
             * As in HomeRecyclerAdapter, the view type is the layout id.
             */
            class ShortcutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

                Context context;
                List<Object> items;

                ShortcutAdapter(Context context, List<Object> items) {
                    this.context = context;
                    this.items = items;
                }

                @Override
                public int getItemViewType(int position) {
                    if (items.get(position) instanceof AddMoreItem) {
                        return R.layout.single_row_design_add_more_nearby_place_to_main_activity;
                    } else {

                        return R.layout.single_icon_layout_for_recycler_view_inside_main_activity;
                    }
                }

                @Override
                public int getItemCount() {
                    return items.size();
                }

                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

                    if (viewType == R.layout.single_row_design_add_more_nearby_place_to_main_activity) {
                        View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.single_row_design_add_more_nearby_place_to_main_activity, parent, false);
                        return new AddMoreViewHolder(view);
                    } else {
                        View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.single_icon_layout_for_recycler_view_inside_main_activity, parent, false);
                        return new ShortcutViewHolder(view);
                    }
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
                    if (viewHolder instanceof AddMoreViewHolder) {
                        AddMoreViewHolder addMoreViewHolder = (AddMoreViewHolder) viewHolder;
                        // The icon and text come from the AddMoreItem that loadShortcutItems
                        // appends.
                        AddMoreItem addMoreItem = (AddMoreItem) items.get(viewHolder.getAdapterPosition());
                        addMoreViewHolder.addMoreIcon.setImageResource(addMoreItem.getIconResId());
                        addMoreViewHolder.addMoreText.setText(addMoreItem.getText());
                        addMoreViewHolder.addMoreLayout.setOnClickListener(v -> {
                            // The selection RecyclerView lives in the activity's bottom sheet, not
                            // in this fragment's view, so it is looked up through getActivity.
                            RecyclerView recyclerView = Objects.requireNonNull(HomeFragment.this.getActivity())
                                    .findViewById(R.id.recycler_view_favourite_nearby_selection);
                            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView
                                    .VERTICAL, false));
                            // loadAllNearbyPlaces runs again on every tap, so the checkboxes
                            // reflect the choices saved so far.
                            recyclerView.setAdapter(new NearbySelectionAdapter(context,
                                    loadAllNearbyPlaces()));
                            // Expansion goes through the static behavior set in initViews.
                            // Collapsing the sheet later, by the apply button, back or a drag,
                            // sends the broadcast that refreshes this row.
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        });
                    } else if (viewHolder instanceof ShortcutViewHolder) {
                        ShortcutViewHolder shortcutViewHolder = (ShortcutViewHolder) viewHolder;
                        NearbyPlace place = (NearbyPlace) items.get(viewHolder.getAdapterPosition());

                        shortcutViewHolder.iconView.setImageResource(place.getIconResId());
                        shortcutViewHolder.nameView.setText(place.getName());

                        shortcutViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @SuppressLint("QueryPermissionsNeeded")
                            @Override
                            public void onClick(View v) {
                                // A geo URI at 0,0 with a q parameter asks the map app to search
                                // for the query, for example "geo:0,0?q=ATM". The intent is
                                // restricted to the Google Maps package.
                                String uri = "geo:0,0?q=" + place.getName();
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                                        .setPackage("com.google.android.apps.maps");
                                // resolveActivity is null when no installed app in that package
                                // handles the intent. In that case a toast asks the user to
                                // install Maps instead of starting the activity.
                                if (intent.resolveActivity(context.getPackageManager()) != null) {
                                    context.startActivity(intent);
                                } else {
                                    Toast.makeText(context, "Please Install Google Map " +
                                            "first", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }

                class ShortcutViewHolder extends RecyclerView.ViewHolder {

                    TextView nameView;
                    ImageView iconView;

                    ShortcutViewHolder(View view) {
                        super(view);
                        nameView = view.findViewById(R.id.tv_name_nearby);
                        iconView = view.findViewById(R.id.iv_icon_nearby);

                    }
                }

                class AddMoreViewHolder extends RecyclerView.ViewHolder {

                    TextView addMoreText;
                    ImageView addMoreIcon;
                    RelativeLayout addMoreLayout;

                    AddMoreViewHolder(View view) {
                        super(view);
                        addMoreText = view.findViewById(R.id.add_more_text_of_single_row);
                        addMoreIcon = view.findViewById(R.id.add_more_icon_in_sigle_row);
                        addMoreLayout = view.findViewById(R.id.nearby_root_layout_add_more);
                    }
                }
            }

            /**
             * Lists every place from loadAllNearbyPlaces with a checkbox. Each change updates the
             * place's flag and saves all currently selected places to list_in_json at once. The
             * shortcut row is refreshed later, when the sheet collapses or hides.
             */
            class NearbySelectionAdapter extends RecyclerView.Adapter<NearbySelectionAdapter.NearbySelectionViewHolder> {

                Gson gson = new Gson();
                Context context;
                List<NearbyPlace> places;

                NearbySelectionAdapter(Context context, List<NearbyPlace> places) {
                    this.context = context;
                    this.places = places;
                }

                @NonNull
                @Override
                public NearbySelectionViewHolder onCreateViewHolder(ViewGroup parent, int i) {
                    View view = LayoutInflater.from(parent.getContext()).inflate
                            (R.layout.single_row_layout_for_favourite_nearby_selection,
                                    parent, false);

                    return new NearbySelectionViewHolder(view);
                }

                @Override
                public void onBindViewHolder(@NonNull NearbySelectionViewHolder holder, int position) {

                    // Icon, name and check state all come from the same entry of places, read
                    // through getAdapterPosition.
                    holder.icon.setBackgroundResource(places.get(holder.getAdapterPosition()).getIconResId());
                    holder.nameView.setText(places.get(holder.getAdapterPosition()).getName());
                    holder.checkBox.setChecked(places.get(holder.getAdapterPosition()).isSelected());

                    // A new listener replaces the one from the row's previous bind. It is attached
                    // after setChecked, so the state set just above is not reported as a change by
                    // this listener.
                    holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            List<NearbyPlace> list;

                            // Both branches rebuild the same list: every place whose flag is set
                            // after the change. If ATM and Petrol Pump are saved, unchecking ATM
                            // stores only Petrol Pump. Unchecking the last one stores "[]", which
                            // loadShortcutItems turns into a row holding only Add More.
                            if (isChecked) {

                                places.get(holder.getAdapterPosition()).setSelected(true);

                                list = new ArrayList<>();
                                for (int i = 0; i < places.size(); i++) {
                                    if (places.get(i).isSelected()) {
                                        list.add(places.get(i));
                                    }
                                }
                            } else {
                                places.get(holder.getAdapterPosition()).setSelected(false);

                                list = new ArrayList<>();
                                for (int i = 0; i < places.size(); i++) {
                                    if (places.get(i).isSelected()) {
                                        list.add(places.get(i));
                                    }
                                }
                            }
                            // Written with listType so the JSON has the shape that
                            // loadShortcutItems and loadAllNearbyPlaces decode.
                            context.getSharedPreferences("USER_BOOLEAN_PREFERENCE", Context.MODE_PRIVATE)
                                    .edit().putString("list_in_json", gson.toJson(list, listType)).apply();
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    return places.size();
                }

                class NearbySelectionViewHolder extends RecyclerView.ViewHolder {
                    TextView nameView;
                    ImageView icon;
                    AppCompatCheckBox checkBox;

                    NearbySelectionViewHolder(View view) {
                        super(view);
                        icon = view.findViewById(R.id.favorite_nearby_icon);
                        nameView = view.findViewById(R.id.favorite_nearby_text);
                        checkBox = view.findViewById(R.id.favourite_nearby_check_box);
                    }
                }
            }
        }

        @Override
        public void onDestroy() {
            // Unregisters the receiver from the nearby section's last bind, through the onAttach
            // context.
            if (nearbyUpdateReceiver != null) {
                context.unregisterReceiver(nearbyUpdateReceiver);
            }
            super.onDestroy();
        }
    }


    /**
     * Receives location updates registered in onConnected and keeps only the latest fix in preferences.
     */
    private class LocationUpdateCallback extends LocationCallback {
        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            super.onLocationAvailability(locationAvailability);
        }

        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);

            // getLastLocation gives the newest fix in the delivered batch; earlier fixes in the
            // same batch are not stored.
            Location location = locationResult.getLastLocation();

            double currentLatitude = location.getLatitude();
            double currentLongitude = location.getLongitude();


            // Latitude and longitude are saved as decimal strings under lat and lng in
            // CURRENT_LOCATION, overwriting the previous fix; for example 51.5 becomes "51.5".
            // Readers must parse them back to double.
            getSharedPreferences("CURRENT_LOCATION", MODE_PRIVATE).edit()
                    .putString("lat", String.valueOf(currentLatitude)).apply();

            getSharedPreferences("CURRENT_LOCATION", MODE_PRIVATE).edit()
                    .putString("lng", String.valueOf(currentLongitude)).apply();

        }
    }

    /**
     * Shows the drawer rows. Each row's title gets its icon as a vector drawable on the left, and
     * a tap forwards the row position to onDrawerItemClicked.
     */
    class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.NavigationViewHolder> {

        String[] titles;
        int[] icons;

        NavigationDrawerAdapter(String[] titles, int[] icons, Context context) {
            this.titles = titles;
            this.icons = icons;
        }

        @Override
        public void onBindViewHolder(NavigationViewHolder holder, int position) {
            holder.titleView.setText(titles[holder.getAdapterPosition()]);
            // VectorDrawableCompat.create loads the icon resource as a vector using the activity's
            // resources. The drawable is placed on the left at its intrinsic size.
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(VectorDrawableCompat.create(Gps_Main_Activity_New.this.getResources(), icons[holder.getAdapterPosition()], null), null, null, null);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time and indexes drawerItemTitles, which is
                    // what onDrawerItemClicked switches on.
                    onDrawerItemClicked(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public NavigationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.single_item_in_navigation_drawer_recycler_view, parent, false);

            return new NavigationViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // The item count comes from titles. icons must be at least as long, because onBindViewHolder indexes
            // both arrays with the same position.
            return titles.length;
        }

        class NavigationViewHolder extends RecyclerView.ViewHolder {

            TextView titleView;

            NavigationViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.textview_location_tracking_navigation_drawer_item);
            }
        }
    }


    /**
     * Runs the action for a drawer row by its position, then closes the drawer in every case. Row
     * 0 compares the cached online_version, saved by the last checkForUpdate, with the installed
     * version. It reruns checkForUpdate only when the cached version is higher, and that rerun is
     * what shows the dialog.
     */
    public void onDrawerItemClicked(int position) {
        switch (position) {
            case 0:{
                String onlineVersion = getSharedPreferences("CHECK_FOR_UPDATE", MODE_PRIVATE)
                        .getString("online_version", "");
                if (NetworkUtils.isNetworkAvailable(this)) {
                    Objects.requireNonNull(onlineVersion);
                    // An empty cache means no check has stored a version yet, and it is reported
                    // as up to date.
                    if (!onlineVersion.matches("")) {
                        // Versions compare as decimal numbers, not dotted versions. "1.10" parses
                        // to 1.1 and counts as older than "1.9". A version that is no plain decimal
                        // such as "2.5" (say "1.2.3") can't be compared, and no answer is shown,
                        // as in checkForUpdate.
                        try {
                        Double onlineApkVersion = Double.valueOf(onlineVersion);
                        Double installedVersionName = Double.valueOf(Objects.requireNonNull(getInstalledVersionName()));
                        // For example, online "2.1" and installed "2.0" give 2.1 > 2.0 and start a
                        // fresh check; equal values show the up-to-date toast.
                        if (onlineApkVersion > installedVersionName) {
                            checkForUpdate();
                        } else {
                            Toast.makeText(this, "Your app is upto date",
                                    Toast.LENGTH_SHORT).show();
                        }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }else {
                        Toast.makeText(this, "Your app is upto date",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "You are Not Connected to Internet",
                            Toast.LENGTH_SHORT).show();
                }
            }
                break;

            case 1://More Apps
                if (NetworkUtils.isNetworkAvailable(this)) {
                    NetworkUtils.openMoreApps(this);
                } else {
                    showInternetDisabledDialog(this);
                }
                break;

            case 2://Feedback
                if (NetworkUtils.isNetworkAvailable(this)) {
                    NetworkUtils.sendFeedback(this);
                } else {
                    showInternetDisabledDialog(this);
                }
                break;

            case 3:
                // The privacy policy row opens its screen without a network check.
                startActivity(new Intent(this, PrivacyPolicyListActivity_NavigationDrawer.class));

                break;
        }
        drawerLayout.closeDrawers();
    }

    /**
     * Reads the app_version node once from Firebase Realtime Database and caches its version_name
     * in CHECK_FOR_UPDATE for the drawer's check. When that version parses to a number above the
     * installed one, the update dialog is shown with whats_new_text, but only if the activity is
     * resumed at that moment. Cancellation is ignored.
     */
    private void checkForUpdate() {

      // Single-element arrays are used because the anonymous listener can capture only effectively
      // final locals. The arrays are final, while their single slot is written in the callback.
      final Double[] online_apk_version = new Double[1];
      final Double[] installedVersionName = new Double[1];
      final String[] version_title = new String[1];
      final String[] version_name = new String[1];

        // initializeApp prepares the default Firebase app before getInstance is called.
        FirebaseApp.initializeApp(Gps_Main_Activity_New.this);
        final DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference("app_version");

        // getKey returns the last path segment, which for getReference("app_version") is
        // app_version, so the listener is attached.
        if (Objects.requireNonNull(mDatabase.getKey()).matches("app_version")) {
            mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }

                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {

                    try {
                        version_name[0] = (String) snapshot.child("version_name").getValue();

                        SharedPreferences.Editor editor = getSharedPreferences("CHECK_FOR_UPDATE", MODE_PRIVATE).edit();
                        // The value is cached before it is validated. A null version_name removes
                        // the key, because putString with null acts as remove, and the drawer then
                        // reads the empty default as no update.
                        editor.putString("online_version", version_name[0]).apply();

                        version_title[0] = (String) snapshot.child("whats_new_text").getValue();
                        // The installed version is parsed before the online one. If it isn't a
                        // plain decimal, the exception skips the online parse, online_apk_version
                        // stays null, and no dialog follows.
                        installedVersionName[0] = Double.valueOf(getInstalledVersionName());

                        // An empty or missing version_name leaves online_apk_version null.
                        if (version_name[0] != null && !version_name[0].matches("")) {

                            online_apk_version[0] = Double.valueOf(version_name[0]);

                        }
                    } catch (ClassCastException | NumberFormatException e) {
                        e.printStackTrace();
                    } finally {


                        // finally runs after success and after the caught cast or parse errors
                        // alike. For example, online "2.1" and installed "2.0" pass "2.1" to the
                        // dialog. An online "3" becomes 3.0 and is passed as "3.0", since
                        // String.valueOf formats the Double.
                        if (online_apk_version[0] != null && online_apk_version[0] > installedVersionName[0]) {
                            UpdateDialogFragment mUpdateDialogFragment =
                                    new UpdateDialogFragment(
                                            String.valueOf(online_apk_version[0]),
                                            version_title[0]);

                            // When the activity isn't resumed, the dialog is dropped rather than
                            // deferred; a later check from the drawer can show it.
                            if (isResumed) {
                                mUpdateDialogFragment.show(getFragmentManager(),
                                        "update_dialog");
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Returns this package's versionName, or null if the package info can't be read or has no
     * version name. Callers parse the result with Double.valueOf.
     */
    private String getInstalledVersionName() {
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    this.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String installedVersionName = null;
        if (info != null) {
            installedVersionName = info.versionName;
        }
        return installedVersionName;
    }

    /**
     * Prefixes versionName with "Ver ", for example "Ver 2.0", and returns "" when the package
     * lookup fails.
     */
    String getVersionLabel() {
        String version = "";
        try {
            version = "Ver " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Starts an asynchronous load only when remove_ads is true. On success the ad replaces
     * whatever interstitialAd held; on failure the field is cleared. The tile callbacks call this
     * after an ad closes or fails so that the next one is ready.
     */
    public static void loadInterstitialAd(Context context) {

        if (context.getSharedPreferences("REMOVE_ADS", Context.MODE_PRIVATE).getBoolean("remove_ads", true)) {

            InterstitialAd.load(context, context.getString(R.string.admob_interstitial_ad_unit),
                    new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            interstitialAd = null;

                            Log.d("Ad load failed : ", loadAdError.toString());
                        }

                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            super.onAdLoaded(ad);
                            interstitialAd = ad;
                        }
                    });
        }
    }

    /**
     * Same as loadInterstitialAd but fills interstitialAdSecond, which the route and bookmark
     * tiles use; both methods request the same ad unit.
     */
    public static void loadInterstitialAdSecond(Context context) {

        if (context.getSharedPreferences("REMOVE_ADS", Context.MODE_PRIVATE).getBoolean("remove_ads", true)) {

            InterstitialAd.load(context, context.getString(R.string.admob_interstitial_ad_unit),
                    new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            interstitialAdSecond = null;

                            Log.d("Ad load failed : ", loadAdError.toString());
                        }

                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            super.onAdLoaded(ad);
                            interstitialAdSecond = ad;
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The premium button opens the same remove-ads screen as the menu item.
            case R.id.btn_go_premium:
                startActivity(new Intent(Gps_Main_Activity_New.this, Remove_Ads.class));
                break;

            case R.id.btn_apply_bottomsheet:
                // Collapsing here triggers setupBottomSheetCallback's collapse broadcast, which
                // reloads the shortcut row from what the checkboxes saved.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                break;
        }
    }

    /**
     * Exit confirmation shown from onBackPressed with a custom layout. Cancel closes it. OK calls
     * finishAffinity, which finishes this activity and the activities below it in the task that
     * share its affinity.
     */
    public static class ExitDialogFragment extends DialogFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            return inflater.inflate(R.layout.exit_dialouge_box_layout, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // The window background is made transparent so that only the inflated layout's own
            // shape shows. getDialog is non-null here because show displays the fragment as a
            // dialog.
            Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Button btnCancel = view.findViewById(R.id.dialog_btn_cancel);
            Button btnOk = view.findViewById(R.id.dialog_btn_ok);

            btnCancel.setOnClickListener(v -> onCancelClicked(v));

            btnOk.setOnClickListener(v -> onOkClicked(v));

        }

        private void onCancelClicked(View v) {
            getDialog().dismiss();
        }

        private void onOkClicked(View v) {
            Objects.requireNonNull(getActivity()).finishAffinity();
        }
    }

    /**
     * Both COLLAPSED and HIDDEN send com.nested.nearby.update.adapter. HomeFragment's receiver
     * answers it by rebuilding the shortcut row from list_in_json. The other states do nothing,
     * and the broadcast is an implicit one carrying only the action.
     */
    private void setupBottomSheetCallback() {
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float v) {

            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int i) {
                switch (i) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        sendBroadcast(new Intent().setAction("com.nested.nearby.update.adapter"));
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        sendBroadcast(new Intent().setAction("com.nested.nearby.update.adapter"));
                        break;
                }
            }
        });
    }
}
