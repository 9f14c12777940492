/*
 * Robolectric tests for SettingActivityDataCollection, built with an explicit Intent and checked
 * for its drawables, version text and stored switch state, then for what its report and fan-page
 * texts start or show. setUp puts the device online. Each test changes connectivity, stored
 * preferences or the package manager's resolvable intents before opening the screen, because the
 * screen reads them when it is built.
 */
package com.callelin.routefinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** SettingActivityDataCollection, opened with the Intent the home's consent text sends. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityDataCollectionTest {
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Online by default, since offline the report text only shows a toast.
        setOnline(true);
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline is modelled as no active network info at all.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private SettingActivityDataCollection open() {
        SettingActivityDataCollection activity = Robolectric.buildActivity(SettingActivityDataCollection.class,
                new Intent(app, SettingActivityDataCollection.class)).setup().get();
        // Runs work posted during start-up before the test reads any views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsIconsVersionAndStoredSwitch_reportOpensFeedbackMail_fanPageWithoutAppToasts() {
        // Stored before open so that the switch's initial state comes from preferences.
        app.getSharedPreferences("OPEN_SIGNAL", 0).edit().putBoolean("switch_value", true).commit();
        SettingActivityDataCollection activity = open();
        // getCompoundDrawables returns left, top, right, bottom, so index 0 is the left icon and 2
        // the right one.
        assertNotNull(((TextView) activity.findViewById(R.id.tv_location_tracking_)).getCompoundDrawables()[0]);
        assertNotNull(((TextView) activity.findViewById(R.id.text_made_with_love)).getCompoundDrawables()[2]);
        assertNotNull(((TextView) activity.findViewById(R.id.tv_fan_page)).getCompoundDrawables()[0]);
        assertNotNull(((TextView) activity.findViewById(R.id.tv_report_an_issue)).getCompoundDrawables()[0]);
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.app_version_in_setting)).getText().toString());
        assertTrue(((SwitchCompat) activity.findViewById(R.id.location_tracking_on_off)).isChecked());

        activity.findViewById(R.id.tv_report_an_issue).performClick();
        // The mail is wrapped in a chooser; the inner send intent is its EXTRA_INTENT, with the
        // feedback address as the first recipient.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        activity.findViewById(R.id.tv_fan_page).performClick();
        // Nothing is registered to handle the fan-page view intent in this test, so the screen
        // starts nothing and shows a toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No App Found to Handle this Intent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fanPageOpensWhenAnAppCan_reportOfflineToastsOnly() {
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.facebook.com/sampleapps/"));
        // Registering a resolver for exactly this view intent makes it resolvable, so the fan-page
        // click starts it; only the data URI is compared.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, browser);
        // Set offline before opening, which makes the report click show a toast and start nothing.
        setOnline(false);
        SettingActivityDataCollection activity = open();

        activity.findViewById(R.id.tv_fan_page).performClick();
        assertEquals(view.getData(), shadowOf(activity).getNextStartedActivity().getData());

        activity.findViewById(R.id.tv_report_an_issue).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please Check your Internet Connectivity", ShadowToast.getTextOfLatestToast());
    }
}
