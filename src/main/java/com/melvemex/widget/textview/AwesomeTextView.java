/*
 * A text view that paints its background through a ShapeRender built from the same attributes and
 * keeps its text centered. In a fixed-width view it can also shift the text and a left or right
 * compound drawable so that the pair sits centered. The constructor reads useCompat and the
 * diff-size settings before it creates the renderer and paints the first background. onMeasure
 * hands the height to the renderer's ratio rule. onLayout computes the side offsets that onDraw
 * then applies as a canvas translation. The shape setters forward to the renderer and take effect
 * only after invalidateShape.
 */
package com.melvemex.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.melvemex.R;
import com.melvemex.widget.shape.ShapeRender;

public class AwesomeTextView extends AppCompatTextView {

	private ShapeRender mShapeRender;

	private Rect mVisibleRect = new Rect();

	public AwesomeTextView(Context context) {
		this(context, null);
	}

	public AwesomeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Without attrs these fields keep their Java defaults: useCompat is false and both
		// diff-size values are zero.
		if (attrs != null) {
			final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AwesomeButton);

			useCompat = typedArray.getBoolean(R.styleable.AwesomeButton_useCompat, true);
			diffSizeStartFromEnd = typedArray.getInt(R.styleable.AwesomeButton_diffSizeStartFromEnd, 1);
			// The fallback 14 is in raw pixels, because getDimensionPixelSize returns a default
			// value unconverted.
			diffSize = typedArray.getDimensionPixelSize(R.styleable.AwesomeButton_diffSize, 14);


			typedArray.recycle();
		}

		mShapeRender = new ShapeRender(this, attrs);

		// This is the starting gravity; onLayout may later switch it to CENTER_VERTICAL.
		setGravity(Gravity.CENTER);

		invalidateShape();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec may be replaced by an exact one derived from the width and ratio before
		// TextView measures.
		super.onMeasure(widthMeasureSpec, mShapeRender.measureHeight(widthMeasureSpec, heightMeasureSpec));
	}


	/**
	 * Half of the width left over after the text, the drawable and the drawable padding. It is
	 * recomputed on every layout pass and read by onDraw.
	 */
	private int useCompatPaddingLeft;
	private int useCompatPaddingRight;
	private boolean useCompat;

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// A wrap-content width leaves no spare room, so the offsets are cleared and the padding
		// and gravity are left as they are.
		if (getLayoutParams().width == LinearLayout.LayoutParams.WRAP_CONTENT) {
			useCompatPaddingLeft = 0;
			useCompatPaddingRight = 0;

			return;
		}

		Drawable[] drawables = getCompoundDrawables();

		// Wrapping the code in do/while(false) lets break jump to the end of this side's
		// calculation.
		do {
			Drawable left_drawable = drawables[0];
			if (left_drawable != null) {
				if (!useCompat) {
					useCompatPaddingLeft = 0;
					break;
				}

				float textW = getPaint().measureText(getText().toString());
				int drawablePadding = getCompoundDrawablePadding();
				float total = textW + left_drawable.getIntrinsicWidth() + drawablePadding;
				// Example: width 400, text 100, drawable 40 and padding 10 give a total of 150, so
				// the offset is (400 - 150) / 2 = 125.
				useCompatPaddingLeft = (int) (getWidth() - total) / 2;
			} else {
				useCompatPaddingLeft = 0;
			}
		} while (false);

		do {
			Drawable right_drawable = drawables[2];
			if (right_drawable == null) {
				useCompatPaddingRight = 0;
				break;
			}

			if (!useCompat) {
				useCompatPaddingRight = 0;
				break;
			}

			float textW = getPaint().measureText(getText().toString());
			int drawablePadding = getCompoundDrawablePadding();
			float total = textW + right_drawable.getIntrinsicWidth() + drawablePadding;
			useCompatPaddingRight = (int) (getWidth() - total) / 2;
		} while (false);

		// When an offset is positive, horizontal placement comes from the padding and translation,
		// so gravity keeps only vertical centering. Zero or negative offsets, for example when the
		// content is wider than the view, fall back to CENTER.
		if (useCompatPaddingLeft > 0 || useCompatPaddingRight > 0) {
			setGravity(Gravity.CENTER_VERTICAL);
		} else {
			setGravity(Gravity.CENTER);
		}
		setPadding(useCompatPaddingRight, getPaddingTop(), useCompatPaddingLeft, getPaddingBottom());
	}


	@Override
	protected void onDraw(Canvas canvas) {
		// The canvas is translated only for a side that has a drawable and only when useCompat is
		// set, using the offsets from the last layout, before TextView draws.
		Drawable[] drawables = getCompoundDrawables();
		Drawable left_drawable = drawables[0];
		if (left_drawable != null && useCompat) {
			canvas.translate(useCompatPaddingLeft, 0);
		}

		Drawable right_drawable = drawables[2];
		if (right_drawable != null && useCompat) {
			canvas.translate(useCompatPaddingRight, 0);
		}

		super.onDraw(canvas);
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

	public void setRadiusMode(int radiusMode) {
		mShapeRender.setRadiusMode(radiusMode);
	}

	public void invalidateShape() {
		mShapeRender.invalidateShape();
	}

	/**
	 * Read on the next layout and draw; this setter does not request either one.
	 */
	public void setUseCompat(boolean useCompat) {
		this.useCompat = useCompat;
	}

	/**
	 * The number of trailing characters that setDiffSizeText draws at diffSize pixels.
	 */
	private int diffSizeStartFromEnd;
	private int diffSize;

	/**
	 * Null or empty text is ignored and the current text stays. Example: "12.50" with a count of 1
	 * gives spanStart 4, so only the final "0" uses diffSize. Text no longer than the count is set
	 * without a span.
	 */
	public void setDiffSizeText(String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}

		if (text.length() <= diffSizeStartFromEnd) {
			super.setText(text);
			return;
		}

		int spanStart = text.length() - diffSizeStartFromEnd;
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(new AbsoluteSizeSpan(diffSize), spanStart, text.length(), 0);
		super.setText(spannableString);
	}
}
