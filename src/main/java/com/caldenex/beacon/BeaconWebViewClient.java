/*
 * Lets pages in a WebView ask native code for data by navigating to caibeacon URLs whose host
 * names the request. The constructor registers a range notifier with the shared ProximityManager,
 * and that notifier adds each ranged beacon to a ScanedBeaconManager built with BEACON_VALID_TIME;
 * a getAroundBeacons request turns the stored beacons into JSON. Each answer goes back by loading
 * a javascript: URL that calls caibeaconBridgeService.response with the request name, null and the
 * value. mLock guards the beacon store, which the ranging callback fills from another thread and
 * destroy clears.
 */
package com.caldenex.beacon;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Collection;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

public class BeaconWebViewClient extends WebViewClient {
    private static final String SCHEME = "caibeacon";
    /**
     * 5 * 1000 = 5000 ms, handed to the ScanedBeaconManager.
     */
    private static final long BEACON_VALID_TIME = 5 * 1000;

    private static final String GET_SERVER_URL = "getServerUrl";
    private static final String GET_ACCESS_TOKEN = "getAccessToken";
    private static final String GET_AROUND_BEACONS = "getAroundBeacons";

    private final Object mLock = new Object();

    private RangeNotifier mRangeNotifer = new RangeNotifier() {
        @Override
        public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
            synchronized (mLock) { //cause mScannedBeacons will updated from other thread
                // After destroy the store is null, so late ranging callbacks are ignored.
                if (mScanedBeaconManager == null) {
                    return;
                }
                for(Beacon beacon : beacons) {
                    mScanedBeaconManager.add(beacon);
                }
            }
        }
    };

    private ScanedBeaconManager mScanedBeaconManager = new ScanedBeaconManager(BEACON_VALID_TIME);

    public BeaconWebViewClient() {
        super();
        ProximityManager manager = ProximityManager.sharedInstance();
        manager.registerRangeNotifier(mRangeNotifer);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri loadUri = Uri.parse(url);
        if (SCHEME.equalsIgnoreCase(loadUri.getScheme())) {
            String urlHost = loadUri.getHost();
            // A caibeacon URL with no host maps to "" and falls to default, so nothing is
            // answered.
            switch (urlHost == null ? "" : urlHost) {
                case (GET_SERVER_URL) : {
                    returnServerUrl(view);
                    break;
                }
                case (GET_ACCESS_TOKEN) : {
                    returnAccessToken(view);
                    break;
                }
                case (GET_AROUND_BEACONS): {
                    returnAroundBeacons(view);
                    break;
                }
                default: break;
            }
        } else {
            // Non-caibeacon URLs are loaded in this same view; with true returned below, the
            // WebView never handles navigation itself.
            view.loadUrl(url);
        }
        return true;
    }

    private void returnAroundBeacons(WebView view) {
        synchronized (mLock) {
            String jsTemplate = "javascript:caibeaconBridgeService.response(\"%s\", null, %s)";
            String json;
            // An empty or destroyed store yields the JavaScript literal null rather than an empty
            // array.
            if (mScanedBeaconManager == null || mScanedBeaconManager.size() <= 0) {
                json = "null";
            } else {
                json = ProximityUtility.makeJsonString(mScanedBeaconManager.toBeaconArray());
            }
            // The JSON is inserted unquoted, e.g.
            // javascript:caibeaconBridgeService.response("getAroundBeacons", null, [ ... ]).
            String result = String.format(jsTemplate, GET_AROUND_BEACONS, json);
            view.loadUrl(result);
        }
    }

    private void returnAccessToken(WebView view) {
        ProximityManager manager = ProximityManager.sharedInstance();
        ProximityApiClient apiClient = manager.getCurrentApiClient();
        String jsTemplate = "javascript:caibeaconBridgeService.response(\"%s\", null, \"%s\")";
        ProximityManagerConfig config = manager.getConfiguration();
        // String.valueOf turns a null page URL into "null", which parses to a URI with no host, so
        // the origin check below fails.
        Uri page = Uri.parse(String.valueOf(view.getUrl()));
        // With no config the server URI is parsed from "" and has no host, so no page can match
        // it.
        Uri server = Uri.parse(config == null ? "" : config.mServerUrl);
        // Only a page of the beacon server's own origin (scheme, host and port) gets the token.
        if (apiClient != null && page.getHost() != null && page.getHost().equalsIgnoreCase(server.getHost())
                && String.valueOf(page.getScheme()).equalsIgnoreCase(server.getScheme())
                && page.getPort() == server.getPort()) {
            // When the check fails nothing is loaded, and the page gets no response call at all.
            String result = String.format(jsTemplate, GET_ACCESS_TOKEN, apiClient.getAccessToken());
            view.loadUrl(result);
        }
    }

    private void returnServerUrl(WebView view) {
        ProximityManager manager = ProximityManager.sharedInstance();
        ProximityManagerConfig config = manager.getConfiguration();
        String jsTemplate = "javascript:caibeaconBridgeService.response(\"%s\", null, \"%s\")";
        if (config != null) {
            Uri uri = Uri.parse(config.mServerUrl);
            String serverUrl = String.format("%s://%s", uri.getScheme(), uri.getAuthority());
            String result = String.format(jsTemplate, GET_SERVER_URL, serverUrl);
            view.loadUrl(result);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    /**
     * Call when the view is finished, since the constructor registered the notifier with the
     * shared manager; afterwards getAroundBeacons answers null.
     */
    public void destroy() {
        ProximityManager.sharedInstance().unregisterRangeNotifier(mRangeNotifer);
        mRangeNotifer = null;
        synchronized (mLock) {
            // Clearing and nulling happen under the lock, so a ranging callback already inside its
            // block finishes before the store goes away.
            mScanedBeaconManager.clear();
            mScanedBeaconManager = null;
        }
    }
}
