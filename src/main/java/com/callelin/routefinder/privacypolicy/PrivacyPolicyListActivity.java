/*
 * Shows the privacy policy as a scrolling list and keeps the user from reaching the main screen
 * until they agree and grant permissions. onCreate builds the list from two parallel string arrays
 * and wires the agree button. onAgreeClicked records agreement in the FIRST_TIME_LAUNCH_CHECK
 * preferences and, on Marshmallow and later, asks PermissionHelper for permissions. The permission
 * result, and every onRestart after agreement is recorded, both lead to recheckPermissions, which
 * either shows a lasting snackbar or opens Gps_Main_Activity_New and finishes.
 */
package com.callelin.routefinder.privacypolicy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.callelin.routefinder.R;
import com.callelin.routefinder.main_activity.Gps_Main_Activity_New;
import com.callelin.routefinder.splash_screen.PermissionHelper;
import com.callelin.routefinder.splash_screen.Splash_screen;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import static android.os.Build.VERSION_CODES.LOLLIPOP;
import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
import static android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
import static android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

public class PrivacyPolicyListActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Created in onCreate; onAgreeClicked, recheckPermissions and the snackbar actions all use it,
     * so none of them may run before onCreate.
     */
    PermissionHelper permissionHelper;

    /**
     * Pairs heading i with text i, so the text array needs at least as many entries as the heading
     * array or indexing throws ArrayIndexOutOfBoundsException; extra text entries are ignored, and
     * 50 is only an initial capacity.
     */
    private List<PolicyItem> loadPolicyItems(){
        String[] headingArray = getResources().getStringArray(R.array.privacy_policy_heading);
        String[] textArray = getResources().getStringArray(R.array.privacy_policy_text);
        List<PolicyItem> policyItems = new ArrayList<>(50);

        for (int i = 0; i < headingArray.length; i++){
            PolicyItem item = new PolicyItem();
            item.setHeading(headingArray[i]);
            item.setText(textArray[i]);

            policyItems.add(item);
        }
        return policyItems;
    }
    void applyStatusBarStyle() {
        // Apply status bar style:
        if (Build.VERSION.SDK_INT >= LOLLIPOP) {
            Window window = getWindow();

            // A status bar color only shows when the status bar is not translucent and the window
            // draws system bar backgrounds, so one flag is cleared and the other added first.
            window.clearFlags(FLAG_TRANSLUCENT_STATUS);
            window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(
                    ContextCompat.getColor(PrivacyPolicyListActivity.this, R.color.dark_blue)
                    );
        }
    }
    /**
     * Back always opens Splash_screen and finishes this activity instead of running the default
     * back handling.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(PrivacyPolicyListActivity.this, Splash_screen.class));
        finish();
    }
    /**
     * Below Marshmallow no runtime request is made, so it goes straight to the main activity
     * without finishing this one. In both branches value_of_launch is then set to false, which is
     * what later makes onRestart recheck.
     */
    private void onAgreeClicked(View view){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImageView imageView = findViewById(R.id.hide_screen);
            Picasso.with(PrivacyPolicyListActivity.this)
                    .load(R.drawable.splash_screen_bg)
                    .into(imageView);

            // The outcome arrives in onRequestPermissionsResult.
            permissionHelper.requestPermissions();
        }
        else {
            startActivity(new Intent(PrivacyPolicyListActivity.this, Gps_Main_Activity_New.class));
        }
        SharedPreferences getShared =  getSharedPreferences("FIRST_TIME_LAUNCH_CHECK",MODE_PRIVATE);

        SharedPreferences.Editor editor = getShared.edit();
        editor.putBoolean("value_of_launch",false);
        editor.apply();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whatever grantResults holds, the decision is taken again from the helper's current
        // checks.
        recheckPermissions();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        applyStatusBarStyle();

        permissionHelper = new PermissionHelper(PrivacyPolicyListActivity.this, PrivacyPolicyListActivity.this);

        recyclerView = findViewById(R.id.privacypolicy_recyclerview);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PrivacyPolicyListActivity.this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        PolicyAdapter adapter = new PolicyAdapter(loadPolicyItems());
        recyclerView.setAdapter(adapter);

        AppCompatButton btnAgree = findViewById(R.id.btn_i_agree);
        btnAgree.setOnClickListener(this::onAgreeClicked);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SharedPreferences shared =  getSharedPreferences("FIRST_TIME_LAUNCH_CHECK",MODE_PRIVATE) ;
        // Defaults to true, so a user who never tapped agree gets no recheck when coming back to
        // this screen.
        boolean firstLaunch =  shared.getBoolean("value_of_launch", true);
        if (!firstLaunch)
        recheckPermissions();
    }

    private void recheckPermissions(){
        // If either permission is missing the user stays here; only with both granted does the
        // else branch open the main screen.
        if (permissionHelper.isFirstPermissionMissing() || permissionHelper.isSecondPermissionMissing()) {

            // When a rationale may be shown, Allow asks again through the system dialog; otherwise
            // the action opens this app's details page in system settings, and onRestart rechecks
            // on return.
            if (permissionHelper.shouldShowPermissionRationale()) {
                Snackbar snackbar = Snackbar.make(findViewById(R.id.privacy_policy_root_layout), "In order to use this app you need to allow all permissions required by this app", Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("Allow", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        permissionHelper.requestPermissions();
                    }
                });
                // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed or its action is
                // tapped.
                snackbar.show();
            } else {
                Snackbar snackbar = Snackbar.make(findViewById(R.id.privacy_policy_root_layout), "You have disabled the permissions, Enable it from setting", Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("SETTING", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setAction(ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);

                    }
                });
                snackbar.show();

            }
        }

        else {
            startActivity(new Intent(PrivacyPolicyListActivity.this, Gps_Main_Activity_New.class));
            // Finishing means back from the main screen will not return to the policy list.
            finish();

        }

    }

}
