/*
 * Response wrapper whose data is a string-keyed map; map returns null when data is absent.
 */
package com.melvemex.http;

import java.util.Map;

public class BaseMapModel<T> extends BaseModel<Map<String, T>> {

  public T map(String key) {
    return data != null ? data.get(key) : null;
  }
}
