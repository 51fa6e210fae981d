// Stand-in for the Getui push SDK (not served): a command result (nothing here sends one).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
