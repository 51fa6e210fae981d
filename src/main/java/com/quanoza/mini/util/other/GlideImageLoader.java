/*
 * Loads images through Glide for the customer service SDK's UnicornImageLoader interface, either
 * blocking for a Bitmap or delivering it to a listener. Both paths share size(), which turns a
 * non-positive width or height into Glide's original size.
 */
package com.quanoza.mini.util.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * 七鱼客服的图片加载（Glide）
 */
public class GlideImageLoader implements UnicornImageLoader {

    private final Context context;

    public GlideImageLoader(Context context) {
        // Keeping the application context stops this loader from holding on to an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 同步加载，只能在子线程调用，主线程返回null
     */
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }
        try {
            // get() blocks until the load ends, which is why the main-thread check above comes
            // first; any failure, including interruption, yields null.
            return Glide.with(context).load(uri).asBitmap().into(size(width), size(height)).get();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        Glide.with(context).load(uri).asBitmap().into(new SimpleTarget<Bitmap>(size(width), size(height)) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (listener != null) {
                    listener.onLoadComplete(resource);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (listener != null) {
                    listener.onLoadFailed(e);
                }
            }
        });
    }

    private static int size(int size) {
        // For example, size(0) or size(-1) gives SIZE_ORIGINAL, while size(200) stays 200.
        return size > 0 ? size : Target.SIZE_ORIGINAL;
    }
}
