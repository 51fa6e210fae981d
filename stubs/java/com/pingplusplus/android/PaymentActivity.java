// Stand-in for the Ping++ SDK (not served): no payment service here, so every charge comes back unpaid.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent result = new Intent();
    result.putExtra("pay_result", "fail");
    result.putExtra("error_msg", "支付服务不可用");
    setResult(RESULT_OK, result);
    finish();
  }
}
