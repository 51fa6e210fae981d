// Stand-in for the Qiyu customer-service SDK (not served): notification options (none are set by the app).
package com.qiyukf.unicorn.api;

public class StatusBarNotificationConfig {
}
