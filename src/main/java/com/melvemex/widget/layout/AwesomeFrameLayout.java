/*
 * FrameLayout that hands its shape styling and its height measurement to a ShapeRender built from
 * the XML attributes. Each setter only forwards its value to that renderer. The constructor calls
 * invalidateShape once, after the renderer exists.
 */
package com.melvemex.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.melvemex.widget.shape.ShapeRender;

public class AwesomeFrameLayout extends FrameLayout {

  private ShapeRender mShapeRender;

  public AwesomeFrameLayout(Context context) {
    this(context, null);
  }

  public AwesomeFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The renderer needs this view and the attrs, so it is built here, after super;
    // invalidateShape relies on it and must follow.
    mShapeRender = new ShapeRender(this, attrs);
    invalidateShape();
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The renderer receives both specs and returns the height spec used for measuring. The width
    // spec passes through unchanged.
    heightMeasureSpec = mShapeRender.measureHeight(widthMeasureSpec, heightMeasureSpec);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public void setFillColor(int fillColor) {
    mShapeRender.setFillColor(fillColor);
  }

  public void setRadius(int radius) {
    mShapeRender.setRadius(radius);
  }

  public void setStrokeColor(int strokeColor) {
    mShapeRender.setStrokeColor(strokeColor);
  }

  public void setStrokeWidth(int strokeWidth) {
    mShapeRender.setStrokeWidth(strokeWidth);
  }

  public void setRatio(int ratio) {
    mShapeRender.setRatio(ratio);
  }

  public void setCircle(boolean circle) {
    mShapeRender.setCircle(circle);
  }

  public void setRadiusMode(int radiusType) {
    mShapeRender.setRadiusMode(radiusType);
  }

  public void invalidateShape() {
    mShapeRender.invalidateShape();
  }
}
