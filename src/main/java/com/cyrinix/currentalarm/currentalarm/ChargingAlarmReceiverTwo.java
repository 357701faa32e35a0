/*
 * On charger unplug, starts SecuritySoundService to sound the alarm; on plug-in it only shows a
 * toast, the reverse of ChargingAlarmReceiver.
 */
package com.cyrinix.currentalarm.currentalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.Toast;

public class ChargingAlarmReceiverTwo extends BroadcastReceiver {
    MediaPlayer player;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The player is created and released on every broadcast without being played; the sound
        // comes from the service.
        player=MediaPlayer.create(context,R.raw.alert);
        String action=intent.getAction();
        if(action.equals(Intent.ACTION_POWER_CONNECTED)){
            Toast.makeText(context,"Charger Connected",Toast.LENGTH_SHORT).show();

        }
        else if(action.equals(Intent.ACTION_POWER_DISCONNECTED)){
            Intent i=new Intent(context,SecuritySoundService.class);
            context.startService(i);
        }
        player.release();
    }
}
