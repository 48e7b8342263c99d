/*
 * Talks to the proximity backend through the supplied HttpClient: pulse, shake and
 * getCampaignMessage each build a JSON request whose response handler reports to the caller's
 * listener, then hand it to addRequest. Until an access token exists, addRequest parks requests in
 * mOnHoldRequests and starts authenticate. authenticate posts ClientInfo to /auth/access-token,
 * stores the returned token as a Bearer Authorization header and a web view cookie, and then
 * releases the held requests. Every response handler first runs preCheckRequest, so a 401 clears
 * the token and sends the same request back through addRequest, which starts a new login.
 */
package com.caldenex.beacon;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.caldenex.beacon.OpenUDID.OpenUDIDManager;
import com.caldenex.beacon.http.HttpClient;
import com.caldenex.beacon.http.HttpRequest;
import com.caldenex.beacon.http.HttpResponseHandler;
import com.caldenex.beacon.model.ClientInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;

import org.altbeacon.beacon.Beacon;

public class ProximityApiClient {
	private final static String TAG = "Proximity Api Client";
	private static final String CONTENT_TYPE = "application/json";

	/**
	 * Null means no channel; it is set only by the auth response handler and cleared by
	 * preCheckRequest on a 401.
	 */
	private String mAccessToken = null;
	private Context mContext = null;
	private HttpClient mHttpClient = null;
	/**
	 * Requests waiting for a token; the list doubles as the lock shared by addRequest and
	 * processOnHoldRequsts, so a request is either held before the flush runs or queued directly.
	 */
	private Collection<HttpRequest> mOnHoldRequests = new ArrayList<HttpRequest>();
	/**
	 * True while an auth request is in flight; the auth handler resets it whatever the outcome, so
	 * a later addRequest can try again.
	 */
	private Boolean mLock4Login = false;

	public ProximityApiClient(Context context, HttpClient httpClient) {
		mContext = context;
		// CookieSyncManager must have an instance before syncWebViewHeader calls getInstance.
		CookieSyncManager.createInstance(context);
		OpenUDIDManager.sync(context);
		mHttpClient = httpClient;
	}

	synchronized String getAccessToken() {
		return mAccessToken;
	}

	synchronized private void setAccessToken(String accessToken) {
		this.mAccessToken = accessToken;
	}

	synchronized private Collection<HttpRequest> getOnHoldRequests() {
		return mOnHoldRequests;
	}

	// Requests made before a token is obtained are held until authentication completes.
	private void addRequest(HttpRequest request) {
		if (isChannelEstablished()) {
			mHttpClient.addRequestToQueue(request);
		} else {
			synchronized (this.mOnHoldRequests) {
				// Checked again under the lock: if the token arrived after the first check, the
				// flush may already have drained the list, so the request is queued directly
				// instead of being held forever.
				if (isChannelEstablished()) {
					mHttpClient.addRequestToQueue(request);
					return;
				}
				getOnHoldRequests().add(request);
			}
			// Only one login is started; if one is already in flight, its success flushes this
			// request too.
			if (!mLock4Login) {
				this.authenticate();
			}
		}
	}

	private boolean isChannelEstablished() {
		return (getAccessToken() != null);
	}

	public void pulse(Collection<Beacon> beacons,
			final NotificationListener listener) {
		if (beacons != null) {
			Beacon[] beaconsArr = new Beacon[beacons.size()];
			beacons.toArray(beaconsArr);
			pulse(beaconsArr, listener);
		}
	}
	
	/**
	 * Null or empty input sends nothing, and the listener is never called.
	 */
	public void pulse(Beacon[] beacons, final NotificationListener listener) {
		if (beacons == null || beacons.length == 0)
			return;
		PulseChallenge pulse = new PulseChallenge(beacons);
		final NotificationListener notificationListener = listener;
		HttpRequest request = mHttpClient.newRequest();
		request.setMethod(HttpRequest.Method.POST);
		request.setRelativePath("/pulse");
		request.setBody(ProximityUtility.makeJsonString(pulse));
		request.setContentType(CONTENT_TYPE);
		request.setResponseHandler(new HttpResponseHandler<String>() {

			@Override
			public void onResponse(String resultSet, Throwable error) {
				// On a 401 the request has already been re-queued, so the listener is not called
				// now and hears from the retry instead.
				if (!preCheckRequest(request))
					return;
				Notification[] notications = null;
				if (error == null) {
					ProximityUtility.log("pulse result: %s", resultSet);
					// notications stays null on error, so the listener receives (null, error).
					notications = Notification.buildFromJson(resultSet);
				} else {
					ProximityUtility.error(error);
				}

				if (notificationListener != null) {
					notificationListener.onGetNotifications(notications, error);
				}
			}
		});
		addRequest(request);
	}
	
	public void shake(Beacon[] beaconsInRange,final ProximityManager.CampaignConsumer campaignConsumer) {
		ShakeChallenge request = new ShakeChallenge(beaconsInRange);
		HttpRequest httpRequest=mHttpClient.newRequest();
		httpRequest.setMethod(HttpRequest.Method.POST);
		httpRequest.setRelativePath("/shake");
		httpRequest.setBody(ProximityUtility.makeJsonString(request));
		httpRequest.setContentType(CONTENT_TYPE);
		httpRequest.setResponseHandler(new HttpResponseHandler<String>() {
			@Override
			public void onResponse(String resultSet, Throwable error) {
				if(!preCheckRequest(httpRequest))return;
				if (error == null) {
					Gson gson = new GsonBuilder().create();
					CampaignBase[] result = gson.fromJson(resultSet,
							CampaignBase[].class);
					
					// A null or empty array is reported as (null, null), meaning no campaign and
					// no error.
					if(result!=null && result.length>0){
						ProximityUtility.log("campaign: %s", result[0].type);
						campaignConsumer.onGetCampaign(result, null);
					}else
					{
						campaignConsumer.onGetCampaign(null, null);
					}
				} else {
					campaignConsumer.onGetCampaign(null, error);
				}
			}
		});
		addRequest(httpRequest);
	}
	
	
	public void getCampaignMessage(final String mid,final ProximityManager.CampaignConsumer campaignConsumer) {
		HttpRequest httpRequest=mHttpClient.newRequest();
		httpRequest.setMethod(HttpRequest.Method.GET);
		// mid is inserted as given; for example, mid "42" gives /push-message/42/campaign.
		httpRequest.setRelativePath(String.format("/push-message/%s/campaign", mid));
		httpRequest.setContentType(CONTENT_TYPE);
		httpRequest.setResponseHandler(new HttpResponseHandler<String>() {

			@Override
			public void onResponse(String resultSet, Throwable error) {
				if(!preCheckRequest(httpRequest))return;
				if (error == null) {
					CampaignBase.Builder cBuilder=new CampaignBase.Builder();
					CampaignBase result=cBuilder.createCampaign(resultSet);
					if(result!=null)
					{
						// The single campaign is wrapped in a one-element array, so consumers get
						// the same shape as from shake.
						CampaignBase[] resultAry=new CampaignBase[]{result};
						campaignConsumer.onGetCampaign(resultAry, null);
					}else
					{
						campaignConsumer.onGetCampaign(null, null);
					}
					
				} else {
					campaignConsumer.onGetCampaign(null, error);
				}
			}
		});
		addRequest(httpRequest);
	}

	// On 401 the token is dropped and the request is queued again for re-authentication.
	private boolean preCheckRequest(HttpRequest req) {
		boolean result = true;
		if (req.getStatusCode() == 401) {
			setAccessToken(null);
			// The same request object goes back through addRequest; with the token now null it is
			// held and a login starts, so it is retried once a new token arrives.
			addRequest(req);
			result = false;
		}
		return result;
	}

	private void authenticate() {
		synchronized (this.mLock4Login) {
			if (!this.mLock4Login) {
				this.mLock4Login = true;

				ClientInfo user = ClientInfo.newClientInfo(mContext);
				HttpRequest request = this.mHttpClient.newRequest();
				request.setMethod(HttpRequest.Method.POST);
				request.setRelativePath("/auth/access-token");
				request.setBody(ProximityUtility.makeJsonString(user));
				request.setContentType(CONTENT_TYPE);
				request.setResponseHandler(new HttpResponseHandler<String>() {

					@Override
					public void onResponse(String resultSet, Throwable error) {
						// A null body with no error leaves the token unset and logs nothing.
						if (error == null && resultSet != null) {
							try {
								JsonParser parser = new JsonParser();
								JsonElement je = parser.parse(resultSet);
								JsonObject json = je.getAsJsonObject();
								if (json != null) {
									// If the body has no accessToken field, get returns null and
									// the call throws; the catch below logs that like a transport
									// error.
									mAccessToken = json.get("accessToken")
											.getAsString();
								}

								// An empty token counts as none, so held requests stay held until
								// a later addRequest triggers another login.
								if (mAccessToken == null
										|| "".equals(mAccessToken)) {
									mAccessToken = null;
								} else {
									// The header is added before processOnHoldRequsts, so released
									// requests carry it.
									mHttpClient
											.addHeader("Authorization",
													"Bearer " + mAccessToken);
									syncWebViewHeader();
									processOnHoldRequsts();
								}
							} catch (Exception ex) {
								error = ex;
							}
						}
						if (error != null) {
							ProximityUtility.error(error);
						}
						// Reset in every outcome, so the next unauthenticated request can start a
						// new login.
						mLock4Login = false;
					}
				});
				// Queued straight to the client rather than through addRequest, so the login
				// request is never held behind itself.
				mHttpClient.addRequestToQueue(request);
			}
		}
	}

	private void processOnHoldRequsts() {
		synchronized (this.mOnHoldRequests) {
			// Held requests are queued in the order they were added.
			for (HttpRequest request : this.mOnHoldRequests) {
				this.mHttpClient.addRequestToQueue(request);
			}
			this.mOnHoldRequests.clear();
		}
	}

	// Shares the access token with web views as a cookie on the server URL.
	private void syncWebViewHeader() throws URISyntaxException {
		ProximityManagerConfig config = ProximityManager.sharedInstance()
				.getConfiguration();
		android.webkit.CookieManager cookieManager = CookieManager
				.getInstance();
		CookieSyncManager cookieSyncManager = CookieSyncManager.getInstance();
		// config.mServerUrl already ends with the API suffix added by ProximityManagerConfig, and
		// the cookie value takes the form "Authorization=Bearer <token>".
		cookieManager.setCookie(config.mServerUrl,
				String.format("Authorization=Bearer %s", this.mAccessToken));
		cookieSyncManager.sync();

	}
	

}
