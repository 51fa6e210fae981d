/*
 * Plain Serializable holder with public fields; imgs lists the images to save.
 */
package com.quanoza.mini.jsbridge.bean;

import java.io.Serializable;

/**
 * 功能描述：JS端要保存的图片，附带要复制的文字和二维码内容
 */
public class DownloadPhotos implements Serializable {
	public String text;
	public String qrcode;
	public String[] imgs;
}
