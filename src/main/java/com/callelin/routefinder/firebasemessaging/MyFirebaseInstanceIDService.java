package com.callelin.routefinder.firebasemessaging;

import com.google.firebase.iid.j;

/**
 * Declares no members, so all behavior comes from j.
 */
public class MyFirebaseInstanceIDService extends j {

}
