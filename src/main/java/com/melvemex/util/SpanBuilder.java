/*
 * Accumulates text in one SpannableStringBuilder. mLastStart marks where the latest append began,
 * and each span method covers from there to the current end. Image and space parts are single
 * placeholder spaces whose span draws an image or reserves width. create hands back the live
 * builder, not a copy.
 */
package com.melvemex.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;

/**
 * Builds styled text part by part; setForegroundColor colours the part appended last.
 */
public class SpanBuilder {
  private final Context mContext;
  private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
  /**
   * Example: after append("ab") then append("cd"), mLastStart is 2, so setForegroundColor colours
   * only "cd".
   */
  private int mLastStart;

  public SpanBuilder(Context context) {
    mContext = context;
  }

  public SpanBuilder append(CharSequence text) {
    mLastStart = mBuilder.length();
    mBuilder.append(text);
    return this;
  }

  public SpanBuilder appendImage(int drawableRes) {
    // This space is the character the image replaces.
    append(" ");
    mBuilder.setSpan(new ImageSpan(mContext, drawableRes), mLastStart, mBuilder.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return this;
  }

  /**
   * A blank of the given width in px.
   */
  public SpanBuilder appendSpace(int width) {
    append(" ");
    mBuilder.setSpan(new SpaceSpan(width), mLastStart, mBuilder.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return this;
  }

  public SpanBuilder setForegroundColor(int color) {
    mBuilder.setSpan(new ForegroundColorSpan(color), mLastStart, mBuilder.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return this;
  }

  public SpannableStringBuilder create() {
    return mBuilder;
  }

  private static class SpaceSpan extends ReplacementSpan {
    private final int mWidth;

    SpaceSpan(int width) {
      mWidth = width;
    }

    @Override public int getSize(Paint paint, CharSequence text, int start, int end,
        Paint.FontMetricsInt fm) {
      return mWidth;
    }

    /**
     * Draws nothing; the width from getSize is all it contributes.
     */
    @Override public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
        int top, int y, int bottom, Paint paint) {
    }
  }
}
