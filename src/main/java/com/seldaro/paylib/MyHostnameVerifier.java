/*
 * Hostname verifier that hands each check to whatever HttpsURLConnection's default verifier is at
 * call time and returns its answer unchanged.
 */
package com.seldaro.paylib;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class MyHostnameVerifier implements HostnameVerifier {

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
