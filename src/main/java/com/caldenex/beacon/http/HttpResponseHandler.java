package com.caldenex.beacon.http;

/**
 * The response processor that used to process http request/response.
 *
 */
public interface HttpResponseHandler<T> {
  /**
   * Handles response and exception after the task completes.
   *
   * @param response the response of HTTP request
   * @param throwable the exception caught within the task
   */
  void onResponse(T response, Throwable throwable);
}
