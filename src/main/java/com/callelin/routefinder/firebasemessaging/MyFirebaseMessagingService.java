package com.callelin.routefinder.firebasemessaging;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.i0;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Passes remoteMessage straight to the superclass and adds no handling of its own.
     */
    @Override
    public void o(i0 remoteMessage) {

        super.o(remoteMessage);
    }

}
