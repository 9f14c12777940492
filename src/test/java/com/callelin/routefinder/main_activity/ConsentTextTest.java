/*
 * Opens the home through Screens.openHome and checks the consent paragraph. It must use
 * LinkMovementMethod so its spans react to taps, start with the expected sentence and carry
 * exactly two ClickableSpans. Each span's covered text is read with linkText. Its onClick is then
 * called directly, and nextScreen must name the data-collection settings activity for the first
 * span and the privacy-policy list for the second.
 */
package com.callelin.routefinder.main_activity;

import static com.callelin.routefinder.Screens.nextScreen;
import static com.callelin.routefinder.Screens.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.callelin.routefinder.R;
import com.callelin.routefinder.SettingActivityDataCollection;
import com.callelin.routefinder.privacypolicy.PrivacyPolicyListActivity_NavigationDrawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The consent text on the home and its two links. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTextTest {

    @Test
    public void consentText_linksOpenDataCollectionSettingsAndPrivacyPolicy() {
        Gps_Main_Activity_New home = openHome(true, true);
        TextView consent = home.findViewById(R.id.txt_consent);
        assertTrue(consent.getMovementMethod() instanceof LinkMovementMethod);
        Spanned text = (Spanned) consent.getText();
        assertTrue(text.toString().startsWith("You are using this app free of charge"));
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The two links are identified by their order: index 0 must cover "settings" and index 1
        // "Privacy Policy".
        assertEquals(2, links.length);

        assertEquals("settings", linkText(text, links[0]));
        links[0].onClick(consent);
        assertEquals(SettingActivityDataCollection.class.getName(), nextScreen(home));

        assertEquals("Privacy Policy", linkText(text, links[1]));
        links[1].onClick(consent);
        assertEquals(PrivacyPolicyListActivity_NavigationDrawer.class.getName(), nextScreen(home));
    }

    private static String linkText(Spanned text, ClickableSpan link) {
        // The span's start and end offsets cut out exactly the linked words from the full
        // paragraph.
        return text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
    }
}
