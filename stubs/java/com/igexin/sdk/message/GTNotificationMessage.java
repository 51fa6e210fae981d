// Stand-in for the Getui push SDK (not served): a notification message (nothing here sends one).
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
