/*
 * Holds the settings of one HTTP request as plain mutable fields behind the HttpRequest accessors.
 * There is no validation or synchronization, so each setter simply overwrites the previous value
 * and each getter returns it unchanged. Method, path, body, content type and handler stay null
 * until they are set.
 */
package com.caldenex.beacon.http;

/**
 * Basic implementation of {@link com.caldenex.beacon.http.HttpRequest} interface.
 */
public class BaseHttpRequest<T> implements HttpRequest<T> {

  private HttpRequest.Method mMethod;
  private String mRelativePath;
  private String mBody;
  private String mContentType;
  private HttpResponseHandler<T> mHttpResponseHandler;
  /**
   * Defaults to the creation time of this object, in milliseconds since the epoch, until
   * setDispatchTime replaces it.
   */
  private long mDispatchTime = System.currentTimeMillis();
  /**
   * Starts at 200 until setStatusCode stores another code.
   */
  private int mStatusCode = 200;

  @Override
  public void setMethod(Method method) {
    mMethod = method;
  }

  @Override
  public Method getMethod() {
    return mMethod;
  }

  @Override
  public void setRelativePath(String relativePath) {
    mRelativePath = relativePath;
  }

  @Override
  public String getRelativePath() {
    return mRelativePath;
  }

  @Override
  public void setBody(String body) {
    mBody = body;
  }

  @Override
  public String getBody() {
    return mBody;
  }

  @Override
  public void setResponseHandler(HttpResponseHandler<T> handler) {
    mHttpResponseHandler = handler;
  }

  @Override
  public HttpResponseHandler<T> getResponseHandler() {
    return mHttpResponseHandler;
  }

  @Override
  public void setContentType(String contentType) {
    mContentType = contentType;
  }

  @Override
  public String getContentType() {
    return mContentType;
  }

  @Override
  public void setDispatchTime(long milliseconds) {
    mDispatchTime = milliseconds;
  }

  @Override
  public long getDispatchTime() {
    return mDispatchTime;
  }

  @Override
  public int getStatusCode() {
    return mStatusCode;
  }

  @Override
  public void setStatusCode(int statusCode) {
    mStatusCode = statusCode;
  }
}
