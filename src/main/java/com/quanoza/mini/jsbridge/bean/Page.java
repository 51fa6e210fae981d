/*
 * JS-supplied page target: the URL to open and full-screen flag.
 */
package com.quanoza.mini.jsbridge.bean;

import java.io.Serializable;

public class Page implements Serializable {
	//JS端提供的跳转Url
	public String url = "";
	//是否全屏显示
	public boolean allPage = false;
}
