/*
 * Plays the alert sound on a loop from each start command until the service is destroyed. All
 * start commands share the same player. Because onStartCommand is overridden without calling the
 * superclass, queued intents never reach onHandleIntent.
 */
package com.cyrinix.currentalarm.currentalarm;

import android.app.IntentService;
import android.content.Intent;
import android.media.MediaPlayer;

public class SecuritySoundService extends IntentService {
    MediaPlayer player;
    public SecuritySoundService() {
        super("Security_Sound_Thread");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }
    public int onStartCommand(Intent intent, int flags, int startId){

        // A start command while ringing goes on with the same player, so onDestroy silences it.
        if(player==null){
            player=MediaPlayer.create(this,R.raw.alert);
        }
        player.start();
        player.setLooping(true);

        // START_STICKY lets the system recreate the service after killing it; the new instance
        // creates a new player.
        return START_STICKY;

    }
    public void onDestroy(){
        stopSelf();
        // The player is paused and rewound before it is released.
        player.pause();
        player.seekTo(0);
        player.release();
        super.onDestroy();
    }


}
