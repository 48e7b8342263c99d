package com.caldenex.beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.caldenex.beacon.http.BaseHttpRequest;
import com.caldenex.beacon.http.HttpClient;
import com.caldenex.beacon.http.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.altbeacon.beacon.Beacon;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProximityManagerTest {

    /** Keeps what the api client sends; the test answers the requests itself. */
    static class RecordingHttpClient implements HttpClient {
        final List<HttpRequest> sent = new ArrayList<>();
        final Map<String, String> headers = new HashMap<>();
        String serverUrl;

        @Override public void setServerUrl(String serverUrl) { this.serverUrl = serverUrl; }
        @Override public void setTimeout(int timeout) { }
        @Override public void addHeader(String key, String value) { headers.put(key, value); }
        @Override public <T> void addRequestToQueue(HttpRequest<T> request) { sent.add(request); }
        @Override public <T> HttpRequest<T> newRequest() { return new BaseHttpRequest<T>(); }
    }

    private RecordingHttpClient http;
    private final List<Notification[]> received = new ArrayList<>();
    private final Beacon[] beacons = {new Beacon.Builder()
            .setId1("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6").setId2("1").setId3("2").build()};

    @Before
    public void setUp() {
        ProximityManagerConfig config = new ProximityManagerConfig(" https://beacon.example.com/ ",
                "key", "secret", "2f234454-cf6d-4a0f-adf2-f4911ba9ffa6");
        http = new RecordingHttpClient();
        config.setHttpClient(http);
        ProximityManager.sharedInstance().setup(RuntimeEnvironment.getApplication(), config);
    }

    @SuppressWarnings("unchecked")
    private static void answer(HttpRequest request, int status, String body) {
        request.setStatusCode(status);
        request.getResponseHandler().onResponse(body, null);
    }

    private void pulse() {
        ProximityManager.sharedInstance().getCurrentApiClient().pulse(beacons,
                (notifications, error) -> received.add(notifications));
    }

    @Test
    public void configTrimsDomainAndAppendsApiPath() {
        assertEquals("https://beacon.example.com/api/v1", http.serverUrl);
    }

    @Test
    public void calculatorMapsDistanceToBands() {
        assertEquals(ProximityCalculator.ProximityUnknown, ProximityCalculator.getProximity(-1));
        assertEquals(ProximityCalculator.ProximityImmediate, ProximityCalculator.getProximity(0.49));
        assertEquals(ProximityCalculator.ProximityNear, ProximityCalculator.getProximity(0.5));
        assertEquals(ProximityCalculator.ProximityFar, ProximityCalculator.getProximity(2.0));
    }

    @Test
    public void pulseIsHeldUntilLoginThenSentWithBearerToken() {
        pulse();
        assertEquals(1, http.sent.size());
        HttpRequest login = http.sent.get(0);
        assertEquals("/auth/access-token", login.getRelativePath());
        assertTrue(login.getBody().contains("\"appKey\":\"key\""));

        answer(login, 200, "{\"accessToken\":\"t1\"}");
        assertEquals("Bearer t1", http.headers.get("Authorization"));
        assertEquals(2, http.sent.size());
        HttpRequest pulse = http.sent.get(1);
        assertEquals("/pulse", pulse.getRelativePath());
        assertTrue(pulse.getBody().contains("\"major\":1,\"minor\":2"));

        answer(pulse, 200, "{\"notifications\":[{\"alert\":\"Hi\",\"payload\":{\"mid\":\"m7\",\"x\":1}}]}");
        assertEquals(1, received.size());
        assertEquals("Hi", received.get(0)[0].alert);
        assertEquals("m7", received.get(0)[0].mid);
    }

    @Test
    public void unauthorizedAnswerDropsTokenAndRetriesAfterNewLogin() {
        pulse();
        answer(http.sent.get(0), 200, "{\"accessToken\":\"t1\"}");
        HttpRequest pulse = http.sent.get(1);

        answer(pulse, 401, null);
        assertTrue(received.isEmpty());
        assertNull(ProximityManager.sharedInstance().getCurrentApiClient().getAccessToken());
        assertEquals("/auth/access-token", http.sent.get(2).getRelativePath());

        answer(http.sent.get(2), 200, "{\"accessToken\":\"t2\"}");
        assertEquals("Bearer t2", http.headers.get("Authorization"));
        assertEquals(pulse, http.sent.get(3));
    }

    @Test
    public void webViewClientLoadsARelativeLinkItself() {
        BeaconWebViewClient client = new BeaconWebViewClient();
        WebView page = new WebView(RuntimeEnvironment.getApplication());
        assertTrue(client.shouldOverrideUrlLoading(page, "offers.html"));
        assertEquals("offers.html", shadowOf(page).getLastLoadedUrl());
        client.destroy();
    }

    @Test
    public void webViewClientHandsTheTokenOnlyToTheServersPages() {
        pulse();
        answer(http.sent.get(0), 200, "{\"accessToken\":\"t1\"}");
        BeaconWebViewClient client = new BeaconWebViewClient();
        WebView page = new WebView(RuntimeEnvironment.getApplication());
        page.loadUrl("https://beacon.example.com/offers.html");
        client.shouldOverrideUrlLoading(page, "caibeacon://getAccessToken");
        assertEquals("javascript:caibeaconBridgeService.response(\"getAccessToken\", null, \"t1\")",
                shadowOf(page).getLastLoadedUrl());

        page.loadUrl("https://other.example.org/offers.html");
        client.shouldOverrideUrlLoading(page, "caibeacon://getAccessToken");
        assertEquals("https://other.example.org/offers.html", shadowOf(page).getLastLoadedUrl());
        client.destroy();
    }

    @Test
    public void shakeWithoutScannedBeaconsReportsError() {
        final Throwable[] error = new Throwable[1];
        ProximityManager.sharedInstance().shake((campaigns, e) -> error[0] = e);
        assertEquals("no sign resources", error[0].getMessage());
    }
}
