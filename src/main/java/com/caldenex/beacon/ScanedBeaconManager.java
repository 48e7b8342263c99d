/*
 * Keeps a time-stamped list of scanned beacons. A beacon equal to one already held refreshes that
 * entry's scan time, and any other beacon gets a new entry. A Timer-driven cleaner runs once a
 * second while holding the manager's lock. It removes entries last scanned more than the valid
 * duration ago (ten seconds by default) and cancels its own timer once it finds the list empty.
 * The next add(Beacon) on an empty list starts the cleaner again. The plain Collection methods
 * hand straight to the backing list without taking the lock.
 */
package com.caldenex.beacon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.altbeacon.beacon.Beacon;

class ScanedBeaconManager implements Collection<ScanedBeacon> {
	private static final String TAG = "ScanedBeaconManager";
	/**
	 * An entry stays valid while its scan time plus this many milliseconds is later than the
	 * current time.
	 */
	private long mValidDuration = 1000 * 10; // period for an beacon to be valid
	private long mDurationBetweenClean = 1000; // period for clean up
	private ArrayList<ScanedBeacon> mBeacons = new ArrayList<ScanedBeacon>();
	private Timer mClearTimer = new Timer();

	public ScanedBeaconManager() {
	}

	public ScanedBeaconManager(long duration) {
		this();
		mValidDuration = duration;
	}

	/**
	 * The old timer is cancelled and replaced because a cancelled Timer cannot take new tasks. The
	 * new task runs at once, then every mDurationBetweenClean milliseconds.
	 */
	public synchronized void startScheduledClean() {
		mClearTimer.cancel();
		mClearTimer = new Timer();
		mClearTimer.schedule(new CleanTimerTask(), 0, mDurationBetweenClean);
	}

	public synchronized void stopScheduledClean() {
		mClearTimer.cancel();
		mClearTimer.purge();
	}

	@Override
	public boolean add(ScanedBeacon object) {
		return mBeacons.add(object);
	}

	public synchronized boolean add(Beacon beaconToUse) {
		boolean result;
		// An empty list means the cleaner has stopped or never started, so it is restarted here to
		// resume expiry.
		if (this.size() == 0) { // first beacon in, start cleanning based on
			// expiration.
			this.startScheduledClean();
		}
		for (ScanedBeacon scanBeacon : mBeacons) {
			// A match keeps the entry's slot but refreshes its time and stores the newer Beacon
			// object, so toBeaconArray hands back the latest one.
			if (scanBeacon.mBeacon.equals(beaconToUse)) { // use scanBeacon
				// directly
				scanBeacon.mScanedTime = System.currentTimeMillis();
				scanBeacon.mBeacon = beaconToUse;//always update beacon
				return true;
			}
		}
		// not equal found
		ProximityUtility.log("add new beacon %s:%s", beaconToUse.getId2(), beaconToUse.getId3());
		result = mBeacons.add(new ScanedBeacon(beaconToUse));
		return result;
	}

	@Override
	public boolean addAll(Collection<? extends ScanedBeacon> collection) {
		return mBeacons.addAll(collection);
	}

	@Override
	public void clear() {
		mBeacons.clear();
	}

	@Override
	public boolean contains(Object object) {
		return mBeacons.contains(object);
	}

	@Override
	public boolean containsAll(Collection<?> collection) {
		return mBeacons.containsAll(collection);
	}

	@Override
	public boolean isEmpty() {
		return mBeacons.isEmpty();
	}

	@Override
	public Iterator<ScanedBeacon> iterator() {
		return mBeacons.iterator();
	}

	@Override
	public boolean remove(Object object) {
		return mBeacons.remove(object);
	}

	@Override
	public boolean removeAll(Collection<?> arg0) {
		return mBeacons.removeAll(arg0);
	}

	@Override
	public boolean retainAll(Collection<?> arg0) {
		return mBeacons.retainAll(arg0);
	}

	@Override
	public int size() {
		return mBeacons.size();
	}

	@Override
	public Object[] toArray() {
		return mBeacons.toArray();
	}

	@Override
	public <T> T[] toArray(T[] array) {
		return mBeacons.toArray(array);
	}

	/**
	 * The copy is built under the same lock the cleaner takes, so no entry is removed while it is
	 * being read.
	 */
	public synchronized Beacon[] toBeaconArray() {
		Beacon[] beaconToReturn = new Beacon[mBeacons.size()];
		for (int i = 0; i < mBeacons.size(); i++) {
			beaconToReturn[i] = mBeacons.get(i).mBeacon;
		}
		return beaconToReturn;
	}

	// synchronised
	private synchronized boolean isValid(ScanedBeacon beaconToUse) {
		// Example: an entry scanned at 5,000 ms with the 10,000 ms default is valid until the
		// clock reaches 15,000, and invalid from exactly 15,000 on.
		if (beaconToUse.getScanedTime() + mValidDuration > System
				.currentTimeMillis()) {
			// valid
			return true;
		} else {
			// invalid
			return false;
		}
	}

	private class CleanTimerTask extends TimerTask {
		private static final String TAG = "Cleaner";

		@Override
		public void run() {
			// iterate and removeAll invalid
			synchronized (ScanedBeaconManager.this) {
				if (ScanedBeaconManager.this.isEmpty()) {
					// Cancelling from inside the running task ends the schedule, and no further
					// runs happen until startScheduledClean is called.
					stopScheduledClean();
				} else {
					// The index advances only when an entry is kept, because a removal shifts the
					// next entry down into the current index.
					for (int i = 0; i < ScanedBeaconManager.this.size();) {
						ScanedBeacon sBeacon = mBeacons.get(i);
						if (!isValid(sBeacon)) {
							remove(sBeacon);
							ProximityUtility.log("remove beacon because no longer touched %s:%s", sBeacon.mBeacon.getId2(), sBeacon.mBeacon.getId3());
						} else {
							i++; // index forward next, right now next index is
							// current index
						}
					}
				}
			}//synchronized
		}// run
	}// CleanTimerTask
}
