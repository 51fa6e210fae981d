/*
 * Page load states: success, loading, empty and two kinds of error.
 */
package com.melvemex.loadsir;

public enum Status {
  NETWORK_ERROR, EMPTY, SUCCESS, ERROR, LOADING
}
