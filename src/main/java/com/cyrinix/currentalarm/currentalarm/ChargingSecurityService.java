package com.cyrinix.currentalarm.currentalarm;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps a ChargingAlarmReceiver listening for the charger while the power-back alarm is on.
 */
public class ChargingSecurityService extends Service {
    BroadcastReceiver receiver;

    /**
     * Subclasses swap the receiver here; onCreate registers whatever this returns for both power
     * actions.
     */
    BroadcastReceiver createReceiver() {
        return new ChargingAlarmReceiver();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        receiver=createReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(receiver, intentFilter);
    }

    public int onStartCommand(Intent intent, int flags, int startId){
        // Sticky: if the system kills the service, it is recreated and onCreate registers the
        // receiver again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Turning the alarm off must also silence it: nothing else stops the ringing.
    public void onDestroy(){
        unregisterReceiver(receiver);
        stopService(new Intent(this,SecuritySoundService.class));
        super.onDestroy();
    }
}
