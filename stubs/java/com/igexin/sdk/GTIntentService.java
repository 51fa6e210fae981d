// Stand-in for the Getui push SDK (not served): IntentService handing delivered client ids and messages to the callbacks.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

  public GTIntentService() {
    super("GTIntentService");
  }

  /**
   * An intent with a "clientid" extra reports the client id; one with a "payload" (byte[]) extra
   * delivers a pass-through message.
   */
  @Override
  protected void onHandleIntent(Intent intent) {
    if (intent == null) {
      return;
    }
    if (intent.hasExtra("clientid")) {
      onReceiveClientId(this, intent.getStringExtra("clientid"));
    }
    if (intent.hasExtra("payload")) {
      onReceiveMessageData(this, new GTTransmitMessage(intent.getByteArrayExtra("payload")));
    }
  }

  public abstract void onReceiveServicePid(Context context, int pid);

  public abstract void onReceiveClientId(Context context, String clientid);

  public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

  public abstract void onReceiveOnlineState(Context context, boolean online);

  public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

  public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

  public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
