/*
 * Checked exception whose only constructor wraps another throwable as its cause.
 */
package com.caldenex.beacon.http;

public class UnauthorizedException extends Exception {

  public UnauthorizedException(Throwable throwable) {
    super(throwable);
  }
}
