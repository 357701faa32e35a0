/*
 * Launches whatever activity the manifest marks as the launcher, then prints its view tree, one
 * indented line per view giving its class and id name.
 */
package com.cyrinix.currentalarm.currentalarm;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: Robolectric plays the phone, opens the launcher activity that the manifest names and
 * prints its screen. Run it with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher's class name is loaded by reflection; asSubclass throws ClassCastException
        // if it is not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + activity.getClass().getName());
        // Child 0 of the content frame is the root of the layout the activity set.
        print(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), "  ");
    }

    /**
     * Every view in the tree needs an id: getResourceEntryName throws Resources.NotFoundException
     * for one without.
     */
    private void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName() + " "
                + view.getResources().getResourceEntryName(view.getId()));
        // The instanceof test is part of the loop condition, so a leaf view prints one line and
        // stops; each level adds two spaces of indent.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
