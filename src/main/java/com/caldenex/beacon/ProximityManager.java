/*
 * Drives beacon scanning through the AltBeacon library as one shared instance. setup stores the
 * context and config and builds the ProximityApiClient; start then configures the BeaconManager
 * with the config's parsers and scan periods and begins region monitoring for the configured UUID.
 * Entering the region starts ranging and leaving it stops ranging. Each ranging result is
 * forwarded on the main thread to the registered range notifiers, including the
 * NotificationCenter's, and its beacons are recorded in mScanedBeaconManager, which shake sends to
 * the backend and stopRange clears. Calls must run setup, then start, and stop only after start.
 */
package com.caldenex.beacon;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.RemoteException;

import com.caldenex.beacon.http.HttpClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.powersave.BackgroundPowerSaver;
import org.altbeacon.beacon.startup.BootstrapNotifier;
import org.altbeacon.beacon.startup.RegionBootstrap;

public final class ProximityManager {
	/**
	 * A callback class for getting the campaign which is mapping with the user at the beacon.
	 */
	public interface CampaignConsumer{
		/**
		 * campaign is null when there is no campaign or there was an error; error is null on
		 * success.
		 */
		void onGetCampaign(CampaignBase[] campaign,Throwable error);
	}

	@SuppressWarnings("unused")
	private final static String TAG = "ProximityManager";
	private BeaconManager mBeaconManager;
	private Region mBeaconsRegion;
	private RegionBootstrap mRegionBootstrap;
	private BackgroundPowerSaver mBackgroundPowerSaver;
	/**
	 * Guards startRange and stopRange, so each acts only on a real change of state.
	 */
	private boolean isDuringRanging = false;
	private NotificationCenter mNotificationCenter;
	/**
	 * Every ranging result goes to these listeners; registerRangeNotifier keeps each instance at
	 * most once.
	 */
	private List<RangeNotifier> mRangeListeners = new ArrayList<RangeNotifier>();
	public static final String VERSION = "1.1.2";

	ProximityManagerConfig mProximityConfig;

	/**
	 * The one notifier given to the BeaconManager while ranging; it fans results out to the
	 * listeners and records the beacons.
	 */
	private RangeNotifier mRangeNotifier = new RangeNotifier() {
		long currentTimeMillis = System.currentTimeMillis();
		Beacon lastBeacon = null;

		@Override
		public void didRangeBeaconsInRegion(Collection<Beacon> beacons,
				Region region) {
			notifiyOthers(beacons, region);
			addBeaconInRange(beacons);
		}
	};

	private ScanedBeaconManager mScanedBeaconManager = new ScanedBeaconManager();

	/**
	 * Passed to the RegionBootstrap; enter and exit events switch ranging on and off, and the two
	 * timestamps only feed the logged durations.
	 */
	private BootstrapNotifier mBootStrapNotifier = new BootstrapNotifier() {
		long exitTime = 0;
		long enterTime = 0;

		@Override
		public Context getApplicationContext() {
			return ProximityManager.this.mContext;
		}

		@Override
		public void didDetermineStateForRegion(int arg0, Region arg1) {
		}

		@Override
		public void didEnterRegion(Region region) {
			enterTime = System.currentTimeMillis();
			if (this.exitTime == 0) {
				ProximityUtility.log("enter region: %s", region.getId1());
			} else {
				// enterTime - exitTime is how long the device was outside; for example, an exit at
				// 10000 ms and an entry at 25000 ms logs 15000.
				ProximityUtility.log("enter region: %s, leave:%d",
						region.getId1(), enterTime - exitTime);
			}
			ProximityManager.this.startRange();
		}

		@Override
		public void didExitRegion(Region region) {
			exitTime = System.currentTimeMillis();
			if (enterTime == 0) {
				ProximityUtility.log("exit region: %s", region.getId1());
			} else {
				ProximityUtility.log("exit region: %s, stay:%d",
						region.getId1(), exitTime - enterTime);
			}

			// stopRange also empties the scanned beacon list, so shake reports no beacons after
			// leaving the region.
			ProximityManager.this.stopRange();
		}
	};

	private static ProximityManager _sharedInstance = null;

	Context mContext;

	private ProximityApiClient mApiClient;

	public ProximityApiClient getCurrentApiClient() {
		return this.mApiClient;
	}

	private ProximityManager() {

	}

	/**
	 * get the shared instance of this {@link com.caldenex.beacon.ProximityManager ProximityManager}. 
	 * @return Shared instance of this manager.
	 */
	public static ProximityManager sharedInstance() {
		if (_sharedInstance == null) {
			_sharedInstance = new ProximityManager();
		}
		return _sharedInstance;
	}

	/**
	 * Setup stuffs for the shared instance. Note that this needs to be called at first.
	 * @param context Host activity/application context.
	 * @param config Setting obj.
	 * @return This manager.
	 */
	public ProximityManager setup(Context context, ProximityManagerConfig config) {
		this.mContext = context;
		this.mProximityConfig = config;

		// A client from the config takes precedence; otherwise the default Android client is built
		// on the same context.
		HttpClient httpClient = config.getHttpClient();
		if (httpClient == null) {
			httpClient = new AndroidSyncHttpClient(context);
		}
		// The client gets the base URL including the API suffix, and ProximityApiClient supplies
		// only relative paths such as /pulse.
		httpClient.setServerUrl(mProximityConfig.mServerUrl);
		// Calling setup again replaces the api client, so the old client's token and held requests
		// no longer apply.
		this.mApiClient = new ProximityApiClient(context, httpClient);
		return this;
	}

	/**
	 * Get the config.
	 * @return The config passed to setup.
	 */
	public ProximityManagerConfig getConfiguration() {
		return this.mProximityConfig;
	}

	/**
	 * start the manager.
	 * @throws BluetoothNotSupportException if the device has no bluetooth adapter.
	 * @throws BluetoothDisabledException if bluetooth is turned off.
	 */
	public void start() throws BluetoothNotSupportException,
			BluetoothDisabledException {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			throw new BluetoothNotSupportException();
		}
		boolean bon = adapter.isEnabled();

		ProximityManagerConfig config = this.getConfiguration();
		// Production mode turns off ProximityUtility.log, but errors are still logged.
		ProximityUtility.enableLog = !config.mIsProductionMode;

		mBackgroundPowerSaver = new BackgroundPowerSaver(this.mContext);

		mBeaconManager = BeaconManager.getInstanceForApplication(this.mContext);
		// Parsers already present are skipped, so calling start twice adds each parser once.
		for (BeaconParser p : config.mBeaconParsers) {
			if (!mBeaconManager.getBeaconParsers().contains(p)) {
				mBeaconManager.getBeaconParsers().add(p);
			}
		}
		// getScanPeriod and getBetweenScanPeriod are the background values; the config defaults
		// are 3 s of scanning every 15 s in the background and 1.1 s every 4 s in the foreground.
		mBeaconManager.setBackgroundScanPeriod(config.getScanPeriod());
		mBeaconManager.setBackgroundBetweenScanPeriod(config
				.getBetweenScanPeriod());
		mBeaconManager.setForegroundScanPeriod(config
				.getForegroundScanPeriod());
		mBeaconManager.setForegroundBetweenScanPeriod(config
				.getForegroundBetweenScanPeriod());
		// Only the first identifier, the configured UUID, is fixed; the null second and third
		// identifiers match any value.
		mBeaconsRegion = new Region("bootstrap region", Identifier.parse(
				this.getConfiguration().mBeaconUUID), null, null);
		// The previous bootstrap is disabled before a new one is created, so running start again
		// does not leave two monitors.
		if (mRegionBootstrap != null) {
			mRegionBootstrap.disable();
		}
		mRegionBootstrap = new RegionBootstrap(mBootStrapNotifier,
				mBeaconsRegion);

		NotificationCenter.Builder builder = new NotificationCenter.Builder();
		this.mNotificationCenter = builder.build(mContext,
				config.getNotificationBuilderDelegate());
		this.registerRangeNotifier(this.mNotificationCenter.getRangeNotifier());

		// This check comes last, so a disabled adapter still leaves monitoring and the
		// notification center set up before the exception is thrown.
		if (!bon) {
			throw new BluetoothDisabledException();
		}
	}

	/**
	 * Stop the manager.
	 */
	public void stop(){
		// Ranging is stopped while mBeaconManager is still set, because stopRange uses it.
		this.stopRange();
		// Requires start to have run, since mRegionBootstrap and mNotificationCenter are created
		// only there.
		this.mRegionBootstrap.disable();
		this.unregisterRangeNotifier(this.mNotificationCenter.getRangeNotifier());
		this.mBeaconManager = null;
		this.mBeaconsRegion = null;
		this.mBackgroundPowerSaver = null;
		this.mNotificationCenter = null;
	}

	public boolean registerConsumer(CampaignConsumer consumer) {
		return true;
	}

	boolean registerRangeNotifier(RangeNotifier notifier) {
		boolean bExist = false;
		// Comparison is by identity, so two distinct notifiers that are equal are both kept.
		for (RangeNotifier notify : this.mRangeListeners) {
			if (notify == notifier) {
				bExist = true;
				break;
			}
		}
		if (!bExist) {
			this.mRangeListeners.add(notifier);
		}
		return true;
	}

	boolean unregisterRangeNotifier(RangeNotifier notifier) {
		boolean bdeleted = false;
		for (RangeNotifier notify : this.mRangeListeners) {
			if (notify == notifier) {
				// The loop breaks right after the removal, before the iterator touches the
				// modified list again.
				bdeleted = this.mRangeListeners.remove(notifier);
				break;
			}
		}

		return bdeleted;
	}

	synchronized public final boolean startRange() {
		boolean bStart = false;
		if (!this.isDuringRanging) {
			// The flag is set first, so a second call returns false; it is reset if starting
			// fails.
			this.isDuringRanging = true;
			try {
				mBeaconManager.startRangingBeaconsInRegion(mBeaconsRegion);
				// The notifier is attached only after ranging starts, so it is never attached when
				// startRangingBeaconsInRegion throws.
				mBeaconManager.setRangeNotifier(mRangeNotifier);
			} catch (RemoteException ex) {
				ProximityUtility.error(ex);
				this.isDuringRanging = false;
				return false;
			}
			ProximityUtility.log("range is started");
			// Reports started only when ranging was started without a RemoteException.
			bStart = true;
		}
		return bStart;
	}

	synchronized public final boolean stopRange() {
		boolean bStop = false;
		if (this.isDuringRanging) {
			// The flag is cleared even if stopping throws, so a later startRange can try again.
			this.isDuringRanging = false;
			try {
				mBeaconManager.stopRangingBeaconsInRegion(mBeaconsRegion);
				mBeaconManager.setRangeNotifier(null);
			} catch (RemoteException ex) {
				ProximityUtility.error(ex);
			}
			ProximityUtility.log("range is stopped");
			// Scanned beacons are forgotten on each stop, so shake sees only beacons from the
			// current ranging session.
			mScanedBeaconManager.clear();
			bStop = true;
		}
		return bStop;
	}

	private void notifiyOthers(final Collection<Beacon> beacons,
			final Region region) {
		// Listeners run later on the main looper, and each receives the same collection instance.
		ProximityUtility.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				if (mRangeListeners.size() > 0) {
					for (RangeNotifier notifier : mRangeListeners) {
						notifier.didRangeBeaconsInRegion(beacons, region);
					}
				}
			}
		});
	}

	private void addBeaconInRange(Collection<Beacon> beacons) {
		if (beacons.size() > 0) {
			for (Beacon beacon : beacons) {
				mScanedBeaconManager.add(beacon);
			}
		}
	}

	final public void shake(final CampaignConsumer consumer) {
		// Without scanned beacons the consumer gets an Error and no request is sent; a null
		// consumer makes the call do nothing.
		if (this.mScanedBeaconManager.isEmpty() || consumer == null) {
			if (consumer != null) {
				consumer.onGetCampaign(null, new Error("no sign resources"));
			}
		} else {
			this.mApiClient.shake(this.mScanedBeaconManager.toBeaconArray(),
					consumer);
		}

	}

	final public void getCampaignMessage(String mid,
			final CampaignConsumer consumer) {
		// A null or empty id is answered at once with an Error, and no request is sent.
		if (mid == null || "".equals(mid)) {
			consumer.onGetCampaign(null, new Error("message id is missing"));
		} else {
			this.mApiClient.getCampaignMessage(mid, consumer);
		}
	}

}
