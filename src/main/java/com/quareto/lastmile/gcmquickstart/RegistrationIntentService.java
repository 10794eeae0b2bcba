/*
 * onHandleIntent runs on the IntentService's worker thread, so the blocking token request stays
 * off the main thread. On failure it only logs, and any stored gcm_id is left as it was.
 */
package com.quareto.lastmile.gcmquickstart;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.quareto.lastmile.internal.TinyDB;

/**
 * Obtains this installation's push token and stores it as "gcm_id", which login sends.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String token = InstanceID.getInstance(this).getToken(getPackageName(), GoogleCloudMessaging.INSTANCE_ID_SCOPE);
            // The shared TinyDB store means the token written here can be read through either
            // TinyDB class.
            new TinyDB(this).putString("gcm_id", token);
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
        }
    }
}
