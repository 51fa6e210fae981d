// Stand-in for the Qiyu customer-service SDK (not served): where a consultation comes from.
package com.qiyukf.unicorn.api;

import java.io.Serializable;

public class ConsultSource implements Serializable {
  public String uri;
  public String title;
  public String custom;
  public ProductDetail productDetail;

  public ConsultSource(String uri, String title, String custom) {
    this.uri = uri;
    this.title = title;
    this.custom = custom;
  }
}
