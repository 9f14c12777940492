/*
 * Builds a settings screen. It sets vector icons on the left or right of its text rows and shows
 * the app's version name. Tapping the fan page row opens a web page in an external app. The report
 * row sends feedback through NetworkUtils when a network is available. A switch shows the
 * "switch_value" flag stored in the "OPEN_SIGNAL" preferences.
 */
package com.callelin.routefinder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class SettingActivityDataCollection extends AppCompatActivity {

    private void openFacebookPage(View view){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://www.facebook.com/sampleapps/"));
        // resolveActivity checks that some installed app can open the URL, since startActivity
        // throws ActivityNotFoundException when none can.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(SettingActivityDataCollection.this, "No App Found to Handle this Intent", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns "Version " followed by the manifest version name, or an empty string when the
     * package lookup throws.
     */
    String getVersionText()
    {
        String version = "";
        try {
            // Flags 0 ask for the basic package info, which already includes versionName.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version ="Version " + pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingfragmentdatacollection);

        // For drawable at left
        TextView tvlocationTracking = findViewById(R.id.tv_location_tracking_);
        // Slots are left, top, right, bottom; VectorDrawableCompat.create can return null, and a
        // null slot draws nothing.
        tvlocationTracking.setCompoundDrawablesWithIntrinsicBounds
                (VectorDrawableCompat.create(getResources(),R.drawable.ic_data_usage_black_24dp,null),null,null,null);

        // For drawableRight
        TextView text_made_with_love = findViewById(R.id.text_made_with_love);
        // Here the icon goes in the third slot, the right side.
        text_made_with_love.setCompoundDrawablesWithIntrinsicBounds(null,null,
                VectorDrawableCompat.create(getResources(),R.drawable.ic_favorite_res_14dp,null),null);

        TextView tv_fan_page = findViewById(R.id.tv_fan_page);
        tv_fan_page.setCompoundDrawablesWithIntrinsicBounds(VectorDrawableCompat.create(getResources(),R.drawable.ic_web_white_24dp,null),
                null,null,null);
        TextView tv_report_an_issue = findViewById(R.id.tv_report_an_issue);
        tv_report_an_issue.setCompoundDrawablesWithIntrinsicBounds(VectorDrawableCompat.create(getResources(),R.drawable.ic_feedback_white_24dp,null)
                ,null,null,null);
        TextView app_version_in_setting = findViewById(R.id.app_version_in_setting);
        app_version_in_setting.setText(getVersionText());


        tv_fan_page.setOnClickListener(view -> openFacebookPage(view));

        tv_report_an_issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When NetworkUtils.isNetworkAvailable is false, only the toast is shown and NetworkUtils.sendFeedback is not
                // called.
                if (NetworkUtils.isNetworkAvailable(SettingActivityDataCollection.this)){
                    NetworkUtils.sendFeedback(SettingActivityDataCollection.this);
                }else{
                    Toast.makeText(SettingActivityDataCollection.this,"Please Check your Internet Connectivity",Toast.LENGTH_LONG )
                            .show();
                }

            }
        });
        SwitchCompat switchCompat = findViewById(R.id.location_tracking_on_off);

        SharedPreferences preferences = getSharedPreferences("OPEN_SIGNAL", MODE_PRIVATE);
        // Defaults to false when the key has never been written.
        boolean flag =  preferences.getBoolean("switch_value",false);
        // Only the stored state is shown; no change listener is set here.
        switchCompat.setChecked(flag);
    }
}
