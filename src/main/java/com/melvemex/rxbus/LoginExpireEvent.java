package com.melvemex.rxbus;

/**
 * 登录过期
 */

public class LoginExpireEvent {
}
