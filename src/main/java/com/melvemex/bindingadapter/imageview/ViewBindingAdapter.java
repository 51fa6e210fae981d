/*
 * Loads remote images into ImageViews with Glide, using a bundled drawable both when the URL is
 * null or empty and as the placeholder and error image. imageUrl center-crops and crossfades, with
 * an optional blur. avatarUrl crops the result to a circle and delivers it through its own
 * ImageViewTarget.
 */
package com.melvemex.bindingadapter.imageview;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.melvemex.R;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ViewBindingAdapter {

  /**
   * A blur of 0 means no blur. Any other value becomes the BlurTransformation radius, with a
   * sampling of 2.
   */
  public static void imageUrl(ImageView iv, String url, int blur) {
    // A null or empty URL returns before Glide is touched, so the view only shows image_mark and
    // no request starts.
    if (TextUtils.isEmpty(url)) {
      iv.setImageResource(R.drawable.image_mark);
      return;
    }

    DrawableRequestBuilder<String> requestBuilder = Glide.with(iv.getContext())
        .load(url);
    // Glide 3 request builders change themselves and return this, so the return values can be
    // dropped and the blur below still lands on the same request.
    requestBuilder.centerCrop()
        .placeholder(R.drawable.image_mark)
        .error(R.drawable.image_mark)
        .crossFade();

    if (blur != 0) {
      requestBuilder.bitmapTransform(new BlurTransformation(iv.getContext(), blur, 2));
    }

    // into starts the load, so it must come after every option, including the optional blur, has
    // been set.
    requestBuilder.into(iv);
  }

  public static void avatarUrl(final ImageView imageView, String url) {
    if (TextUtils.isEmpty(url)) {
      imageView.setImageResource(R.drawable.ic_head_default);
      return;
    }

    Glide.with(imageView.getContext())
        .load(url)
        .bitmapTransform(new CropCircleTransformation(imageView.getContext()))
        .placeholder(R.drawable.ic_head_default)
        .error(R.drawable.ic_head_default)
        .crossFade()
        .into(new ImageViewTarget<GlideDrawable>(imageView) {
          // The circle-cropped result is set directly, without using glideAnimation. The
          // placeholder and error drawables reach the view through ImageViewTarget, which also
          // cancels the view's earlier request.
          @Override public void onResourceReady(GlideDrawable resource,
              GlideAnimation<? super GlideDrawable> glideAnimation) {
            imageView.setImageDrawable(resource);
          }

          @Override protected void setResource(GlideDrawable resource) {
            imageView.setImageDrawable(resource);
          }
        });
  }
}
