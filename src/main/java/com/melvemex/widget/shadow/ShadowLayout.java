/*
 * Frame that paints a shadow, and optionally a rounded background fill, behind its children using
 * a Paint shadow layer. init reads the shadow_layout attributes into a ShadowParams, pads the
 * content so it sits inside a band as wide as the blur, and sets the shadow layer. onSizeChanged
 * then sizes the two rectangles that onDraw fills. When a distinct press color is set,
 * dispatchTouchEvent switches the shadow color on down and back on up or cancel. The params object
 * is shared and mutable: onDraw reads its fields on every draw, but padding, rectangles and the
 * shadow layer are recomputed only by their own steps.
 */
package com.melvemex.widget.shadow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.melvemex.R;

public class ShadowLayout extends FrameLayout {

  /**
   * Handed out by getShadowParams. onDraw also writes shadowRadius into it for the circle shape.
   */
  private ShadowParams mShadowParams;

  /**
   * Filled inside the padded area, and only when it is not transparent.
   */
  private int mBackgroundColor;

  /**
   * Shadow rectangle: inset by blur plus offset on each side, so once the shadow layer shifts it
   * by the offset and spreads it by the blur, it reaches the view edge.
   */
  private RectF mRectF = new RectF();
  /**
   * Content box, the view minus its padding, where the background color is filled.
   */
  private RectF mBackgroundRectF = new RectF();
  /**
   * Its color stays transparent; refreshPaint changes only its shadow layer.
   */
  private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Chooses shadowPressColor over shadowColor in refreshPaint.
   */
  private boolean isTouching; // 是否处以touch状态

  public ShadowLayout(Context context) {
    this(context, null);
  }

  public ShadowLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
  }

  private void init(AttributeSet attrs) {
    // FrameLayout skips onDraw by default. This turns it on so the shadow gets drawn.
    setWillNotDraw(false);
    // With hardware acceleration, older Android versions draw setShadowLayer only for text, so the
    // view is forced onto a software layer.
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    mPaint.setDither(true); // 防抖动
    mPaint.setColor(Color.TRANSPARENT);

    mBackgroundPaint.setStyle(Paint.Style.FILL);

    TypedArray a;
    // The one- and two-argument constructors can reach here without XML attrs; the values then
    // come from the ShadowLayoutStyle style resource.
    if (attrs == null) {
      a = getContext().obtainStyledAttributes(R.style.ShadowLayoutStyle,
          R.styleable.ShadowLayout);
    } else {
      a = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
    }

    if (a != null) {
      int offsetX =
          a.getDimensionPixelSize(R.styleable.ShadowLayout_shadow_layout_offsetX, 0);

      int offsetY =
          a.getDimensionPixelSize(R.styleable.ShadowLayout_shadow_layout_offsetY, 0);

      int shadowColor =
          a.getColor(R.styleable.ShadowLayout_shadow_layout_color, Color.TRANSPARENT);

      int shadowPressColor =
          a.getColor(R.styleable.ShadowLayout_shadow_layout_press_color, Color.TRANSPARENT);

      mBackgroundColor = a.getColor(R.styleable.ShadowLayout_shadow_layout_background_color,
          Color.TRANSPARENT);

      // Read as whole pixels and stored as a float. The blur also sets the padding band width,
      // through getShadowPadding.
      float shadowBlur =
          a.getDimensionPixelSize(R.styleable.ShadowLayout_shadow_layout_blur, 0);

      float shadowRadius =
          a.getDimensionPixelSize(R.styleable.ShadowLayout_shadow_layout_radius, 0);

      // 0: 矩形, 1: 圆形
      int shadowShape = a.getInt(R.styleable.ShadowLayout_shadow_layout_shape, 0);

      // Every attribute has been read into locals, so the array can be recycled before the params
      // are built.
      a.recycle();

      mShadowParams = new ShadowParams.Builder().offsetX(offsetX)
          .offsetY(offsetY)
          .shadowColor(shadowColor)
          .shadowShape(shadowShape)
          .shadowBlur(shadowBlur)
          .shadowRadius(shadowRadius)
          .shadowPressColor(shadowPressColor)
          .build();

      // Sets the paint's shadow layer from the new params, using the normal color because
      // isTouching is still false.
      updateShadowParams(mShadowParams);

      // Lets children draw into the padding band that holds the shadow.
      setClipToPadding(false);
      updatePadding();

      // Clears the view's own background; the optional fill is drawn in onDraw instead.
      setBackgroundColor(Color.TRANSPARENT);
    }
  }

  /**
   * Padding is the blur, shifted against the offset and cut to int. With blur 10 and offsetX 4,
   * left is 6 and right is 14, so the content moves left while the shadow is cast right.
   */
  private void updatePadding() {
    setPadding((int) (mShadowParams.getShadowPadding() - mShadowParams.offsetX),
        (int) (mShadowParams.getShadowPadding() - mShadowParams.offsetY),
        (int) (mShadowParams.getShadowPadding() + mShadowParams.offsetX),
        (int) (mShadowParams.getShadowPadding() + mShadowParams.offsetY));

    // During init the view has no size yet, so onSizeChanged sets the background rect later.
    if (getWidth() > 0 && getHeight() > 0) {
      mBackgroundRectF.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
          getHeight() - getPaddingBottom());
    }
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * Without a distinct press color, events pass straight through. Otherwise a down reports true
   * whatever the children return, so this layout keeps getting the rest of the gesture and can
   * reset the color on up or cancel. getAction is compared unmasked, so pointer events of extra
   * fingers take the plain branch.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    boolean handled = true;
    if (!mShadowParams.isSupportPressColor()) {
      handled = dispatchTouchEventSuper(ev);
    } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      isTouching = true;
      refreshPaint();
      invalidate();
      dispatchTouchEventSuper(ev);
    } else if (ev.getAction() == MotionEvent.ACTION_UP
        || ev.getAction() == MotionEvent.ACTION_CANCEL) {
      isTouching = false;
      refreshPaint();
      invalidate();
      handled = dispatchTouchEventSuper(ev);
    } else {
      handled = dispatchTouchEventSuper(ev);
    }
    return handled;
  }

  private boolean dispatchTouchEventSuper(MotionEvent ev) {
    return super.dispatchTouchEvent(ev);
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Example: width 100, blur 10, offsetX 4 gives left 14 and right 86. Shifted by 4, the shadow
    // covers 18 to 90, and the blur spreads it to 8 to 100.
    mRectF.set(mShadowParams.getShadowPadding() + mShadowParams.offsetX,
        mShadowParams.getShadowPadding() + mShadowParams.offsetY,
        w - mShadowParams.getShadowPadding() - mShadowParams.offsetX,
        h - mShadowParams.getShadowPadding() - mShadowParams.offsetY);

    // Recomputed here because updatePadding ran in init, before the view had a size.
    mBackgroundRectF.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
        getHeight() - getPaddingBottom());
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (mShadowParams != null) {
      // 圆形
      if (mShadowParams.shadowShape == 1) {
        // Overwrites the shared shadowRadius on every draw. A rect 72 wide gives a radius of 36.
        mShadowParams.shadowRadius = mRectF.width() / 2;
      }

      // 绘制阴影
      canvas.drawRoundRect(mRectF, mShadowParams.shadowRadius, mShadowParams.shadowRadius,
          mPaint);

      // 绘制背景色
      if (mBackgroundColor != Color.TRANSPARENT) {
        mBackgroundPaint.setColor(mBackgroundColor);

        // Uses the same corner radius as the shadow, so both outlines match.
        canvas.drawRoundRect(mBackgroundRectF, mShadowParams.shadowRadius,
            mShadowParams.shadowRadius, mBackgroundPaint);
      }
    }
  }

  private void updateShadowParams(ShadowParams shadowParams) {
    this.mShadowParams = shadowParams;
    refreshPaint();
  }

  private void refreshPaint() {
    // A blur of 0 or less removes the shadow layer entirely, so the press color then has no
    // visible effect either.
    if (mShadowParams.shadowBlur > 0) {
      int color = mShadowParams.shadowColor;
      if (isTouching) {
        color = mShadowParams.shadowPressColor;
      }

      mPaint.setShadowLayer(mShadowParams.shadowBlur, mShadowParams.offsetX,
          mShadowParams.offsetY, color);
    } else {
      mPaint.clearShadowLayer();
    }
  }

  /**
   * Only redraws. Padding and rectangles stay as they are, and after a circle has been drawn,
   * shadowRadius keeps the value onDraw wrote.
   */
  public void setShadowShape(int shape) {
    this.mShadowParams.shadowShape = shape;
    invalidate();
  }

  public ShadowParams getShadowParams() {
    return this.mShadowParams;
  }

  /**
   * Public mutable fields copied once from a Builder. The layout reads them on every draw and on
   * every touch.
   */
  public static class ShadowParams {

    public float offsetX; // 阴影x方向的偏移，单位px
    public float offsetY; // 阴影y方向的偏移，单位px
    public int shadowColor; // 阴影的颜色
    public float shadowBlur; // 阴影的模糊范围，单位px
    public float shadowRadius; // 矩形时，圆角的大小，单位px
    public int shadowShape; // 阴影类型，矩形 或 圆形

    public int shadowPressColor; // 按下阴影的颜色

    private ShadowParams(Builder builder) {
      offsetX = builder.offsetX;
      offsetY = builder.offsetY;
      shadowColor = builder.shadowColor;
      shadowBlur = builder.shadowBlur;
      shadowRadius = builder.shadowRadius;
      shadowPressColor = builder.shadowPressColor;
      shadowShape = builder.shadowShape;
    }

    /**
     * Example: with both colors left at their transparent default, or with equal colors, press
     * handling stays off.
     */
    public boolean isSupportPressColor() {
      return (shadowPressColor != Color.TRANSPARENT) && (shadowPressColor != shadowColor);
    }

    /**
     * The blur width is the band reserved on each side for the shadow. It sets the padding and the
     * inset of the shadow rect.
     */
    public float getShadowPadding() {
      return shadowBlur;
    }

    /**
     * Fields not set stay 0: no offset, transparent colors, no blur or radius, and shape 0, the
     * rectangle.
     */
    public static class Builder {

      private float offsetX; // 阴影x方向的偏移
      private float offsetY; // 阴影y方向的偏移
      private int shadowColor; // 阴影的颜色
      private float shadowBlur; // 阴影的模糊范围
      private float shadowRadius; // 矩形时，圆角的大小
      private int shadowShape; // 阴影类型，矩形 或 圆形

      private int shadowPressColor; // 按下阴影的颜色

      public Builder offsetX(float offsetX) {
        this.offsetX = offsetX;
        return this;
      }

      public Builder offsetY(float offsetY) {
        this.offsetY = offsetY;
        return this;
      }

      public Builder shadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        return this;
      }

      public Builder shadowPressColor(int shadowPressColor) {
        this.shadowPressColor = shadowPressColor;
        return this;
      }

      public Builder shadowBlur(float shadowBlur) {
        this.shadowBlur = shadowBlur;
        return this;
      }

      public Builder shadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
        return this;
      }

      public Builder shadowShape(int shadowShape) {
        this.shadowShape = shadowShape;
        return this;
      }

      public ShadowParams build() {
        return new ShadowParams(this);
      }
    }
  }
}
