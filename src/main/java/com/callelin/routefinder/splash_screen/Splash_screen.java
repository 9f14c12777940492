/*
 * Decides where the app starts. On the first run it shows a terms panel; on later runs it checks
 * location permissions, may query Play Billing purchase history, and then opens
 * Gps_Main_Activity_New as the only activity of a new task. Progress is kept in SharedPreferences:
 * value_of_launch turns false once terms are accepted, check_purchase_history turns false after a
 * billing answer that opens the main screen, and remove_ads holds that answer. Meanwhile a
 * GoogleApiClient connection starts fused location updates, which write the latest coordinates to
 * CURRENT_LOCATION. When there is no network, NoInternetFragment covers the screen, and its retry
 * button re-runs the billing check through networkReceiver.
 */
package com.callelin.routefinder.splash_screen;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.Picasso;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.callelin.routefinder.NetworkUtils;
import com.callelin.routefinder.R;
import com.callelin.routefinder.main_activity.Gps_Main_Activity_New;
import com.callelin.routefinder.privacypolicy.PrivacyPolicyListActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;
import java.util.Objects;

/**
 * Serves as its own click listener, GoogleApiClient connection listener and purchase-update
 * listener. onPurchasesUpdated is empty; this screen only reads purchase history.
 */
public class Splash_screen extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,PurchasesUpdatedListener {

    LinearLayout termsLayout,loadingLayout;
    AppCompatCheckBox acceptCheckBox;
    TextView termsText,splashText,goingSomewhereText;
    AppCompatButton agreeButton;
    IntentFilter networkFilter;
    BroadcastReceiver networkReceiver;
   /**
    * Read in onCreate from value_of_launch. It defaults to true, so a fresh install shows the
    * terms panel.
    */
   boolean firstLaunch;
   /**
    * Created in onCreate with this activity passed twice. Permission requests and rationale
    * queries go through it; onConnected checks permissions directly instead.
    */
   PermissionHelper permissionHelper;
    /**
     * Product id compared with each history record's getSku() to decide whether the purchase
     * exists.
     */
    String removeAdsSku ="in_app_remove_ads";
    /**
     * Rebuilt on each billing attempt, in startBillingCheck or in networkReceiver.
     * BillingConnectionListener reads this field, so the newest client is the one queried.
     */
    BillingClient billingClient;
    /**
     * Built at the end of onCreate: 2000 ms interval, 2000 ms fastest interval, high-accuracy
     * priority.
     */
    LocationRequest locationRequest;
    GoogleApiClient googleApiClient;
    FusedLocationProviderClient fusedLocationClient;
    // Holds the delayed opening of the main screen. onStop drops it; onRestart opens the main
    // screen again through handlePermissionState.
    Handler launchHandler = new Handler(Looper.getMainLooper());


    /**
     * Set in onConnected. onDestroy removes it while the client is still connected.
     */
    LocationCallback locationCallback;


    /**
     * Runs once googleApiClient connects. Updates are requested only when both fine and coarse
     * location are granted; if either is missing, no updates start on this connection.
     */
    @Override
    public void onConnected(Bundle bundle) {

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        locationCallback = new LocationUpdateCallback();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // Location results are delivered on the main looper.
            fusedLocationClient.requestLocationUpdates(locationRequest,locationCallback, Looper.getMainLooper());
        }

        }
        /**
         * Suspension and connection failure are ignored: there is no retry, and the launch flow
         * goes on without location updates.
         */
        @Override
        public void onConnectionSuspended ( int i){

        }

        @Override
        public void onConnectionFailed (ConnectionResult connectionResult){

        }

        /**
         * Stores each new fix in CURRENT_LOCATION, which onCreate clears before connecting.
         */
        class LocationUpdateCallback extends LocationCallback {

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
            }

            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);

                // The batch's newest fix is stored as decimal strings, e.g. 59.33 becomes "59.33",
                // so readers must parse them back to doubles.
                Location current_location = locationResult.getLastLocation();
                double latitude = current_location.getLatitude();
                double longitude = current_location.getLongitude();

                // Each coordinate is written with its own edit and asynchronous apply.
                getSharedPreferences("CURRENT_LOCATION", MODE_PRIVATE)
                        .edit()
                        .putString("lat", String.valueOf(latitude))
                        .apply();
                getSharedPreferences("CURRENT_LOCATION", MODE_PRIVATE)
                        .edit()
                        .putString("lng", String.valueOf(longitude))
                        .apply();
            }


        }

    /**
     * Handles the result of startConnection. On OK it queries in-app purchase history, and the
     * records decide the ad flag and the launch. Any other setup code, and a disconnection, only
     * log, leaving the splash on screen.
     */
    class BillingConnectionListener implements BillingClientStateListener {

        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Log.d("xcxcxc", "Billing Setup Finished");


                // The history query is asynchronous; its listener makes the launch decision.
                billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(BillingResult historyResult, List<PurchaseHistoryRecord> purchasesList) {
                        Log.d("xcxcxc", "onPurchaseHistoryResponse called");

                        if (historyResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                            // A null list is treated like an empty one.
                            int purchaseCount;
                            if (purchasesList != null) {
                                purchaseCount = purchasesList.size();
                            } else {
                                purchaseCount = 0;
                            }

                            // No records at all: store remove_ads=true and
                            // check_purchase_history=false, so later launches skip billing, then
                            // open the main screen.
                            if (purchaseCount == 0) {

                                // Shows the loading panel if it is hidden, before leaving.
                                if (loadingLayout.getVisibility() ==View.INVISIBLE) {
                                    loadingLayout.setVisibility(View.VISIBLE);
                                }
                                getSharedPreferences("REMOVE_ADS", MODE_PRIVATE).edit().putBoolean("remove_ads", true).apply();
                                getSharedPreferences("CHECK_PURCHASE_HISTORY", MODE_PRIVATE).edit().putBoolean("check_purchase_history", false).apply();
                                Log.d("xcxcxc", "onPurchaseHistoryResponse : Not Purchased");
                                startActivity(new Intent(Splash_screen.this, Gps_Main_Activity_New.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                finish();

                            } else {

                                // A record matching removeAdsSku stores remove_ads=false, marks
                                // history as checked and opens the main screen. The loop does not
                                // break, so each further matching record repeats the writes and
                                // startActivity.
                                for (PurchaseHistoryRecord purchase : purchasesList) {
                                    String sku = purchase.getSku();
                                    if (sku.equals(removeAdsSku)) {
                                        getSharedPreferences("REMOVE_ADS", MODE_PRIVATE).edit().putBoolean("remove_ads", false).apply();
                                        getSharedPreferences("CHECK_PURCHASE_HISTORY", MODE_PRIVATE).edit().putBoolean("check_purchase_history", false).apply();
                                        Log.d("xcxcxc", "onPurchaseHistoryResponse : Already Purchased - sku id is : " + purchase.getSku());
                                        startActivity(new Intent(Splash_screen.this, Gps_Main_Activity_New.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                        finish();


                                    }
                                }

                            }

                        }

                    }
                });


            }
        }

        /**
         * No reconnect is attempted here. A later onRestart can start a new check through
         * handlePermissionState.
         */
        @Override
        public void onBillingServiceDisconnected() {
            Log.d("xcxcxc", "Billing Service Disconnected");

        }
    }
        /**
         * Starts the purchase check. With a network it builds a fresh client, with pending
         * purchases enabled and this activity as purchase listener, and connects;
         * BillingConnectionListener continues from there. Without a network, NoInternetFragment
         * replaces the content of splash_screen_root_layout under the tag "no_internet", which
         * networkReceiver uses to find and remove it.
         */
        private void startBillingCheck() {


            if (NetworkUtils.isNetworkAvailable(this)) {
                BillingClient.Builder builder = BillingClient.newBuilder(this);
                builder.enablePendingPurchases();
                builder.setListener(this);
                billingClient = builder.build();
                billingClient.startConnection(new BillingConnectionListener());


            } else {

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.splash_screen_root_layout, new NoInternetFragment(), "no_internet");
                fragmentTransaction.commit();
            }
        }



        /**
         * Handles the agree button and the terms link. Both listeners are attached only on first
         * launch, in onCreate.
         */
        @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_i_agree_splash_screen:

                // From API 23 (M) permissions are requested at runtime, so accepting hides the
                // terms and asks for them; onRequestPermissionsResult then continues through
                // handlePermissionState. Below M the agree button opens the main screen directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (acceptCheckBox.isChecked()) {

                        if (termsLayout.getVisibility() !=View.INVISIBLE) {
                            termsLayout.setVisibility(View.INVISIBLE);
                        }


                        permissionHelper.requestPermissions();
                        // value_of_launch is cleared as soon as the request is issued. Even if the
                        // permission dialog is dismissed, the next start skips the terms panel.
                        getSharedPreferences("FIRST_TIME_LAUNCH_CHECK", MODE_PRIVATE).edit().putBoolean("value_of_launch", false).apply();

                    } else {
                        Toast.makeText(this, "Please accept terms and conditions first", Toast.LENGTH_SHORT).show();
                    }


                }
                else
                {


                    if (acceptCheckBox.isChecked())
                    {

                        getSharedPreferences("FIRST_TIME_LAUNCH_CHECK", MODE_PRIVATE).edit().putBoolean("value_of_launch", false).apply();
                        // Pre-M skips the billing check here. check_purchase_history keeps its
                        // default of true, so the next launch runs the check.
                        startActivity(new Intent(this, Gps_Main_Activity_New.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        finish();
                    }

                    else
                        {
                            Toast.makeText(this, "Please accept terms and conditions first", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            // Opens the policy screen on top of the splash. Returning triggers onRestart, which
            // does nothing while the terms are not yet accepted.
            case R.id.txt_term_conditions:
                startActivity(new Intent(this, PrivacyPolicyListActivity.class));
                break;
        }
    }

    /**
     * Wires the views, chooses between the terms panel and the returning-user path, then builds
     * networkReceiver and starts the location connection; those last steps run on every path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_screen);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        permissionHelper = new PermissionHelper(this, this);

        ImageView splash_screen_bg = findViewById(R.id.splash_screen_bg);
        ImageView splash_screen_logo = findViewById(R.id.iv_splash_logo);
        termsLayout=findViewById(R.id.ll_terms_contions);
        loadingLayout=findViewById(R.id.ll_loading);
        acceptCheckBox=findViewById(R.id.checkbox_i_accept);
        termsText=findViewById(R.id.txt_term_conditions);
        agreeButton=findViewById(R.id.btn_i_agree_splash_screen);
        goingSomewhereText=findViewById(R.id.txt_going_somewhere);
        splashText=findViewById(R.id.splash_text);

        Picasso.with(this).load(R.drawable.splash_screen_bg).into(splash_screen_bg);
        Picasso.with(this).load(R.drawable.splah_screen_logo).into(splash_screen_logo);

        // Defaults to true when the key has never been written.
        firstLaunch =getSharedPreferences("FIRST_TIME_LAUNCH_CHECK", MODE_PRIVATE).getBoolean("value_of_launch",true);

        // First launch: only the terms panel is shown, and nothing moves on until the agree button
        // is pressed.
        if (firstLaunch)
        {

            if (loadingLayout.getVisibility() !=View.INVISIBLE) {
                loadingLayout.setVisibility(View.INVISIBLE);
            }

            if (termsLayout.getVisibility() ==View.INVISIBLE) {
                termsLayout.setVisibility(View.VISIBLE);
            }
            if (goingSomewhereText.getVisibility() !=View.INVISIBLE) {
                goingSomewhereText.setVisibility(View.INVISIBLE);
            }if (splashText.getVisibility() !=View.INVISIBLE) {
                splashText.setVisibility(View.INVISIBLE);
            }



            termsText.setOnClickListener(this);
            agreeButton.setOnClickListener(this);


        }

        else
            {


            // The default true means no billing answer has opened the main screen yet.
            boolean prevStoredPurchases =getSharedPreferences("CHECK_PURCHASE_HISTORY", MODE_PRIVATE).getBoolean("check_purchase_history", true);

            if (prevStoredPurchases) {

                // Below M, billing starts directly. From M it also starts unless checkPermissions
                // returns PERMISSION_DENIED; otherwise permissions are requested first.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissionHelper.checkPermissions() != PackageManager.PERMISSION_DENIED) {
                    startBillingCheck();

                }

                else {
                        permissionHelper.requestPermissions();

                    }
            }

        else {

            // History already answered, so there is no billing query. Permissions are checked here
            // without an SDK-version guard.
            if (permissionHelper.checkPermissions() == PackageManager.PERMISSION_DENIED)
            {
                permissionHelper.requestPermissions();
            } else {
                // The delay follows the stored flag: remove_ads false waits 1500 ms; true, which
                // is also the default when unset, waits 5000 ms before opening the main screen.
                boolean prevStoredPurchasesValue = getSharedPreferences("REMOVE_ADS", MODE_PRIVATE).getBoolean("remove_ads", true);

                if (!prevStoredPurchasesValue) {

                    launchHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(Splash_screen.this, Gps_Main_Activity_New.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            finish();
                        }
                    }, 1500);


                } else {

                    launchHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(Splash_screen.this, Gps_Main_Activity_New.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            finish();
                        }
                    }, 5000);

                }
                }
            }

        }




        // Invoked by the retry button once a connection is back: drop the fragment and retry billing.
        networkReceiver= new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Removes NoInternetFragment if it is present, then builds a new billing client
                // and reconnects. This matches startBillingCheck minus the network test, which the
                // retry button already made.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("no_internet");

            if (fragment != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commit();
            }
                BillingClient.Builder builder = BillingClient.newBuilder(Splash_screen.this);
                Splash_screen.this.billingClient = builder.enablePendingPurchases().setListener(Splash_screen.this).build();
                Splash_screen.this.billingClient.startConnection(new BillingConnectionListener());


            }
        };

        networkFilter = new IntentFilter("com.no_internet");



        // Clears coordinates from a previous run before the connection starts, so old fixes do not
        // remain.
        getSharedPreferences("CURRENT_LOCATION", MODE_PRIVATE).edit().clear().apply();
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);
        googleApiClient = builder.build();
        // connect() returns before the connection is made. onConnected uses locationRequest, which
        // is assigned just below.
        googleApiClient.connect();

        // Asks for a fix every 2000 ms (2 s), no faster, at high accuracy.
        LocationRequest lc = LocationRequest.create();
        lc.setInterval(2000);
        lc.setFastestInterval(2000);
        lc.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest = lc;

    }

    @Override
    protected void onStop() {
        // The null token removes every pending callback and message on launchHandler.
        launchHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // fusedLocationClient and locationCallback are set in onConnected, so they exist whenever
        // the client is connected.
        if (googleApiClient.isConnected()) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,  String[] permissions,  int[] grantResults)
    {


            // The result arrays are not inspected; handlePermissionState re-reads the state from
            // permissionHelper.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);


            handlePermissionState();
    }

    /**
     * Continues the flow after a permission result or a restart. If permissions are denied or
     * revoked, an indefinite Snackbar offers either another request, when a rationale should be
     * shown, or this app's system settings page. Otherwise it runs the billing check while history
     * is unanswered, or opens the main screen at once with no delay.
     */
    void handlePermissionState() {

            if (permissionHelper.isPermissionDenied() || permissionHelper.isPermissionRevoked()) {

                Snackbar snackbar;
                View.OnClickListener onClickListener;
                String actionForSnackbar;
                if (permissionHelper.shouldShowRationale()) {
                    snackbar = Snackbar.make(findViewById(R.id.splash_screen_root_layout), "In order to use this app you need to allow all permissions required by this app", Snackbar.LENGTH_INDEFINITE);
                    actionForSnackbar = "Allow";
                    onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            permissionHelper.requestPermissions();

                        }
                    };

                } else {
                    snackbar = Snackbar.make(findViewById(R.id.splash_screen_root_layout), "You have disabled the permissions, Enable it from setting", Snackbar.LENGTH_INDEFINITE);
                    actionForSnackbar = "SETTING";
                    onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent();
                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A package URI built from getPackageName() selects this app's details
                            // screen. Coming back from settings triggers onRestart, which runs
                            // this method again.
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);

                        }
                    };


                }
                snackbar.setAction(actionForSnackbar, onClickListener);
                snackbar.show();
            } else {

                boolean prevStoredPurchases =getSharedPreferences("CHECK_PURCHASE_HISTORY", MODE_PRIVATE).getBoolean("check_purchase_history", true);
                if (prevStoredPurchases) {

                    startBillingCheck();

                } else {

                    // Opens immediately, unlike the 1500 ms and 5000 ms delayed paths in onCreate.
                    startActivity(new Intent(Splash_screen.this, Gps_Main_Activity_New.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();


                }


            }

    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

    }

    /**
     * Shown by startBillingCheck when offline. Retry re-tests the network using the context saved
     * in onAttach. If the network is back, it calls the activity's networkReceiver directly with a
     * "com.no_internet" intent rather than sending a broadcast.
     */
    public static class NoInternetFragment extends Fragment
        {
            Button btn_retry;
            Context context;
        @Override
        public void onAttach(Context context)
        {
            super.onAttach(context);
            this.context = context;
        }

        @Override
        public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
            return inflater.inflate(R.layout.no_internet_fragment, container, false);
        }

        @Override
        public void onViewCreated( View view,  Bundle savedInstanceState)
        {
            super.onViewCreated(view, savedInstanceState);
            btn_retry = view.findViewById(R.id.btn_retry);
            btn_retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // requireNonNull throws if the fragment is not attached, and the cast
                        // fails in any host other than Splash_screen.
                        Splash_screen activity = (Splash_screen) Objects.requireNonNull(getActivity());
                        activity.networkReceiver.onReceive(activity, new Intent().setAction("com.no_internet"));
                    } else {
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();

                    }
                }
            });
        }
    }

    /**
     * Runs when the user comes back from the policy page, the settings page or the background.
     * onStop dropped any pending delayed launch, so after acceptance the launch is decided again
     * here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();




        // False means terms were accepted.
        boolean isFirstLaunch =getSharedPreferences("FIRST_TIME_LAUNCH_CHECK", MODE_PRIVATE).getBoolean("value_of_launch", true);
        if(!isFirstLaunch)
        {
            handlePermissionState();

        }





            // After acceptance the terms panel stays hidden; before acceptance the screen is left
            // as it is.
            if (!isFirstLaunch) {
                if (termsLayout.getVisibility() !=View.INVISIBLE) {
                termsLayout.setVisibility(View.INVISIBLE);
                }
            }


    }

    }
