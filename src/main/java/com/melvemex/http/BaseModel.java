/*
 * Serializable response wrapper with a message, a typed payload and the ok flag that success
 * returns.
 */
package com.melvemex.http;

import java.io.Serializable;

public class BaseModel<T> implements Serializable {
  public String msg;
  public T data;
  public boolean ok;

  public BaseModel() {
  }

  public boolean success() {
    return ok;
  }
}
