// Stand-in for Firebase's deprecated FirebaseInstanceIdService (com.google.firebase.iid): the
// service told of instance-id token changes by a server that cannot run here. A plain
// android.app.Service that cannot be bound.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
