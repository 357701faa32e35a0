/*
 * Drives the main screen: a lamp image whose look cycles on each tap and also follows charger plug
 * and unplug broadcasts, two toggle buttons that start or stop ChargingSecurityService and
 * ChargingSecurityServiceTwo, and a button that opens About. The tap listener and the broadcast
 * receiver share the count field, so a broadcast moves the cycle's position. An interstitial ad is
 * loaded at start, shown on the third tap if ready, and reloaded after each close. Pressing back
 * twice within two seconds stops both services and ends the process.
 */
package com.cyrinix.currentalarm.currentalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity{

    RelativeLayout mainback;
    /**
     * Tracks whether the power-out alarm service is running; powerBackAlarmOn does the same for the
     * power-back alarm.
     */
    Boolean powerOutAlarmOn=false;

    boolean powerBackAlarmOn=false;
    ImageButton currenton,on,about;
    ImageView light;
    /**
     * Position in the lamp cycle: 0 is off and 1 to 3 are the three lit looks; a tap that reaches
     * 4 turns the lamp off and resets it to 0.
     */
    int count=0;

    private InterstitialAd interstitial;

    /**
     * Window in milliseconds within which a second back press exits.
     */
    private static final int TIME_DELAY = 2000;
    /**
     * Time of the last back press; being static, it outlives a recreated activity in the same
     * process. It starts at 0, so the first press only shows the hint.
     */
    private static long back_pressed;

    /**
     * Registered in onCreate for charger connect and disconnect; it runs on the main thread, so it
     * may change the views directly.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if(action.equals(Intent.ACTION_POWER_CONNECTED)){

            // The cast below relies on this drawable being an animation list; start runs its
            // frames.
            light.setImageResource(R.drawable.animationlamp);
            mainback.setBackgroundResource(R.drawable.back2);
            ((AnimationDrawable)light.getDrawable()).start();
            // With count at 1, the next tap moves on to the second look rather than repeating the
            // first.
            count=1;
            }
            else if(action.equals(Intent.ACTION_POWER_DISCONNECTED)){

                mainback.setBackgroundResource(R.drawable.back);
                light.setImageResource(R.drawable.off);
                // Back to the off state, so the next tap starts the cycle again at the first look.
                count=0;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);


        // The Mobile Ads SDK is initialized with the app id before any ad is loaded.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        interstitial = new InterstitialAd(MainActivity.this);
        interstitial.setAdUnitId(getString(R.string.admob_interstetial_ad));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest1);

        // onAdClosed finishes the third step that the ad interrupted, then loads a fresh ad
        // because a shown interstitial cannot be shown again.
        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {

                light.setImageResource(R.drawable.animationlamp3);
                mainback.setBackgroundResource(R.drawable.back2green);
                ((AnimationDrawable)light.getDrawable()).start();

                AdRequest request = new AdRequest.Builder().build();
                interstitial.loadAd(request);

            }

        });

        // Banner ad in the layout, loaded once per activity creation.
        AdView mAdView=(AdView)findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Update the lamp when the charger is plugged in or out
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(mBroadcastReceiver, intentFilter);

        mainback=(RelativeLayout)findViewById(R.id.main_layout);
        light=(ImageView)findViewById(R.id.light);

         currenton=(ImageButton) findViewById(R.id.btncurrenton);
         on=(ImageButton) findViewById(R.id.btnonl);
         about=(ImageButton) findViewById(R.id.btnabout);

        light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: from 0, taps give 1, 2 and 3, then 4, which turns the lamp off and
                // resets count to 0 in that same tap.
                count++;
                if (count == 1) {
                    light.setImageResource(R.drawable.animationlamp);
                    mainback.setBackgroundResource(R.drawable.back2);
                    ((AnimationDrawable)light.getDrawable()).start();

                }

                if (count == 2) {
                    light.setImageResource(R.drawable.animationlamp2);
                    mainback.setBackgroundResource(R.drawable.back2blue);
                    ((AnimationDrawable)light.getDrawable()).start();
                }
                if (count == 3) {
                   // With no ad ready, the third look is shown at once, the same result onAdClosed
                   // gives after an ad.
                   if(interstitial.isLoaded()){
                       interstitial.show();
                   }else{
                       light.setImageResource(R.drawable.animationlamp3);
                       mainback.setBackgroundResource(R.drawable.back2green);
                       ((AnimationDrawable)light.getDrawable()).start();
                   }

                }
                if (count == 4) {
                    mainback.setBackgroundResource(R.drawable.back);
                    light.setImageResource(R.drawable.off);
                    count -= 4;

                }
            }
        });

        currenton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button background reflects on/off state; powerBackAlarmOn must stay in step
                // with whether the service was started.
                if(powerBackAlarmOn==false){
                    Toast.makeText(MainActivity.this, "Activate Alarm When Power is back", Toast.LENGTH_SHORT).show();
                    currenton.setBackgroundResource(R.drawable.round_button3);
                    Intent i=new Intent(MainActivity.this,ChargingSecurityService.class);
                    startService(i);
                    powerBackAlarmOn=true;
                }
                else{
                    currenton.setBackgroundResource(R.drawable.round_button2);
                    Intent o=new Intent(MainActivity.this,ChargingSecurityService.class);
                    stopService(o);
                    powerBackAlarmOn=false;
                }

            }
        });
        on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the other button but for ChargingSecurityServiceTwo. Both flags
                // live only in this activity instance and start false, whatever services are
                // running.
                if(powerOutAlarmOn==false){
                    Toast.makeText(MainActivity.this, "Activate Alarm When power is out", Toast.LENGTH_SHORT).show();
                    Intent j=new Intent(MainActivity.this,ChargingSecurityServiceTwo.class);
                    startService(j);
                    on.setBackgroundResource(R.drawable.round_button3);
                    powerOutAlarmOn=true;
                }
                else{
                    Intent p=new Intent(MainActivity.this,ChargingSecurityServiceTwo.class);
                    stopService(p);
                    on.setBackgroundResource(R.drawable.round_button2);
                    powerOutAlarmOn=false;
                }

            }
        });
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this,About.class);
                startActivity(intent);
            }
        });

    }
    public void onBackPressed() {

        // Example: a press at 10000 ms followed by one at 11500 ms gives 12000 > 11500, so the app
        // exits; a second press at 12500 ms only shows the hint again.
        if (back_pressed + TIME_DELAY > System.currentTimeMillis()) {
            // The exit sequence is: finish, bring up the home screen, stop listening for charger
            // broadcasts, stop both alarm services, and finally kill the process.
            finish();

            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
            unregisterReceiver(mBroadcastReceiver);
            Intent n=new Intent(MainActivity.this,ChargingSecurityServiceTwo.class);
            stopService(n);
            Intent m=new Intent(MainActivity.this,ChargingSecurityService.class);
            stopService(m);
            android.os.Process.killProcess(android.os.Process.myPid());

        } else {
            Toast.makeText(getBaseContext(), "Press once again to exit!",
                    Toast.LENGTH_SHORT).show();
        }
        // Recorded on every press, so each hint press opens a new two-second window.
        back_pressed = System.currentTimeMillis();
    }
    protected void onDestroy() {
        // This matches the registration in onCreate.
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

}
