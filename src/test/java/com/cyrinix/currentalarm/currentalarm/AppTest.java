/*
 * Drives MainActivity, the two alarm services, SecuritySoundService and About through Robolectric,
 * and checks views, toasts and which services the app starts and stops. launch() runs before every
 * test, so each test begins with a freshly built activity in its starting state. Power changes are
 * sent as app-wide broadcasts, and the main looper is idled so the receivers have run before
 * anything is asserted. Started and stopped services are read from the shadow application's queues
 * oldest first, and each read consumes one entry.
 */
package com.cyrinix.currentalarm.currentalarm;

import static android.content.Intent.ACTION_POWER_CONNECTED;
import static android.content.Intent.ACTION_POWER_DISCONNECTED;
import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The Robolectric application; its shadow, phone, records every service start and stop the app
     * asks for.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication phone = shadowOf(app);
    private MainActivity activity;

    @Before
    public void launch() {
        // Every data source reports a 1000 ms clip with no preparation delay, so any player the
        // app sets up has something to play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent comes from the manifest, so this check pins MainActivity as the
        // entry point before it is built.
        assertEquals(MainActivity.class.getName(), name(launch));
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /**
     * Robolectric records which resource id a drawable was created from, so images and backgrounds
     * are compared by id rather than as objects.
     */
    private static int res(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static boolean fullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & FLAG_FULLSCREEN) != 0;
    }

    /**
     * Lamp image, layout background and activity.count are checked together because they change
     * together: off, back and 0, then one lamp style per count.
     */
    private void assertLamp(int lamp, int back, int count) {
        assertEquals(lamp, res(((ImageView) activity.findViewById(R.id.light)).getDrawable()));
        assertEquals(back, res(activity.findViewById(R.id.main_layout).getBackground()));
        assertEquals(count, activity.count);
    }

    /**
     * sendBroadcast only queues delivery on the main looper; idle() runs the receivers so the next
     * assertion sees their effect.
     */
    private void power(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Reads the private interstitial field by reflection. With the InterstitialAd here, loadAd
     * sets loaded and show clears it, so true means a load came after the last show.
     */
    private boolean adLoaded() throws Exception {
        Field interstitial = MainActivity.class.getDeclaredField("interstitial");
        interstitial.setAccessible(true);
        return ((InterstitialAd) interstitial.get(activity)).isLoaded();
    }

    @Test
    public void startsFullScreenWithLampOffAndThreeButtons() throws Exception {
        assertTrue(fullScreen(activity));
        assertNull(activity.getSupportActionBar());
        assertLamp(R.drawable.off, R.drawable.back, 0);
        for (int id : new int[] {R.id.btncurrenton, R.id.btnonl, R.id.btnabout}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        assertTrue(adLoaded());
    }

    @Test
    public void lampTapsCycleThreeStylesThenOff() throws Exception {
        View light = activity.findViewById(R.id.light);
        light.performClick();
        assertLamp(R.drawable.animationlamp, R.drawable.back2, 1);
        light.performClick();
        assertLamp(R.drawable.animationlamp2, R.drawable.back2blue, 2);
        light.performClick();
        assertLamp(R.drawable.animationlamp3, R.drawable.back2green, 3);
        // show() clears loaded and calls onAdClosed at once, so if the third tap shows the ad,
        // loaded is true only when the close listener has loaded a new one.
        assertTrue("a new ad is requested when the shown one closes", adLoaded());
        // Count wraps from 3 back to 0, and the fifth tap starts the cycle again at style 1.
        light.performClick();
        assertLamp(R.drawable.off, R.drawable.back, 0);
        light.performClick();
        assertLamp(R.drawable.animationlamp, R.drawable.back2, 1);
    }

    @Test
    public void lampFollowsPower() {
        power(ACTION_POWER_CONNECTED);
        assertLamp(R.drawable.animationlamp, R.drawable.back2, 1);
        power(ACTION_POWER_DISCONNECTED);
        assertLamp(R.drawable.off, R.drawable.back, 0);
    }

    /**
     * Shared by both alarms: ring is the broadcast that must start the sound, other is the
     * opposite broadcast, which must only show otherToast.
     */
    private void assertAlarm(int id, Class<? extends ChargingSecurityService> service, String armed,
            String ring, String other, String otherToast) {
        View button = activity.findViewById(id);
        button.performClick();
        assertEquals(armed, ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.round_button3, res(button.getBackground()));
        // startService is only recorded here, so the intent the activity sent is used to build the
        // service; create() runs onCreate, which registers the alarm's receiver.
        Intent started = phone.getNextStartedService();
        assertEquals(service.getName(), name(started));
        ServiceController<?> running = Robolectric.buildService(service, started).create().startCommand(0, 1);

        power(ring);
        assertEquals(SecuritySoundService.class.getName(), name(phone.getNextStartedService()));
        power(other);
        assertEquals(otherToast, ShadowToast.getTextOfLatestToast());
        // Null proves the other broadcast started nothing, not even a second sound.
        assertNull(phone.getNextStartedService());

        // A second tap disarms: the button goes back to round_button2 and a stop is recorded for
        // the service.
        button.performClick();
        assertEquals(R.drawable.round_button2, res(button.getBackground()));
        assertEquals(service.getName(), name(phone.getNextStoppedService()));
        // Destroying the service runs onDestroy, which unregisters the receiver and stops
        // SecuritySoundService; after that the ring broadcast starts nothing.
        running.destroy();
        assertEquals(SecuritySoundService.class.getName(), name(phone.getNextStoppedService()));
        power(ring);
        assertNull(phone.getNextStartedService());
    }

    @Test
    public void powerBackAlarm() {
        assertAlarm(R.id.btncurrenton, ChargingSecurityService.class, "Activate Alarm When Power is back",
                ACTION_POWER_CONNECTED, ACTION_POWER_DISCONNECTED, "Charger Disconnected");
    }

    @Test
    public void powerOutAlarm() {
        assertAlarm(R.id.btnonl, ChargingSecurityServiceTwo.class, "Activate Alarm When power is out",
                ACTION_POWER_DISCONNECTED, ACTION_POWER_CONNECTED, "Charger Connected");
    }

    @Test
    public void soundLoopsUntilStoppedThenReleases() {
        ServiceController<SecuritySoundService> service =
                Robolectric.buildService(SecuritySoundService.class).create().startCommand(0, 1);
        MediaPlayer player = service.get().player;
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        // The other alarm starting the sound again goes on with the same ringing.
        service.startCommand(0, 2);
        // A second start command keeps the same player object.
        assertSame(player, service.get().player);
        // Advances the looper clock 300 ms, within the 1000 ms clip, so a playing player reports a
        // position above 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(player.getCurrentPosition() > 0);

        // END is the state a MediaPlayer reaches only after release(), so this shows destroy both
        // stops and releases the player.
        service.destroy();
        assertFalse(player.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void aboutShowsContactLines() {
        activity.findViewById(R.id.btnabout).performClick();
        About about = Robolectric.buildActivity(About.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(fullScreen(about));
        String text = ((TextView) about.findViewById(R.id.abouttext)).getText().toString();
        // Splitting into lines and using containsAll ignores order and extra lines; the full text
        // is the failure message.
        assertTrue(text, Arrays.asList(text.split("\n")).containsAll(Arrays.asList(
                "Create By", "Sample Developer", "No: 1/1", "Sample Country", "Email - contact@mail.example")));
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsAndDisarms() throws Exception {
        activity.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        // 2100 ms is past the two-second window, so the next press counts as a first press again:
        // a second toast, and the activity keeps running.
        Thread.sleep(2100);
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        // This press falls within two seconds of the last one, so the app exits: home screen, both
        // alarm services stopped (power-out first), process killed.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals(ChargingSecurityServiceTwo.class.getName(), name(phone.getNextStoppedService()));
        assertEquals(ChargingSecurityService.class.getName(), name(phone.getNextStoppedService()));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // After the exit, a power broadcast no longer reaches the lamp, so count stays 0.
        power(ACTION_POWER_CONNECTED);
        assertEquals(0, activity.count);
    }
}
