package com.cyrinix.currentalarm.currentalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.Toast;

/**
 * Starts the looping alarm when the charger is plugged in; unplugging only shows a toast.
 */
public class ChargingAlarmReceiver extends BroadcastReceiver {
    MediaPlayer player;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A new player is created on every broadcast, including the disconnect case; this
        // receiver never plays it and releases it at the end.
        player=MediaPlayer.create(context,R.raw.alert);
        String action=intent.getAction();
        // getAction can be null for an explicitly targeted intent, which would throw here.
        if(action.equals(Intent.ACTION_POWER_CONNECTED)){
            Intent i=new Intent(context,SecuritySoundService.class);
            context.startService(i);

        }
        else if(action.equals(Intent.ACTION_POWER_DISCONNECTED)){
            Toast.makeText(context,"Charger Disconnected",Toast.LENGTH_SHORT).show();
        }
        player.release();

    }
}
