// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase.messaging): one push
// message, handed to FirebaseMessagingService.onMessageReceived.
package com.google.firebase.messaging;

public final class RemoteMessage {
}
