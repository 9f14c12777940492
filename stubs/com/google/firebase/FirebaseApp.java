// Stand-in for Firebase's FirebaseApp (com.google.firebase): the app's link to its Firebase
// project, a server that cannot run here. initializeApp creates the one default app.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private FirebaseApp() {
    }

    /** Creates the default app on the first call and returns it on every call. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        // Never null here, while the SDK returns null when no default options can be read from the
        // app's resources.
        if (defaultApp == null) {
            defaultApp = new FirebaseApp();
        }
        return defaultApp;
    }
}
