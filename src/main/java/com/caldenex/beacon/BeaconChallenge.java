/*
 * Copies one ranged AltBeacon's identifiers and distance into plain fields for beacon challenge
 * requests, upper-casing the UUID and bucketing the distance into a proximity value through
 * ProximityCalculator.
 */
package com.caldenex.beacon;

import java.util.Locale;

import org.altbeacon.beacon.Beacon;

/**
 * Beacon object for beacon challenge requests
 */
class BeaconChallenge {
    private String proximityUUID;
    private int major;
    private int minor;
    private int appState;
    private int proximity;
    private double accuracy;

    public BeaconChallenge(Beacon beacon) {
        // Locale.US keeps upper-casing independent of the device locale.
        proximityUUID = beacon.getId1().toString().toUpperCase(Locale.US);
        major = beacon.getId2().toInt();
        minor = beacon.getId3().toInt();
        appState = 1; //alway android is 1
        proximity = ProximityCalculator.getProximity(beacon.getDistance());
        accuracy = beacon.getDistance();
    }
}
