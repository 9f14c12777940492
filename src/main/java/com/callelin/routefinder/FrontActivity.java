/*
 * Serves as the app's home menu. onCreate builds the screen, applies fonts and click wiring,
 * restores the tracking toggle icon from preferences, warns when GPS is off and starts loading
 * ads. Every tile tap goes through onClick. For location features, it checks fine-location
 * permission with check_permission, then GPS, and then opens the feature activity, shows the GPS
 * dialog or asks for permission. The permission answer comes back in onRequestPermissionsResult,
 * which picks between a retry dialog and a settings dialog. The tracking toggle keeps its on/off
 * state in shared preferences and drives a repeating alarm that starts the tracker service.
 */
package com.callelin.routefinder;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.callelin.routefinder.service.LocationHistoryTrckerService;
import com.callelin.routefinder.location_address.LocationAddress_New;
import com.callelin.routefinder.nearest_places.NearestPlacesList;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class FrontActivity extends Activity implements View.OnClickListener{

    /**
     * Set to this activity in onCreate. check_permission and the NetworkUtils calls read it, so
     * neither may run before onCreate has assigned it.
     */
    Context context;
    private ImageView imgBtnService,imgBtnMyCurrentLocation,imgbtn_invite_friends, imgBtnNavigation,imgBtnFindRoute, imgBtnFindAddress, imgBtnLocationHistory, imgBtnBookmark, imgBtnSetting, imgBtnMoreApps,imgbtn_nearby_place,imgBtnShare,imgBtnRate,imgBtnFeedback;
    private TextView tvService;
    /**
     * Static so the static ad methods below can reach them without an instance. Each onCreate
     * replaces both with objects tied to the newest activity, and Request_Admob_Interstitials_Ads
     * needs both assigned before it runs.
     */
    public static InterstitialAd admob_Interstitial_Ads;
    public static AdView Admob_banner_adview;
    /**
     * Request code passed to every location permission request in this activity and matched in
     * onRequestPermissionsResult.
     */
    public static final int PERMISSION_CODE = 23;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_front);

        context=FrontActivity.this;
        LaunchTracker.onAppLaunched(this);

        // Must run after setContentView, since it looks views up in that layout. It must also run
        // before the icon update below, which uses imgBtnService.
        initAllVars();
        // Same preferences file and key that the tracking toggle in onClick writes, so the icon
        // shows the saved state. It defaults to off when nothing is stored yet.
        SharedPreferences mSharedPreferences = getSharedPreferences("gps_tracker_prefs", Context.MODE_PRIVATE);
        boolean serviceIson = mSharedPreferences.getBoolean("service_is_on", false);
        if (serviceIson) {
            imgBtnService.setBackgroundResource(R.drawable.service_on);
        } else {
            imgBtnService.setBackgroundResource(R.drawable.service_off);
        }
        // Only warns: the screen stays usable, and the location tiles check GPS again on each tap.
        if (!isGPSOn()) {
            showGPSDisabledAlertToUser();
        }

        // The interstitial and banner must both exist before the request call below, which reads
        // the static fields directly.
        admob_Interstitial_Ads = new InterstitialAd(this);
        admob_Interstitial_Ads.setAdUnitId(getString(R.string.interstitial_full_screen));
        Admob_banner_adview = (AdView) findViewById(R.id.adView_front_Activity);

        Request_Admob_Interstitials_Ads();


    }
    /**
     * One AdRequest feeds both the banner and the interstitial. The listener shows the
     * interstitial as soon as it finishes loading, so a full-screen ad appears shortly after the
     * home screen opens without any user action.
     */
    public static void Request_Admob_Interstitials_Ads(){
        AdRequest adRequest = new AdRequest.Builder().build();
        Admob_banner_adview.loadAd(adRequest);
        // Begin loading your interstitial.
        admob_Interstitial_Ads.loadAd(adRequest);
        // Set Ad Listener to use the callbacks below
        admob_Interstitial_Ads.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });

    }
    /**
     * Shows the interstitial only once it has finished loading. A call made earlier, as the
     * settings tile may do, does nothing, and the show is not queued for later.
     */
    public static void displayInterstitial() {
        if (   admob_Interstitial_Ads.isLoaded() ) {
            admob_Interstitial_Ads.show();
        }
    }
    /**
     * Checks only the GPS provider, so location available through other providers alone still
     * counts as off.
     */
    private boolean isGPSOn() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean statusOfGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        return statusOfGPS;
    }

    /**
     * Not cancelable, so back or an outside tap cannot close it and the user must pick a button.
     * The positive button opens the system location settings, and nothing rechecks GPS when the
     * user returns.
     */
    private void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setMessage(" GPS is Disabled ?\n\nPlease turn on GPS/Location to get Correct Location ?")
                .setCancelable(false)
                .setPositiveButton("Enable GPS from Setting",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Intent callGPSSettingIntent = new Intent(
                                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                                dialog.dismiss();
                            }
                        });
        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }
    /**
     * Looks up all tile icons and labels and applies one asset font to the labels. It ends by
     * wiring the click listeners, so views are bound before any tap can arrive.
     */
    private void initAllVars() {
        imgBtnService = (ImageView) findViewById(R.id.imgbtn_servce_location);
        imgBtnMyCurrentLocation = (ImageView) findViewById(R.id.imgbtn_mycurrent_loc);
        imgBtnNavigation = (ImageView) findViewById(R.id.imgbtn_navigation);
        imgBtnFindRoute = (ImageView) findViewById(R.id.imgbtn_findroute);
        imgBtnFindAddress = (ImageView) findViewById(R.id.imgbtn_find_address);
        imgBtnLocationHistory = (ImageView) findViewById(R.id.imgbtn_location_history);
        imgBtnBookmark = (ImageView) findViewById(R.id.imgbtn_bookmark);
        imgBtnSetting = (ImageView) findViewById(R.id.imgbtn_setting);
        imgBtnMoreApps = (ImageView) findViewById(R.id.more_apps_icon);
        imgBtnShare = (ImageView) findViewById(R.id.share_apps_icon);
        imgBtnRate = (ImageView) findViewById(R.id.rate_us_icon);
        imgBtnFeedback=(ImageView) findViewById(R.id.feedback_icon);
        imgbtn_nearby_place = (ImageView) findViewById(R.id.imgbtn_nearby_place);
        imgbtn_invite_friends = (ImageView) findViewById(R.id.imgbtn_invite_friends);


        tvService = (TextView) findViewById(R.id.tv_service);
        TextView tvCrntLoc = (TextView) findViewById(R.id.tv_crnt_loc);
        TextView tvNavigation = (TextView) findViewById(R.id.tv_navgtn);
        TextView tvFindRoute = (TextView) findViewById(R.id.tv_find_rt);
        TextView tvAddress = (TextView) findViewById(R.id.tv_addrs);
        TextView tvLocHistory = (TextView) findViewById(R.id.tv_loc_history);
        TextView tvBookmark = (TextView) findViewById(R.id.tv_bkmark);
        TextView tvSetting = (TextView) findViewById(R.id.tv_settng);
        TextView tvnearby_place = (TextView) findViewById(R.id.tv_nearby_place);
        TextView tvinvite_friends = (TextView) findViewById(R.id.tv_invite_friends);
        TextView tv_feedback = (TextView) findViewById(R.id.feedback_text);





        // set typeface to all Textviews
        Typeface mTypeface = Typeface.createFromAsset(getAssets(), "fonts/font_simple.ttf");
        tvService.setTypeface(mTypeface);
        tvCrntLoc.setTypeface(mTypeface);
        tvNavigation.setTypeface(mTypeface);
        tvFindRoute.setTypeface(mTypeface);
        tvAddress.setTypeface(mTypeface);
        tvLocHistory.setTypeface(mTypeface);
        tvBookmark.setTypeface(mTypeface);
        tvSetting.setTypeface(mTypeface);
        tvnearby_place.setTypeface(mTypeface);
        tvinvite_friends.setTypeface(mTypeface);
        tv_feedback.setTypeface(mTypeface);



        addListenerTo();
    }
    /**
     * Registers this activity as the listener on the tile containers, not on the icons, so the ids
     * that onClick switches on are container ids. Note that ll_navg_google opens route finding and
     * ll_navg opens navigation.
     */
    private void addListenerTo() {
        LinearLayout llService = (LinearLayout) findViewById(R.id.ll_service);
        LinearLayout llMyCurLoc = (LinearLayout) findViewById(R.id.ll_my_current_loc);
        LinearLayout llNavgGoogle = (LinearLayout) findViewById(R.id.ll_navg_google);
        LinearLayout llNavg = (LinearLayout) findViewById(R.id.ll_navg);
        LinearLayout llAddress = (LinearLayout) findViewById(R.id.ll_address);
        LinearLayout llHistory = (LinearLayout) findViewById(R.id.ll_history);
        LinearLayout llBookmark = (LinearLayout) findViewById(R.id.ll_bookmark);
        LinearLayout llSetting = (LinearLayout) findViewById(R.id.ll_setting);
        LinearLayout llMoreApps = (LinearLayout) findViewById(R.id.more_apps);
        LinearLayout llShareApps = (LinearLayout) findViewById(R.id.share_apps);
        LinearLayout llRateUs = (LinearLayout) findViewById(R.id.rate_us);
        LinearLayout llFeedback=(LinearLayout) findViewById(R.id.feedback);
        LinearLayout ll_nearby_places = (LinearLayout) findViewById(R.id.ll_nearby_places);
        LinearLayout ll_invite_friends = (LinearLayout) findViewById(R.id.ll_invite_friends);


        llService.setOnClickListener(this);
        llMyCurLoc.setOnClickListener(this);
        llNavg.setOnClickListener(this);
        llHistory.setOnClickListener(this);
        llBookmark.setOnClickListener(this);
        llSetting.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        llNavgGoogle.setOnClickListener(this);
        llMoreApps.setOnClickListener(this);
        llShareApps.setOnClickListener(this);
        llRateUs.setOnClickListener(this);
        llFeedback.setOnClickListener(this);
        ll_nearby_places.setOnClickListener(this);
        ll_invite_friends.setOnClickListener(this);
    }


    /**
     * Returns 0 when fine location is granted and -1 otherwise. Callers compare against these two
     * values rather than a boolean.
     */
    public int check_permission() {
        int mylocation_permission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);


        if (mylocation_permission == PackageManager.PERMISSION_GRANTED)  {
            return 0;
        }
        else {

            return -1;
        }


    }

    /**
     * Asks for fine location using PERMISSION_CODE. The answer arrives asynchronously in
     * onRequestPermissionsResult, so the tapped feature is not opened here, and the user taps the
     * tile again after granting.
     */
    public void grand_permission(){
        ActivityCompat.requestPermissions(this,new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_CODE);
    }
    /**
     * Shown after a denial while the system still allows asking again. The positive button
     * re-requests only if the rationale flag is still true, so it does nothing once the permission
     * is permanently denied.
     */
    private void onPermissionDeny(){
        AlertDialog.Builder alertdialog_Builder= new AlertDialog.Builder(this);
        alertdialog_Builder.setMessage("Are you Sure ?\n\nThis App requires Location Permission, Please Allow this permission to get your Current Location !");
        alertdialog_Builder.setCancelable(true);
        alertdialog_Builder.setPositiveButton("Allow Permission", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if  (ActivityCompat.shouldShowRequestPermissionRationale(FrontActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)){
                    ActivityCompat.requestPermissions(FrontActivity.this,new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_CODE);
                }
            }
        });

        alertdialog_Builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // show() on the builder creates and displays its own dialog.
        alertdialog_Builder.create();
        alertdialog_Builder.show();
    }

    /**
     * Shown when the permission is missing and the system will no longer prompt. The positive
     * button opens this app's details page in system settings, addressed by a package URI built
     * from the app's own package name, where the user can grant the permission by hand.
     */
    private void onLocationPermissionDsabled(){
        AlertDialog.Builder alertdialog_Builder = new AlertDialog.Builder(this);
        alertdialog_Builder.setMessage("This app require Location Permission.\n\nIt Seems that you have disabled this permission Permanently.\n\nIn order to use this App please Enable Permission from Setting.");
        alertdialog_Builder.setCancelable(true);
        alertdialog_Builder.setPositiveButton("Enable Permissions", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                dialog.dismiss();

            }
        });
        alertdialog_Builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertdialog_Builder.create();
        alertdialog_Builder.show();
    }


    @Override
    public void onClick(View v) {
        // Loaded on every tap and started on the tapped tile's icon as visual feedback. The
        // service, feedback-free invite and a few other tiles do not use it.
        Animation multiAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_in_layout);

        switch (v.getId()) {

            // The service toggle checks GPS only, not the location permission, and only to turn
            // tracking on: stopping it works with GPS off too.
            case R.id.ll_service: {
                // Enters when GPS is on or tracking is already on. For example, with GPS off and
                // tracking off it shows the GPS dialog; with GPS off and tracking on it falls
                // through to stopping.
                if (isGPSOn() || getSharedPreferences("gps_tracker_prefs", Context.MODE_PRIVATE).getBoolean("service_is_on", false)) {
                    SharedPreferences mSharedPreferences = getSharedPreferences("gps_tracker_prefs", Context.MODE_PRIVATE);
                    boolean serviceIson = mSharedPreferences.getBoolean("service_is_on", false);
                    if (serviceIson) {
                        // This Intent and request code 0 match those used when starting, so the
                        // PendingIntent matches the scheduled alarm and cancel removes it.
                        // stopService then ends any instance that is already running.
                        Intent ishintent = new Intent(this, LocationHistoryTrckerService.class);
                        PendingIntent pintent = PendingIntent.getService(this, 0, ishintent, 0);
                        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                        alarm.cancel(pintent);
                        stopService(ishintent);
                        // commit() writes synchronously, so the stored flag matches the icon
                        // before the next tap or onCreate reads it.
                        mSharedPreferences.edit().putBoolean("service_is_on", false).commit();
                        imgBtnService.setBackgroundResource(R.drawable.service_off);
                    } else {
                        // Interval in minutes from the settings, defaulting to 10. For example, 10
                        // gives 10 * 60000 = 600000 ms between service starts. The first start
                        // fires at the current time, and RTC_WAKEUP wakes the device for each one.
                        int time = getSharedPreferences("gps_tracker_prefs", Context.MODE_PRIVATE).getInt("select_time", 10);
                        Intent ishintent = new Intent(this, LocationHistoryTrckerService.class);
                        PendingIntent pintent = PendingIntent.getService(this, 0, ishintent, 0);
                        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                        // Clears any alarm left for the same PendingIntent before scheduling, so a
                        // single repeating schedule exists.
                        alarm.cancel(pintent);
                        alarm.setRepeating(AlarmManager.RTC_WAKEUP,System.currentTimeMillis(),(time * 60000), pintent);
                        mSharedPreferences.edit().putBoolean("service_is_on", true).commit();
                        imgBtnService.setBackgroundResource(R.drawable.service_on);
                    }
                } else {
                    showGPSDisabledAlertToUser();
                }
            }
            break;

            case R.id.ll_my_current_loc: {
                imgBtnMyCurrentLocation.startAnimation(multiAnim);
                if (check_permission()==0){
                    if (isGPSOn()) {
                        startActivity(new Intent(this, MyCurrentLocation.class));
                    } else {
                        showGPSDisabledAlertToUser();
                    }

                }
                else {
                    grand_permission();
                }



            }
            break;


            case R.id.ll_nearby_places:
            {
                imgbtn_nearby_place.startAnimation(multiAnim);

                if (check_permission()==0){

                    // Needs both GPS and a network connection. If either is missing, the same GPS
                    // dialog is shown, even when only the network is down.
                    if (isGPSOn() && NetworkUtils.isNetworkAvailable(this))
                        startActivity(new Intent(this, NearestPlacesList.class));
                    else
                        showGPSDisabledAlertToUser();
                }
                else {
                    grand_permission();
                }

            }
            break;



            // Route finding needs the permission but not GPS, unlike the current location, address
            // and history tiles.
            case R.id.ll_navg_google: {
                imgBtnFindRoute.startAnimation(multiAnim);

                if (check_permission()==0){
                    startActivity(new Intent(this, FindRoute_Source2Destination.class));
                }
                else {
                    grand_permission();
                }

            }
            break;
            case R.id.ll_address: {
                imgBtnFindAddress.startAnimation(multiAnim);
                if (check_permission()==0){
                    if (isGPSOn()) {
                        startActivity(new Intent(this, LocationAddress_New.class));
                    } else {
                        showGPSDisabledAlertToUser();
                    }

                }
                else {
                    grand_permission();
                }



            }
            break;
            case R.id.ll_history: {
                imgBtnLocationHistory.startAnimation(multiAnim);
                if (check_permission()==0) {
                    if (isGPSOn()) {
                        startActivity(new Intent(this, LocationHistoryList.class));
                    } else {
                        showGPSDisabledAlertToUser();
                    }
                }
                else {
                    grand_permission();
                }



            }
            break;

            // Bookmarks open without any permission or GPS check.
            case R.id.ll_bookmark: {
                imgBtnBookmark.startAnimation(multiAnim);
                startActivity(new Intent(this, Bookmark.class));

            }
            break;

            // Navigation also checks only the permission, not GPS.
            case R.id.ll_navg: {
                imgBtnNavigation.startAnimation(multiAnim);
                if (check_permission()==0) {
                    startActivity(new Intent(this, NavigatRoute.class));
                }
                else {
                    grand_permission();
                }


            }
            break;

            // Rate, more apps, share and feedback all delegate to NetworkUtils with the stored
            // context and need no location checks.
            case R.id.rate_us:{

                NetworkUtils.rateApp(context);
                imgBtnRate.startAnimation(multiAnim);

            } break;

            case R.id.ll_setting: {
                // Shows the interstitial first if it is loaded. The settings activity starts
                // either way.
                displayInterstitial();
                imgBtnSetting.startAnimation(multiAnim);
                startActivity(new Intent(this, Setting.class));

            }
            break;
            case R.id.more_apps: {

                imgBtnMoreApps.startAnimation(multiAnim);
                NetworkUtils.openMoreApps(context);


            }
            break;

            case R.id.share_apps:{
                imgBtnShare.startAnimation(multiAnim);

                NetworkUtils.shareApp(context);

            }
            break;

            case R.id.feedback:{

                NetworkUtils.sendFeedback(context);

                imgBtnFeedback.startAnimation(multiAnim);

            }break;
            case R.id.ll_invite_friends: {

                // The invite dialog opens only when the SDK reports that it can show; otherwise
                // the tap does nothing.
                if (AppInviteDialog.canShow()) {
                    AppInviteContent content = new AppInviteContent.Builder()
                            .setApplinkUrl("https://fb.me/APP_LINK_ID")
                            .setPreviewImageUrl("https://preview.example/image.jpg")
                            .build();
                    AppInviteDialog.show(this, content);
                }
            }
           break;



        }
    }

    @Override
    public void onBackPressed() {
        // Opens App_Link and finishes this activity, so pressing back leaves the home screen for
        // that activity instead of returning here later.
        startActivity(new Intent(getApplicationContext(),App_Link.class));

        finish();
        super.onBackPressed();



    }
    /**
     * After a denial, the rationale flag separates two cases. When true, the system can still ask,
     * so onPermissionDeny offers a retry. When false and the permission is still missing, the
     * system will no longer prompt, so onLocationPermissionDsabled points to settings. When
     * granted, check_permission returns 0 and neither dialog appears.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case PERMISSION_CODE:

                if (  ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
                {
                    onPermissionDeny();
                }

                else if (check_permission()==-1){
                    onLocationPermissionDsabled();
                }
                break;
        }

        // Passed on to the superclass for every request code, including codes this switch ignores.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
