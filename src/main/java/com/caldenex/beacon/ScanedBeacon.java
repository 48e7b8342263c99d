/*
 * Pairs a beacon with the wall-clock time, in milliseconds, at which the wrapper was created.
 */
package com.caldenex.beacon;

import org.altbeacon.beacon.Beacon;

class ScanedBeacon {

	Beacon mBeacon;

	public long getScanedTime() {
		return mScanedTime;
	}

	long mScanedTime;

	public ScanedBeacon(Beacon b) {
		this.mBeacon = b;
		this.mScanedTime = System.currentTimeMillis();

	}

}
