// Stand-in for glide-transformations 2.x (not served): box blur of a downsampled copy, for Glide 3.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {

  private final int radius;
  private final int sampling;

  public BlurTransformation(Context context, int radius, int sampling) {
    super(context);
    this.radius = radius;
    this.sampling = sampling;
  }

  @Override
  protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    int width = Math.max(1, toTransform.getWidth() / sampling);
    int height = Math.max(1, toTransform.getHeight() / sampling);
    Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
    if (bitmap == null) {
      bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
    Canvas canvas = new Canvas(bitmap);
    canvas.scale(1f / sampling, 1f / sampling);
    canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

    int[] pixels = new int[width * height];
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    int[] tmp = new int[pixels.length];
    // Two box-blur passes, rows then columns, take the place of the library's RenderScript or
    // stack blur, so the picture is blurred differently for the same radius.
    blur(pixels, tmp, width, height, 1, width);
    blur(tmp, pixels, height, width, width, 1);
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    return bitmap;
  }

  /**
   * Averages each pixel with its neighbours within radius along one direction (step), line by
   * line (lineStep), clamping at the edges.
   */
  private void blur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
    for (int line = 0; line < lines; line++) {
      int start = line * lineStep;
      for (int i = 0; i < length; i++) {
        int a = 0, r = 0, g = 0, b = 0;
        for (int k = -radius; k <= radius; k++) {
          int p = in[start + Math.min(length - 1, Math.max(0, i + k)) * step];
          a += p >>> 24;
          r += (p >> 16) & 0xff;
          g += (p >> 8) & 0xff;
          b += p & 0xff;
        }
        int n = 2 * radius + 1;
        out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
      }
    }
  }

  @Override public String getId() {
    return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
  }
}
