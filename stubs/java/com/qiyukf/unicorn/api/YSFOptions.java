// Stand-in for the Qiyu customer-service SDK (not served): SDK options.
package com.qiyukf.unicorn.api;

public class YSFOptions {
  public StatusBarNotificationConfig statusBarNotificationConfig;
  public SavePowerConfig savePowerConfig;
  public UICustomization uiCustomization;
}
