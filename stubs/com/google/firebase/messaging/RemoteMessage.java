// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase.messaging): one push
// message, made by FirebaseMessagingService from the extras of the MESSAGING_EVENT intent that
// brought it (see there which extras carry title, body and data) and handed to onMessageReceived.
package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * Lacks Firebase's getData and getNotification getters.
 */
public final class RemoteMessage {
    final Bundle extras;

    RemoteMessage(Bundle extras) {
        this.extras = extras;
    }
}
