/*
 * Static helpers that hand each load to Glide with the same placeholder-and-error options, adding
 * circle crop, rounded corners or forced GIF decoding where asked. Video thumbnails work
 * differently: the first frame is read with MediaMetadataRetriever on a two-thread pool, kept in a
 * 20-entry in-memory LRU keyed by the video string, and posted back to the main thread. A tag on
 * the view records the latest video requested, so a late frame from an earlier bind is dropped.
 */
package com.evterio.base.ui.image;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evterio.base.R;
import com.evterio.base.utils.DPUtils;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images into ImageViews with Glide. placeholder is a drawable shown while loading and when
 * the load fails (0 for none).
 */
public class ImageBinder {

    /**
     * Two threads, so at most two frame reads run at once and any further ones queue.
     */
    private static final ExecutorService frameExecutor = Executors.newFixedThreadPool(2);
    /**
     * LruCache's default sizeOf is 1, so the capacity is twenty bitmaps whatever their pixel size.
     */
    private static final LruCache<String, Bitmap> frames = new LruCache<>(20);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static RequestOptions options(int placeholder) {
        return new RequestOptions().placeholder(placeholder).error(placeholder);
    }

    public static void bind(ImageView imageView, String url, int placeholder) {
        Glide.with(imageView).load(url).apply(options(placeholder)).into(imageView);
    }

    public static void bindCircleImage(ImageView imageView, String url, int placeholder) {
        Glide.with(imageView).load(url).apply(options(placeholder).circleCrop()).into(imageView);
    }

    public static void bindRoundImage(ImageView imageView, String url, int placeholder, int radiusDp) {
        // The dp radius is converted to pixels and held at 1 or more, because Glide's
        // RoundedCorners accepts only positive radii; a radiusDp of 0 still yields a 1 px
        // rounding.
        Glide.with(imageView).load(url)
                .apply(options(placeholder).transform(new RoundedCorners(Math.max(1, DPUtils.dp2px(radiusDp)))))
                .into(imageView);
    }

    /** A network image that may be an animated GIF (it then plays). */
    public static void bindGifFromNet(ImageView imageView, String url, int placeholder) {
        Glide.with(imageView).load(url).apply(options(placeholder)).into(imageView);
    }

    public static void bindLocalGif(ImageView imageView, int gifRes, int placeholder) {
        Glide.with(imageView).asGif().load(gifRes).apply(options(placeholder)).into(imageView);
    }

    /**
     * Shows a frame from the start of the video at videoUrl (a URL or a local path), read off the
     * main thread; the placeholder shows until then, and stays when no frame can be read.
     */
    public static void bindThumbFromVideo(final ImageView imageView, final String videoUrl, int placeholder) {
        // Cancels any Glide load still aimed at this view, so it cannot later overwrite the
        // placeholder or the frame.
        Glide.with(imageView).clear(imageView);
        imageView.setImageResource(placeholder);
        // Tagged before the early returns, so a pending frame for a previous video sees a mismatch
        // even when this bind is for an empty or null url.
        imageView.setTag(R.id.image_binder_video, videoUrl);
        if (videoUrl == null || videoUrl.isEmpty()) {
            return;
        }
        Bitmap cached = frames.get(videoUrl);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        frameExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap frame = readFrame(videoUrl);
                if (frame == null) {
                    return;
                }
                // Cached even if the view has been rebound meanwhile, so a later bind of the same
                // video shows it at once.
                frames.put(videoUrl, frame);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been rebound to another video meanwhile.
                        if (videoUrl.equals(imageView.getTag(R.id.image_binder_video))) {
                            imageView.setImageBitmap(frame);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap readFrame(String videoUrl) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // setDataSource(String) takes a file path, so http(s) URLs go through the overload
            // that takes a header map, here empty.
            if (videoUrl.startsWith("http://") || videoUrl.startsWith("https://")) {
                retriever.setDataSource(videoUrl, new HashMap<String, String>());
            } else {
                retriever.setDataSource(videoUrl);
            }
            // Frame at time 0 microseconds; this overload uses the closest sync frame.
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            // release() is guarded too, so an exception there cannot replace the frame or the null
            // being returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
