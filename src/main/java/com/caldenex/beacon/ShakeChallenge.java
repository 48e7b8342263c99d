/*
 * Turns a collection or array of beacons into an array of BeaconChallenge objects, one for each
 * beacon in the same order, with appState starting at 1.
 */
package com.caldenex.beacon;

import java.util.Collection;

import org.altbeacon.beacon.Beacon;

class ShakeChallenge {
    public BeaconChallenge[] beacons;
    public int appState = 1;

    public ShakeChallenge(Collection<Beacon> beacons) {
        // The array is sized to the collection so toArray fills and returns it instead of
        // allocating another.
        Beacon[] array = new Beacon[beacons.size()];
        Beacon[] result = beacons.toArray(array);
        initWithArray(result);
    }

    public ShakeChallenge(Beacon[] beacons) {
        initWithArray(beacons);
    }

    private void initWithArray(Beacon[] beacons) {
        this.beacons = new BeaconChallenge[beacons.length];
        for (int i = 0; i < beacons.length; i++) {
            BeaconChallenge beaconChallenge = new BeaconChallenge(beacons[i]);
            this.beacons[i] = beaconChallenge;
        }
    }
}
