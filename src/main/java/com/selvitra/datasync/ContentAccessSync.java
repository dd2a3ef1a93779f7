/*
 * Started service that sends one batch of access durations to syncAccessDuration per start and
 * stops that start when the reply comes back.
 */
package com.selvitra.datasync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.base.model.BaseResponseModel;
import com.base.network.NetworkEngine;
import com.selvitra.model.RequestTestListingModel;

import core.base.network.ResponseListener;

import java.util.HashMap;

/** Sends data the screens collected to the server in the background; stops once it is sent. */
public class ContentAccessSync extends Service implements ResponseListener {
    /**
     * Value of the sync_data extra this service acts on; any other value, or none, ends the start
     * at once.
     */
    public static final int SYNC_TYPE_ACCESS_DURATION = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getIntExtra("sync_data", 0) != SYNC_TYPE_ACCESS_DURATION) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Token, content id and notes id come from the serialized model; the durations arrive
        // already encoded as one string.
        RequestTestListingModel syncData = (RequestTestListingModel) intent.getSerializableExtra("sync_data_modle");
        HashMap<String, String> params = new HashMap<>();
        params.put("token", syncData.getToken());
        params.put("content_id", syncData.getContentId());
        params.put("notes_id", syncData.getNotesId());
        params.put("access_duration", intent.getStringExtra("access_duration_data"));
        // startId doubles as the request code, so the reply can stop the very start that sent it.
        NetworkEngine.with(this).setResponseClass(BaseResponseModel.class).setMethodName("syncAccessDuration")
                .setRequestCode(startId).setParams(params).setListener(this).execute();
        // With START_NOT_STICKY the system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onResponse(Object result, boolean isSuccess, int requestCode) {
        // Stops whether the send worked or not; stopSelf with an id stops the service only if no
        // later start has arrived.
        stopSelf(requestCode);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
