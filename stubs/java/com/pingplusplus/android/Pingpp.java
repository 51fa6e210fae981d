// Stand-in for the Ping++ SDK (not served): opens the payment stand-in screen, which always answers unpaid.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {

  public static final int REQUEST_CODE_PAYMENT = 0x1001;

  public static void createPayment(Activity activity, String data) {
    Intent intent = new Intent(activity, PaymentActivity.class);
    intent.putExtra("data", data);
    activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
  }
}
