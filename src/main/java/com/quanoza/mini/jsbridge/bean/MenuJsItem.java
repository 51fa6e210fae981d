/*
 * Serializable title-bar menu item from JS: display title and link.
 */
package com.quanoza.mini.jsbridge.bean;

import java.io.Serializable;

/**
 * 功能描述 JS端 定制标题栏菜单对应Item的实体
 */

public class MenuJsItem implements Serializable {
	public String title = "";
	public String link = "";
}
