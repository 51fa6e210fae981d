// Stand-in for the Qiyu customer-service SDK (not served): the product a consultation is about.
package com.qiyukf.unicorn.api;

import java.io.Serializable;

public class ProductDetail implements Serializable {

  private String url;

  public String getUrl() {
    return url;
  }

  public static class Builder {
    private final ProductDetail detail = new ProductDetail();

    public Builder setUrl(String url) {
      detail.url = url;
      return this;
    }

    public ProductDetail create() {
      return detail;
    }
  }
}
