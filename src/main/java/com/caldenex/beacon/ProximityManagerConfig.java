package com.caldenex.beacon;

import com.caldenex.beacon.http.HttpClient;

import java.util.ArrayList;
import java.util.List;

import org.altbeacon.beacon.BeaconParser;

/**
 * A config obj for user to set option for {@link com.caldenex.beacon.ProximityManager ProximityManager}
 */
public class ProximityManagerConfig {
	/**
	 * Added to every server URL; see buildUrl.
	 */
	private final static String URL_SURFFIX = "/api/v1";

	public boolean mIsProductionMode = true;
	public String mServerUrl;
	public String mAppKey;
	public String mAppSecret;
	public String mBeaconUUID;
	List<BeaconParser> mBeaconParsers = new ArrayList<BeaconParser>();
	/**
	 * Background ranging scans for 3000 ms and then waits 15000 ms; all periods are in
	 * milliseconds.
	 */
	private long mBackgroundScanPeriod = 3 * 1000;
	private long mBackgroundBetweenScanPeriod = 15 * 1000;

	/**
	 * Foreground ranging scans for 1100 ms and then waits 4000 ms; there are no setters for these
	 * values.
	 */
	private long mForegroundScanPeriod = 1100;
	private long mForegroundBetweenScanPeriod = 4000;
	private NotificationCenter.NotificationBuilderDelegate notificationBuilderDelegate;
	private HttpClient httpClient;

	/**
	 * Cook a {@link com.caldenex.beacon.ProximityManagerConfig ProximityManagerConfig} object.
	 * @param serverDomain IP or hostname of the backend.
	 * @param appKey key obtained when the Android channel created at the dashboard.
	 * @param appSecret secret obtained when the Android channel created at the dashboard.
	 * @param beaconUUID UUID obtained when the beacon created at the dashboard.
	 * @param isProductionMode logging is disabled in production mode.
	 */
	public ProximityManagerConfig(String serverDomain, String appKey,
			String appSecret, String beaconUUID,boolean isProductionMode) {
		this.mServerUrl = buildUrl(serverDomain);
		this.mAppKey = appKey;
		this.mAppSecret = appSecret;
		this.mBeaconUUID = beaconUUID;
		this.mIsProductionMode=isProductionMode;
		// Default layout: the 0x0215 matcher at bytes 2-3, three identifiers at bytes 4-19, 20-21
		// and 22-23, and the power byte at 24.
		this.mBeaconParsers.add(new BeaconParser()
				.setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
	}

	
	/**
	 * Builds a config in production mode, so logging is off.
	 */
	public static ProximityManagerConfig buildBasicConfig(String serverDomain,String appKey,String appSecret,String beaconUUID)
	{
		return new ProximityManagerConfig(serverDomain, appKey, appSecret, beaconUUID, true);
	}
	
	/**
	 * Cook a {@link com.caldenex.beacon.ProximityManagerConfig ProximityManagerConfig} object.
	 * @param serverDomain IP or hostname of the backend.
	 * @param appKey key obtained when the Android channel created at the dashboard.
	 * @param appSecret secret obtained when the Android channel created at the dashboard.
	 * @param beaconUUID UUID obtained when the beacon created at the dashboard.
	 */
	public ProximityManagerConfig(String serverDomain, String appKey,
			String appSecret, String beaconUUID) {
		this(serverDomain, appKey, appSecret, beaconUUID,true);
	}

	/**
	 * Trims the input and drops one trailing slash before adding the suffix. For example "
	 * host.com/ " becomes "host.com/api/v1". A null domain throws.
	 */
	private String buildUrl(String domain) {
		String url = null;
		url = domain.trim();
		if (url.endsWith("/")) {
			url = url.substring(0, url.length() - 1);
		}
		url += URL_SURFFIX;
		return url;
	}

	long getScanPeriod() {
		return this.mBackgroundScanPeriod;
	}

	public void setScanPeriod(long mScanPeriod) {
		this.mBackgroundScanPeriod = mScanPeriod;
	}

	long getBetweenScanPeriod() {
		return this.mBackgroundBetweenScanPeriod;
	}

	public void setBetweenScanPeriod(long betweenScanPeriod) {
		this.mBackgroundBetweenScanPeriod = betweenScanPeriod;
	}

	public long getForegroundScanPeriod() {
		return this.mForegroundScanPeriod;
	}

	public long getForegroundBetweenScanPeriod() {
		return this.mForegroundBetweenScanPeriod;
	}

	public NotificationCenter.NotificationBuilderDelegate getNotificationBuilderDelegate() {
		return notificationBuilderDelegate;
	}

	public void setNotificationBuilderDelegate(
			NotificationCenter.NotificationBuilderDelegate notificationBuilderDelegate) {
		this.notificationBuilderDelegate = notificationBuilderDelegate;
	}

	public HttpClient getHttpClient() {
		return httpClient;
	}

	public void setHttpClient(HttpClient httpClient) {
		this.httpClient = httpClient;
	}

}
