/*
 * Logs the device's current Firebase instance token each time the platform reports a token
 * refresh, after calling the base handler.
 */
package com.renrania.Service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        Log.i("Token is", FirebaseInstanceId.getInstance().getToken());

    }
}
