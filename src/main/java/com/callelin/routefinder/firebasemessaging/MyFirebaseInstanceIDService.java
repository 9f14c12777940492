package com.callelin.routefinder.firebasemessaging;

import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Declares no members, so all behavior comes from FirebaseInstanceIdService.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

}
