package com.melvemex.http;

/**
 * A reply the server marked as not ok; the message is the server's msg.
 */
public class ApiException extends RuntimeException {

  public ApiException(String msg) {
    super(msg);
  }
}
