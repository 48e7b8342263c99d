package com.caldenex.beacon.http;

/**
 * HTTP client used for dispatching requests to the server.
 */
public interface HttpClient {

  /**
   * Set the server address.
   *
   * @param serverUrl server url
   */
  void setServerUrl(String serverUrl);

  /**
   * Set HTTP timeout.
   *
   * @param timeout the timeout to set.
   */
  @SuppressWarnings("unused")
  void setTimeout(int timeout);

  /**
   * Add a HTTP header item.
   *
   * @param key HTTP header key
   * @param value HTTP header value
   */
  void addHeader(String key, String value);

  /**
   * Add a HTTP request to request queue.
   *
   * @param request The request to be dispatched.
   */
  <T> void addRequestToQueue(HttpRequest<T> request);

  /**
   * Create a new HTTP request instance.
   *
   * @return a new HTTP request instance.
   */
  <T> HttpRequest<T> newRequest();

}
