package com.caldenex.beacon.http;

/**
 * A HTTP request interface that allows the user to supply a request to dispatch.
 */
public interface HttpRequest<T> {

  /**
   * HTTP method.
   */
  @SuppressWarnings("unused")
  public enum Method {
    GET,
    POST
  }

  /**
   * Set the HTTP method for this request.
   *
   * @param method The HTTP method for this request.
   */
  @SuppressWarnings("unused")
  void setMethod(Method method);

  /**
   * Get HTTP method.
   *
   * @return The HTTP method for this request.
   */
  Method getMethod();

  /**
   * The relative path of the target request.
   *
   * @param relativePath The relative path of the target request.
   */
  void setRelativePath(String relativePath);

  /**
   * Get relative path.
   *
   * @return relative path.
   */
  String getRelativePath();

  /**
   * Set the body of the request.
   *
   * @param body The body of the request.
   */
  @SuppressWarnings("unused")
  void setBody(String body);

  /**
   * Get request body.
   *
   * @return request body.
   */
  String getBody();

  /**
   * Set the HTTP Content-Type for this request.
   *
   * @param contentType The HTTP Content-Type value.
   */
  @SuppressWarnings("unused")
  void setContentType(String contentType);

  /**
   * Get HTTP Content-Type for this request.
   *
   * @return HTTP Content-Type.
   */
  String getContentType();

  /**
   * Set dispatch time.
   *
   * @param milliseconds dispatch time.
   */
  @SuppressWarnings("unused")
  void setDispatchTime(long milliseconds);

  /**
   * Get dispatch time, unit: millisecond.
   *
   * @return dispatch time.
   */
  long getDispatchTime();

  /**
   * Set task completion handler.
   *
   * @param handler The handler for the completion of this task.
   */
  void setResponseHandler(HttpResponseHandler<T> handler);

  /**
   * Get completion handler.
   *
   * @return completion handler.
   */
  HttpResponseHandler<T> getResponseHandler();

  /**
   * Set HTTP status code of this request.
   *
   * @param statusCode The HTTP status code.
   */
  void setStatusCode(int statusCode);

  /**
   * Get HTTP status code of this request.
   *
   * @return The HTTP status code.
   */
  int getStatusCode();
}
