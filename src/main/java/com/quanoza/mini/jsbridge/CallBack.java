package com.quanoza.mini.jsbridge;

public interface CallBack {
	/**
	 * 回调方法
	 * 
	 * @param data 通知H5的数据，json格式
	 */
	public String onCallBack(String data);

}
