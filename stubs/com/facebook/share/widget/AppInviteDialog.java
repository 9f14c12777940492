// Stand-in for the Facebook SDK's AppInviteDialog (com.facebook.share.widget): the invite dialog
// needs the Facebook app or service, which is absent here, so it can never show.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {
    private AppInviteDialog() {
    }

    /** Whether an invite dialog can be shown: never, without the Facebook app. */
    public static boolean canShow() {
        return false;
    }

    /** Shows nothing: there is no Facebook app to show the invite with. */
    public static void show(Activity activity, AppInviteContent content) {
        if (!canShow()) {
            Log.w("AppInviteDialog", "App invites cannot be shown: no Facebook app present");
        }
    }
}
