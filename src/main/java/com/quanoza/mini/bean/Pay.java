/*
 * Payment charge data. Public fields are named as in its JSON so they map directly, and boxed
 * types let absent values stay null.
 */
package com.quanoza.mini.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Ping++ 的支付订单（charge），字段名与订单 JSON 一致
 */
public class Pay implements Serializable {
    public String id;
    public String object;
    public Long created;
    public Boolean livemode;
    public Boolean paid;
    public String app;
    public String channel;
    public String order_no;
    public String client_ip;
    public Integer amount;
    public String currency;
    public String subject;
    public String body;
    public Long time_expire;
    public String description;
    public Map<String, Object> extra;
    public Map<String, Object> credential;
    public Map<String, Object> metadata;
}
