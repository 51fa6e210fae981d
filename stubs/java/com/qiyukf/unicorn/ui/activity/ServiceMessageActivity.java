// Stand-in for the Qiyu customer-service SDK (not served): the chat screen, showing only where the consultation came from.
package com.qiyukf.unicorn.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.api.ConsultSource;

public class ServiceMessageActivity extends AppCompatActivity {

  /**
   * Reads "title" (String) and "source" (ConsultSource) from the intent.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    addText(layout, getIntent().getStringExtra("title"));
    ConsultSource source = (ConsultSource) getIntent().getSerializableExtra("source");
    if (source != null) {
      addText(layout, source.title);
      addText(layout, source.uri);
      if (source.productDetail != null) {
        addText(layout, source.productDetail.getUrl());
      }
    }
    setContentView(layout);
  }

  private void addText(LinearLayout layout, String text) {
    TextView textView = new TextView(this);
    textView.setText(text);
    layout.addView(textView);
  }
}
