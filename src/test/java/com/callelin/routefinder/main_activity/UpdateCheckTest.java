/*
 * Tests the update check by giving it a JSON database file whose path is set in the system
 * property firebase.database.file, then reading what the home shows. storeVersion writes an
 * app_version node with a version_name and a whats_new_text. The check that runs when the home
 * starts is expected to show a platform DialogFragment tagged update_dialog only for a newer
 * version, while the drawer's first row runs the check again and answers with that dialog or a
 * toast. The last test covers having no stored data, a version that is not a decimal number, and
 * being offline.
 */
package com.callelin.routefinder.main_activity;

import static com.callelin.routefinder.Screens.idle;
import static com.callelin.routefinder.Screens.openHome;
import static com.callelin.routefinder.Screens.setNetwork;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callelin.routefinder.R;
import com.callelin.routefinder.update.UpdateDialogFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The update check against the database, and the drawer's Check for Update. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /**
     * A new folder for each test, deleted afterwards with the file in it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // System properties are shared by the whole JVM, so leaving this set would give the next
        // test a stored version.
        System.clearProperty("firebase.database.file");
    }

    private void storeVersion(String version) throws Exception {
        File file = folder.newFile();
        // Only version_name changes between tests; the what's-new text stays "Faster routes".
        String json = "{\"app_version\": {\"version_name\": \"" + version + "\", \"whats_new_text\": \"Faster routes\"}}";
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", file.getAbsolutePath());
    }

    private static DialogFragment updateDialog(Gps_Main_Activity_New home) {
        // Looked up in the platform fragment manager, the one the update dialog is expected in,
        // not in the support one.
        return (DialogFragment) home.getFragmentManager().findFragmentByTag("update_dialog");
    }

    private static void clickCheckForUpdate(Gps_Main_Activity_New home) {
        RecyclerView rows = home.findViewById(R.id.recyclerview_in_navigation_view);
        // Row 0 of the drawer is Check for Update.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
    }

    @Test
    public void newerVersion_showsDialog_updateOpensStorePage_laterCloses_drawerChecksAgain() throws Exception {
        // 2.0 is newer than the app's "Ver 1.0", so the start check shows the dialog.
        storeVersion("2.0");
        Gps_Main_Activity_New home = openHome(true, true);
        Dialog shown = ((UpdateDialogFragment) updateDialog(home)).getDialog();
        assertTrue(shown.isShowing());
        assertEquals("Version 2.0 is available", ((TextView) shown.findViewById(R.id.update_dialog_version)).getText().toString());
        assertEquals("Faster routes", ((TextView) shown.findViewById(R.id.update_dialog_whats_new)).getText().toString());

        shown.findViewById(R.id.update_dialog_btn_update).performClick();
        idle();
        assertEquals("market://details?id=com.callelin.routefinder", shadowOf(home).getNextStartedActivity().getDataString());
        // Update opens the store page and also removes the dialog.
        assertNull(updateDialog(home));

        clickCheckForUpdate(home);
        updateDialog(home).getDialog().findViewById(R.id.update_dialog_btn_later).performClick();
        idle();
        assertNull(updateDialog(home));
        // Later only closes the dialog; nothing is started.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void olderVersion_noDialog_drawerSaysUpToDate() throws Exception {
        // 0.5 is older than 1.0, so the start check stays quiet.
        storeVersion("0.5");
        Gps_Main_Activity_New home = openHome(true, true);
        assertNull(updateDialog(home));
        clickCheckForUpdate(home);
        assertEquals("Your app is upto date", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerCheck_nothingStoredSaysUpToDate_dottedVersionSaysNothing_offlineSaysNotConnected() {
        Gps_Main_Activity_New home = openHome(true, true);
        // With no database file set, the drawer check counts the app as up to date.
        clickCheckForUpdate(home);
        assertEquals("Your app is upto date", ShadowToast.getTextOfLatestToast());
        // A version that is no decimal can't be compared: no answer, and no crash.
        home.getSharedPreferences("CHECK_FOR_UPDATE", 0).edit().putString("online_version", "1.2.3").commit();
        // The toast count before the click shows that the click adds none.
        int toasts = ShadowToast.shownToastCount();
        clickCheckForUpdate(home);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(updateDialog(home));
        // Screens.setNetwork(false) takes the device offline, so the check stops before comparing
        // versions.
        setNetwork(false);
        clickCheckForUpdate(home);
        assertEquals("You are Not Connected to Internet", ShadowToast.getTextOfLatestToast());
    }
}
