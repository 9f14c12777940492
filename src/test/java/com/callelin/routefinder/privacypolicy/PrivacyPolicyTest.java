/*
 * Walks from the splash screen's terms link to the policy list activity and checks its rows, its
 * agree button with permissions granted or denied, and Back. openFromSplash builds the splash,
 * clicks the link and builds the policy from the Intent the splash started; agree also clicks
 * agree and answers the permission request through Screens.answerPermissions. Granting is expected
 * to clear the first-launch flag and open the home, and denying to keep the user on the policy
 * with a snackbar.
 */
package com.callelin.routefinder.privacypolicy;

import static com.callelin.routefinder.Screens.answerPermissions;
import static com.callelin.routefinder.Screens.app;
import static com.callelin.routefinder.Screens.nextScreen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callelin.routefinder.R;
import com.callelin.routefinder.main_activity.Gps_Main_Activity_New;
import com.callelin.routefinder.splash_screen.Splash_screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Terms and privacy policy: the splash screen's terms link and the policy screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    /**
     * Checking the target class before building the policy makes a wrong link fail here, not later
     * in a confusing place.
     */
    private static PrivacyPolicyListActivity openFromSplash() {
        Splash_screen splash = Robolectric.buildActivity(Splash_screen.class).setup().get();
        splash.findViewById(R.id.txt_term_conditions).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrivacyPolicyListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PrivacyPolicyListActivity.class, intent).setup().get();
    }

    private static PrivacyPolicyListActivity agree(boolean grant) {
        PrivacyPolicyListActivity policy = openFromSplash();
        // Clicking agree is expected to request permissions; answerPermissions then supplies the
        // result as granted or denied.
        policy.findViewById(R.id.btn_i_agree).performClick();
        answerPermissions(policy, grant);
        return policy;
    }

    @Test
    public void termsLink_listsOneRowPerHeadingAndText() {
        PrivacyPolicyListActivity policy = openFromSplash();
        String[] headings = app().getResources().getStringArray(R.array.privacy_policy_heading);
        String[] texts = app().getResources().getStringArray(R.array.privacy_policy_text);
        RecyclerView list = policy.findViewById(R.id.privacypolicy_recyclerview);
        assertEquals(headings.length, list.getAdapter().getItemCount());
        // Row 1 checks that heading and text pair up by index, so both arrays must keep the same
        // order and length.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals(headings[1], ((TextView) row.itemView.findViewById(R.id.privacy_policy_heading)).getText().toString());
        assertEquals(texts[1], ((TextView) row.itemView.findViewById(R.id.privacy_policy_text)).getText().toString());
    }

    @Test
    public void agreeGranted_opensHome() {
        PrivacyPolicyListActivity policy = agree(true);
        // The default true makes a missing key fail; agreeing must store false.
        assertFalse(app().getSharedPreferences("FIRST_TIME_LAUNCH_CHECK", 0).getBoolean("value_of_launch", true));
        assertEquals(Gps_Main_Activity_New.class.getName(), nextScreen(policy));
        assertTrue(policy.isFinishing());
    }

    @Test
    public void agreeDenied_showsSnackbarAndStays() {
        PrivacyPolicyListActivity policy = agree(false);
        // The snackbar is added to the window's decor view, so its action is found there by the
        // Material library's id.
        TextView action = policy.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("SETTING", action.getText().toString());
        // nextScreen gives null because nothing was started: a denied user stays on the policy.
        assertNull(nextScreen(policy));
    }

    @Test
    public void back_returnsToSplash() {
        PrivacyPolicyListActivity policy = openFromSplash();
        // Back starts the splash screen again and finishes the policy.
        policy.onBackPressed();
        assertEquals(Splash_screen.class.getName(), nextScreen(policy));
        assertTrue(policy.isFinishing());
    }
}
