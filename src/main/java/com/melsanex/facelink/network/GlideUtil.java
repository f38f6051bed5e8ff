/*
 * Static helpers that load server images into ImageViews with Glide. Each one prefixes the given
 * path with Url.FILE_BASE and first clears any earlier request on the same view, so a reused view
 * does not show a stale image. The variants differ only in placeholder, fade animation, error
 * image, disk caching and whether a rounded-corner or blur transformation is applied. The shared
 * corner radius is read from resources when the class is first loaded.
 */
package com.melsanex.facelink.network;

import com.melsanex.facelink.Url;
import android.content.Context;
import android.widget.ImageView;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideUtil {

    /**
     * 加载原始图片 带渐变 带占位图 圆角
     */
    public static void loadImageWithPlaceHolder(Context context, String url, ImageView target) {
        Glide.clear(target);
        // Rounds all corners by the corner pixel radius with a zero margin. SOURCE caches the
        // downloaded original rather than the transformed result.
        Glide.with(context)
                .load(Url.FILE_BASE + url)
                .placeholder(R.drawable.default_loading)
                .animate(R.anim.load_image_fade)
                .error(R.mipmap.default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new RoundedCornersTransformation(Glide.get(context).getBitmapPool(), corner, 0))
                .into(target);
    }

    /**
     * 加载原始图片 不带占位图 不带默认图
     */
    public static void loadImageWithDefault(Context context, String url, ImageView target) {
        Glide.clear(target);
        // No placeholder, error drawable or disk cache strategy is set, so Glide's defaults apply.
        Glide.with(context)
                .load(Url.FILE_BASE + url)
                .into(target);
    }

    /**
     * 加载原始图片 不带渐变 带默认图
     */
    public static void loadImage(Context context, String url, ImageView target) {
        Glide.clear(target);
        Glide.with(context)
                .load(Url.FILE_BASE + url)
                .error(R.mipmap.default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(target);
    }

    /**
     * 加载Lock图片
     */
    public static void loadLockImage(final Context context, String url, final ImageView target) {
        Glide.clear(target);
        // Blur radius 25.
        Glide.with(context)
                .load(Url.FILE_BASE + url)
                .placeholder(R.drawable.default_loading)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .animate(R.anim.load_image_fade)
                .bitmapTransform(new BlurTransformation(context, Glide.get(context).getBitmapPool(), 25))
                .into(target);
    }

    /**
     * Resolved once through FaceLinkApplication.getInstance() during class initialization, so the
     * application instance must exist before any method here is first called.
     */
    public static int corner = FaceLinkApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.corner_radius);

    public static void loadMessageAvatar(Context mContext, String url, final ImageView target) {
        Glide.clear(target);
        // Lighter blur than loadLockImage (radius 10) and no placeholder.
        Glide.with(mContext)
                .load(Url.FILE_BASE + url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new BlurTransformation(mContext, Glide.get(mContext).getBitmapPool(), 10))
                .into(target);
    }
}
