/*
 * Pages through a list of files, one page per file, showing each in either a GIF view or a
 * PhotoView. Still images come from a bitmap cache sized to the screen width and imageHeight, and
 * LoadBitmapTask decodes them in the background on a miss. GIFs load through GifLoadTask, and
 * small ones are enlarged by setInitialScale. Taps on a GIF page reach handleImageClick, which
 * zooms between scale 1 and the Float kept in the GIF view's tag. Removing or clearing items also
 * drops cached bitmaps.
 */
package com.brivanix.kuaiya.ws.component.fragment.preview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import app.base.executor.BackgroundExecutor;
import app.base.file.FileUtils;
import app.layout.DensityUtil;
import app.base.task.AsyncLoadTask;
import app.core.DialogLayoutResources;
import app.core.DialogViewIds;
import app.adapter.ListPagerAdapter;
import app.core.cache.BitmapCache;

import com.brivanix.kuaiya.ws.component.view.actionView.ActionView;
import com.brivanix.kuaiya.ws.component.view.photoview.PhotoView;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;

import java.io.File;
import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class PreviewAdapter extends ListPagerAdapter<File> {
    private final BitmapCache<File> bitmapCache;
    /**
     * Vertical room for an image in pixels. It sets the cache size together with the screen width
     * and is used in every fit-scale calculation.
     */
    private final int imageHeight;

    /**
     * Time of an unmatched first tap, or 0 when none is pending. It is one value for the whole
     * adapter, not one per page.
     */
    private long lastClickTime = 0;

    PreviewAdapter(Context context) {
        super(context);
        // Worked example: screen height 1920 with bars of 72, 144, 144 and 126 px, plus 48 px for
        // the 16 dp, gives 1920 - 534 = 1386.
        DensityUtil du = DensityUtil.getInstance();
        // height left for the image once the status, title, action and navigation bars are taken off
        imageHeight = du.screenHeight - du.getStatusBarHeight() - TitleView.getHeightInPx()
                - ActionView.getHeightInPx() - DensityUtil.getNavigationBarHeight() - DensityUtil.dpToPx(8 * 2);
        bitmapCache = new BitmapCache<File>(du.screenWidth, imageHeight,
                false, true, null);
        bitmapCache.setCacheEnabled(true);
    }

    /**
     * Acts only from exactly scale 1, animating both axes over 300 ms to the tag value. The tag is
     * already a Float because updateZoomTag, which also acts only at scale 1, ran just before.
     */
    private void animateZoomIn(final GifImageView imageView) {

        if (imageView.getScaleX() == 1.0f) {
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f, (Float) imageView.getTag());
            scaleXAnim.setDuration(300);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f, (Float) imageView.getTag());
            scaleYAnim.setDuration(300);
            scaleXAnim.start();
            scaleYAnim.start();
        }
    }

    /**
     * Keeps the smaller screen-to-view ratio so the zoomed view fits both ways. For example, a
     * 540x360 view with width 1080 and imageHeight 1386 gives min(2.0, 3.85) = 2.0. The tag is
     * refreshed only at scale 1, so zooming out reuses the factor that zoomed in.
     */
    private void updateZoomTag(final GifImageView imageView) {
        float hd;
        float wd = (float) DensityUtil.getInstance().screenWidth / imageView.getWidth();
        hd = (float) imageHeight / imageView.getHeight();
        if (imageView.getScaleX() == 1.0f)
            imageView.setTag(wd > hd ? hd : wd);
    }


    /**
     * Reverses the zoom from the tag value back to 1 over 300 ms. A GIF enlarged by
     * setInitialScale also returns to its natural size this way.
     */
    private void animateZoomOut(final GifImageView imageView) {
        if (imageView.getScaleX() > 1.0f) {
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(imageView, "scaleX", (Float) imageView.getTag(), 1.0f);
            scaleXAnim.setDuration(300);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(imageView, "scaleY", (Float) imageView.getTag(), 1.0f);
            scaleYAnim.setDuration(300);
            scaleXAnim.start();
            scaleYAnim.start();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View layout = View.inflate(getContext(), DialogLayoutResources.pageritem_preview, null);
        PhotoView imageView = (PhotoView) layout.findViewById(DialogViewIds.photoview);
        final GifImageView gifImageView = (GifImageView) layout.findViewById(DialogViewIds.gifimageview);
        View progressBar = layout.findViewById(DialogViewIds.progresswheel);
        if (FileUtils.isGif(getItem(position))) {
            gifImageView.setVisibility(View.VISIBLE);
            // The tap listener covers the whole page layout and carries the GIF view to be zoomed.
            layout.setOnClickListener(new ImageClickListener(this, gifImageView));
            // If a load fails to start, the error is printed and the page is still added, empty.
            try {
                new GifLoadTask(this, getActivity(), gifImageView, progressBar, gifImageView).executeOnExecutor(BackgroundExecutor.getInstance().getExecutor(), getItem(position));
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.enable();
            imageView.setOnClickListener(clickListener);
            File file = getItem(position);
            Bitmap bitmap = bitmapCache.getBitmap(file);
            // A cache hit is shown at once without touching the progress wheel; a miss is decoded
            // off the main thread.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                try {
                    new LoadBitmapTask(this, imageView, progressBar).executeOnExecutor(BackgroundExecutor.getInstance().getExecutor(), file);
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        }
        container.addView(layout);
        return layout;
    }

    /**
     * Forwards every tap first, then looks for a double tap. For example, taps at 1000 and 1300 ms
     * are 300 ms apart, which is under 500, so lastClickTime resets to 0 and the view zooms out if
     * enlarged, otherwise in. Taps at 1000 and 1700 ms are 700 ms apart, so 1700 becomes the new
     * first tap.
     */
    void handleImageClick(View v, final GifImageView imageView) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }

        updateZoomTag(imageView);
        if (lastClickTime == 0) {
            lastClickTime = System.currentTimeMillis();
        } else {
            long now = System.currentTimeMillis();
            if ((now - lastClickTime) < 500) {//双击动画
                lastClickTime = 0;
                if (imageView.getScaleX() > 1) {
                    animateZoomOut(imageView);
                } else {
                    animateZoomIn(imageView);
                }
            } else {
                lastClickTime = now;
            }
        }
    }


    /**
     * Decodes a still image through the adapter's cache. It holds the view and wheel weakly and
     * reaches the adapter through getTarget, so a result arriving after they are gone is dropped.
     */
    private static class LoadBitmapTask extends AsyncLoadTask<PreviewAdapter, File, Void, Bitmap> {
        private final WeakReference<PhotoView> imageRef;
        private final WeakReference<View> progressRef;

        LoadBitmapTask(PreviewAdapter host, PhotoView imageView, View progressBar) {
            super(host);
            imageRef = new WeakReference<>(imageView);
            progressRef = new WeakReference<>(progressBar);
        }

        @Override
        protected void onPreExecute() {
            View progressBar = progressRef.get();
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Bitmap doInBackground(File... params) {
            PreviewAdapter adapter = getTarget();
            if (adapter != null && adapter.bitmapCache != null) {
                return adapter.bitmapCache.decodeBitmap(params[0]);
            }
            return null;
        }

        @Override
        protected void onResult(Bitmap bm) {
            PreviewAdapter adapter = getTarget();
            if (adapter == null) return;
            PhotoView imageView = imageRef.get();
            if (imageView != null && bm != null) {
                View progressBar = progressRef.get();
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                imageView.setImageBitmap(bm);
                // The PhotoView's tag holds the Bitmap, while the GIF view's tag holds a Float
                // scale.
                imageView.setTag(bm);
            }
        }
    }

    /**
     * Acts only when the GIF is smaller than the area on both axes, enlarging it at once by the
     * smaller ratio. For example, 200x150 with width 1080 and imageHeight 1386 gives min(5.4,
     * 9.24) = 5.4. Larger GIFs stay at scale 1 with no tag until a tap sets one.
     */
    void setInitialScale(final GifImageView imageView, final GifDrawable d) {
        if (d.getIntrinsicWidth() < DensityUtil.getInstance().screenWidth && d.getIntrinsicHeight() < imageHeight) {
            float wd = (float) DensityUtil.getInstance().screenWidth / d.getIntrinsicWidth();
            float hd = (float) imageHeight / d.getIntrinsicHeight();
            imageView.setTag(wd > hd ? hd : wd);
            imageView.setScaleX((Float) imageView.getTag());
            imageView.setScaleY((Float) imageView.getTag());
        }
    }

    public void removeItem(File item) {
        super.removeItem(item);
        // Evicting stops the cache from holding a bitmap for a file that is no longer paged.
        bitmapCache.evict(item);
    }

    @Override
    public void clearItems() {
        super.clearItems();
        bitmapCache.clear();
    }
}
