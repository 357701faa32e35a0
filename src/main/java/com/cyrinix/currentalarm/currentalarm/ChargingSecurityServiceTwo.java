package com.cyrinix.currentalarm.currentalarm;

import android.content.BroadcastReceiver;

/**
 * The power-out alarm: ChargingSecurityService listening through ChargingAlarmReceiverTwo.
 */
public class ChargingSecurityServiceTwo extends ChargingSecurityService {

    @Override
    BroadcastReceiver createReceiver() {
        // The parent's onCreate registers this for the same connect and disconnect actions.
        return new ChargingAlarmReceiverTwo();
    }
}
