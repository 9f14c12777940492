/*
 * Tests the remove-ads purchase screen against BillingClient test hooks that register a product
 * with a price and mark it as purchased; they are reset before and after each test so products and
 * purchases do not carry over. The network is switched through the shadow ConnectivityManager,
 * because when offline the screen shows retry fragments, one for loading the price and one for
 * buying. Results are read from the REMOVE_ADS preferences, where a stored false under remove_ads
 * marks ads as removed, and from the thanks DialogFragment tagged "dialog". Each Remove_Ads is
 * started with a plain explicit Intent, the same kind the home sends.
 */
package com.callelin.routefinder.remove_ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.callelin.routefinder.R;
import com.callelin.routefinder.main_activity.Gps_Main_Activity_New;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Remove_Ads, opened with the Intent the home's menu item and premium button send. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {
    /**
     * Product id the tests register, the one whose price and purchase the screen is expected to
     * use.
     */
    private static final String SKU = "in_app_remove_ads";
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears products and purchases left by any earlier test.
        BillingClient.resetForTest();
        // Each test starts online; the offline tests switch off on purpose.
        setOnline(true);
    }

    @After
    public void tearDown() {
        BillingClient.resetForTest();
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online sets a connected Wi-Fi NetworkInfo; offline sets null, which reads as no active
        // network.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Idles after setup so billing callbacks posted to the main looper have run before the price
     * is read.
     */
    private Remove_Ads open() {
        Remove_Ads activity = Robolectric.buildActivity(Remove_Ads.class, new Intent(app, Remove_Ads.class)).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Boolean storedRemoveAds() {
        SharedPreferences prefs = app.getSharedPreferences("REMOVE_ADS", Context.MODE_PRIVATE);
        // Gives null when the key is absent, to tell "never stored" apart from a stored false; the
        // default true is never used, because contains is checked first.
        return prefs.contains("remove_ads") ? prefs.getBoolean("remove_ads", true) : null;
    }

    private static String text(Remove_Ads activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The retry button is in the fragment's own view; idle lets any fragment transaction it causes
     * commit before the next lookup.
     */
    private static void retry(Fragment fragment) {
        fragment.requireView().findViewById(R.id.btn_retry).performClick();
        idle();
    }

    @Test
    public void ownedProduct_showsPrice_buyStoresAdsRemovedAndThanksDialogCloses() {
        BillingClient.addProductForTest(SKU, "$1.99");
        // Marked as already purchased, so buying finishes at once with the "already purchased"
        // thanks dialog.
        BillingClient.markPurchasedForTest(SKU);
        Remove_Ads activity = open();
        assertEquals("$1.99", text(activity, R.id.txt_price));

        activity.findViewById(R.id.btn_rmv_ads).performClick();
        idle();
        // Buying stores false under remove_ads, the value that marks ads as removed.
        assertEquals(Boolean.FALSE, storedRemoveAds());
        ThanksDialogFragment dialog = (ThanksDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        View root = dialog.requireView();
        assertEquals("Thanks!", ((TextView) root.findViewById(R.id.thanks_dialog_title)).getText().toString());
        assertEquals("You have already purchased", ((TextView) root.findViewById(R.id.thanks_dialog_description)).getText().toString());
        assertEquals(R.drawable.icon_thumbs_up, shadowOf(((ImageView) root.findViewById(R.id.thanks_dialog_image))
                .getDrawable()).getCreatedFromResId());
        Button ok = root.findViewById(R.id.thanks_dialog_btn);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        idle();
        // OK dismisses the dialog and removes its fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void unpaid_noProductShowsNoPriceAndBuysNothing() {
        // No product is registered: the price stays blank, buying stores nothing and opens no
        // dialog, and the button stays visible.
        Remove_Ads activity = open();
        assertEquals("", text(activity, R.id.txt_price));
        activity.findViewById(R.id.btn_rmv_ads).performClick();
        idle();
        assertNull(storedRemoveAds());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_rmv_ads).getVisibility());
    }

    @Test
    public void adsAlreadyRemoved_showsPurchasedTextsHidesButton_priceOnlyWhenOnline() {
        // Stored before opening, so the screen starts in its purchased state.
        app.getSharedPreferences("REMOVE_ADS", Context.MODE_PRIVATE).edit().putBoolean("remove_ads", false).commit();
        BillingClient.addProductForTest(SKU, "$1.99");
        Remove_Ads activity = open();
        assertEquals("You have Purchased this plan", text(activity, R.id.txt_punch_line));
        assertEquals(app.getString(R.string.thanks), text(activity, R.id.txt_go_premium));
        assertEquals("You are a Premium Customer Now", text(activity, R.id.txt_join_premium));
        View button = activity.findViewById(R.id.btn_rmv_ads);
        assertEquals(View.INVISIBLE, button.getVisibility());
        // Besides being invisible, the buy button is given width 0, so it takes no space in the
        // layout.
        assertEquals(0, button.getLayoutParams().width);
        assertEquals("$1.99", text(activity, R.id.txt_price));

        // Offline with ads already removed, the price is blank and hidden, and no retry fragment
        // is placed in the root layout.
        setOnline(false);
        activity = open();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.txt_price).getVisibility());
        assertEquals("", text(activity, R.id.txt_price));
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.remove_ads_root_layout));
    }

    @Test
    public void offlineAtStart_priceFragment_retryToastsOffline_retryOnlineRemovesItAndLoadsPrice() {
        BillingClient.addProductForTest(SKU, "$1.99");
        setOnline(false);
        // Offline at start, the check-price retry fragment is shown and the price stays blank.
        Remove_Ads activity = open();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("no_internet_remove_ads_check_price");
        assertTrue(fragment instanceof Remove_Ads.NoInternetCheckPriceFragment);
        assertEquals("", text(activity, R.id.txt_price));

        retry(fragment);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // A retry while still offline only shows a toast and leaves the fragment in place.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("no_internet_remove_ads_check_price"));

        setOnline(true);
        retry(fragment);
        // A retry once online removes the fragment and loads the price.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("no_internet_remove_ads_check_price"));
        assertEquals("$1.99", text(activity, R.id.txt_price));
    }

    @Test
    public void buyOffline_noInternetFragment_retryOnlineRemovesItAndBuys() {
        BillingClient.addProductForTest(SKU, "$1.99");
        BillingClient.markPurchasedForTest(SKU);
        Remove_Ads activity = open();
        // Goes offline after opening, so the price has loaded but the purchase finds no network.
        setOnline(false);
        activity.findViewById(R.id.btn_rmv_ads).performClick();
        idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("no_internet_remove_ads");
        assertTrue(fragment instanceof Remove_Ads.NoInternetFragment);
        // The purchase stopped before anything was stored.
        assertNull(storedRemoveAds());

        retry(fragment);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        setOnline(true);
        retry(fragment);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("no_internet_remove_ads"));
        // The online retry finishes the purchase just as a direct buy does: false is stored and
        // the thanks dialog is shown.
        assertEquals(Boolean.FALSE, storedRemoveAds());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void backAndBackArrow_openHomeInNewTask() {
        Remove_Ads activity = open();
        // Back starts the home instead of only finishing this screen.
        activity.onBackPressed();
        assertHome(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.go_back).performClick();
        assertHome(shadowOf(activity).getNextStartedActivity());
    }

    private static void assertHome(Intent intent) {
        assertEquals(Gps_Main_Activity_New.class.getName(), intent.getComponent().getClassName());
        // The mask ignores other flags, but both CLEAR_TASK and NEW_TASK must be set.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
        assertEquals(flags, intent.getFlags() & flags);
    }
}
