/*
 * Turns a view's styled attributes into a background GradientDrawable that is rounded, circular or
 * rounded on only two corners, optionally paired with a second fill for the disabled state.
 * ShapeParams.map reads the AwesomeButton attributes once, at construction, into a ShapeParams
 * instance that this renderer owns. The setters only change those stored fields, so
 * invalidateShape must be called afterwards for any change to reach the view. invalidateShape
 * builds new drawables from the current params on every call, and measureHeight lets the holder
 * view derive its height from its width.
 */
package com.melvemex.widget.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.melvemex.R;

public class ShapeRender {

	/**
	 * Mutable holder for the shape settings. Fields default to zero or false; disableColor instead
	 * uses Integer.MIN_VALUE to mean "unset", and since it has no setter it can only come from the
	 * disable_btn_color attribute.
	 */
	public static class ShapeParams {
		/**
		 * Width divided by height. Only a value above zero makes measureHeight force the height.
		 */
		private float ratio;
		private int fillColor;

		private int radius = 0;
		/**
		 * 0 rounds all four corners, 1 only the top two and 2 only the bottom two; any other value
		 * leaves the corners square. It is ignored when circle is true.
		 */
		private int radiusMode;

		private boolean circle;

		private int strokeColor;
		private int strokeWidth;

		private int disableColor = Integer.MIN_VALUE;

		public static ShapeParams map(Context context, AttributeSet attrs) {
			ShapeParams params = new ShapeParams();

			// With null attrs every field keeps its default; disableColor stays MIN_VALUE, as when
			// the attribute is missing.
			if (attrs != null) {
				final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AwesomeButton);
				if (typedArray != null) {
					params.radius = typedArray.getDimensionPixelSize(R.styleable.AwesomeButton_radius, 0);
					params.fillColor = typedArray.getColor(R.styleable.AwesomeButton_btnColor,
						context.getResources().getColor(android.R.color.transparent));
					params.circle = typedArray.getBoolean(R.styleable.AwesomeButton_circle, false);
					params.strokeWidth = typedArray.getDimensionPixelSize(R.styleable.AwesomeButton_stroke, 0);
					params.strokeColor = typedArray.getColor(R.styleable.AwesomeButton_strokeColor,
						context.getResources().getColor(android.R.color.transparent));
					params.radiusMode = typedArray.getInt(R.styleable.AwesomeButton_radiusMode, 0);
					params.ratio = typedArray.getFloat(R.styleable.AwesomeButton_ratio, 0);

					params.disableColor = typedArray.getColor(R.styleable.AwesomeButton_disable_btn_color, Integer.MIN_VALUE);
					// The array is recycled only after every value has been read; it must not be
					// touched after this call.
					typedArray.recycle();
				}
			}

			return params;
		}

		public void setFillColor(int fillColor) {
			this.fillColor = fillColor;
		}

		public void setCircle(boolean circle) {
			this.circle = circle;
		}

		public void setRadius(int radius) {
			this.radius = radius;
		}

		public void setRadiusMode(int radiusMode) {
			this.radiusMode = radiusMode;
		}

		public void setRatio(float ratio) {
			this.ratio = ratio;
		}

		public void setStrokeColor(int strokeColor) {
			this.strokeColor = strokeColor;
		}

		public void setStrokeWidth(int strokeWidth) {
			this.strokeWidth = strokeWidth;
		}
	}

	/**
	 * Created once in the constructor and changed in place by the setters below.
	 */
	private ShapeParams mShapeParams;
	private View mHolderView;

	public ShapeRender(View holderView, AttributeSet attrs) {
		mHolderView = holderView;
		mShapeParams = ShapeParams.map(holderView.getContext(), attrs);
	}


	/**
	 * Like the other setters here, this only updates the stored params; invalidateShape rebuilds
	 * the background.
	 */
	public void setFillColor(int fillColor) {
		mShapeParams.setFillColor(fillColor);
	}

	public void setRadius(int radius) {
		mShapeParams.setRadius(radius);
	}

	public void setStrokeColor(int strokeColor) {
		mShapeParams.setStrokeColor(strokeColor);
	}

	public void setStrokeWidth(int strokeWidth) {
		mShapeParams.setStrokeWidth(strokeWidth);
	}


	public void setRatio(int ratio) {
		mShapeParams.setRatio(ratio);
	}

	public void setCircle(boolean circle) {
		mShapeParams.setCircle(circle);
	}


	public void setRadiusMode(int radiusMode) {
		mShapeParams.setRadiusMode(radiusMode);
	}


	/**
	 * Returns the spec unchanged unless ratio is positive. Example: a width spec of size 300 with
	 * ratio 1.5 gives height 200 as an EXACTLY spec, whatever height the parent offered.
	 */
	public int measureHeight(int widthMeasureSpec, int heightMeasureSpec) {
		if (mShapeParams.ratio > 0) {
			int width = View.MeasureSpec.getSize(widthMeasureSpec);
			int height = (int) ((float) width / mShapeParams.ratio);
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
		}

		return heightMeasureSpec;
	}

	/**
	 * Fill is set before initGradientDrawable, which adds the shape and stroke. The resulting
	 * drawable is used directly, or as the enabled entry when a disabled color is configured.
	 */
	public void invalidateShape() {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(mShapeParams.fillColor);
		initGradientDrawable(drawable, mShapeParams);

		Drawable bgDrawable = drawable;

		// Integer.MIN_VALUE means no disabled color was configured
		if (mShapeParams.disableColor != Integer.MIN_VALUE) {
			StateListDrawable stateListDrawable = new StateListDrawable();
			GradientDrawable disableDrawable = new GradientDrawable();
			disableDrawable.setColor(mShapeParams.disableColor);

			// Same shape and stroke as the enabled drawable, so the two states differ only in fill
			// color.
			initGradientDrawable(disableDrawable, mShapeParams);

			stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, drawable);
			stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disableDrawable); //-是非的意思


			bgDrawable = stateListDrawable;
		}

		// Replaces whatever background the view had, including one from an earlier call.
		mHolderView.setBackground(bgDrawable);
	}

	/**
	 * Circle takes priority over radiusMode. The stroke is applied in every branch, so ovals get
	 * the same outline as rectangles.
	 */
	private GradientDrawable initGradientDrawable(GradientDrawable drawable, ShapeParams params) {
		if (params.circle) {
			drawable.setShape(GradientDrawable.OVAL);
		} else {
			if (params.radiusMode == 0) {
				drawable.setCornerRadius(params.radius);
			}

			if (params.radiusMode == 1) {
				setCornerRadii(drawable, params.radius, params.radius, 0, 0);
			}

			if (params.radiusMode == 2) {
				setCornerRadii(drawable, 0, 0, params.radius, params.radius);
			}
		}

		drawable.setStroke(params.strokeWidth, params.strokeColor);

		return drawable;
	}

	/**
	 * GradientDrawable expects eight values, an x and a y radius for each corner, clockwise from
	 * top-left, so each corner value is written twice to keep corners circular. Example: mode 1
	 * with radius 12 gives {12,12,12,12,0,0,0,0}.
	 */
	private void setCornerRadii(GradientDrawable drawable, float topLeftCorner, float topRightCorner, float bottomRightCorner, float bottomLeftCorner) {
		drawable.setCornerRadii(new float[]{topLeftCorner, topLeftCorner, topRightCorner, topRightCorner, bottomRightCorner, bottomRightCorner, bottomLeftCorner, bottomLeftCorner});
	}


}
