/*
 * Plays a send sound and animates snapshots of selected grid items flying to the top center of the
 * screen. launch looks up the matching item views on a background executor, then ViewListConsumer
 * calls animateToTarget for each of them on the main thread. Each snapshot is an ImageView added
 * to the window's decor view at the item's window position. It is moved and spun by a 500 ms
 * animation set and removed by FlyAnimationListener afterwards.
 */
package com.brivanix.kuaiya.web.ui.send.anim;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.base.image.BitmapUtils;
import app.base.executor.BackgroundExecutor;
import app.layout.AndroidGoUtil;
import app.layout.DensityUtil;
import app.layout.LayoutUtils;
import app.sound.player.SoundPlayer;

public class SendEffectLauncher {

    static void animateToTarget(Activity activity, View view) {
        // A null snapshot skips the animation for that view only.
        Bitmap bitmap = BitmapUtils.fromView(view);
        if (bitmap == null) {
            return;
        }
        ImageView imageView = new ImageView(activity);
        imageView.setImageBitmap(bitmap);

        boolean rtl = LayoutUtils.Companion.isRtl();

        int[] position = new int[2];
        view.getLocationInWindow(position);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.width = view.getWidth();
        params.height = view.getHeight();
        params.leftMargin = position[0];
        if (rtl && AndroidGoUtil.isRtlSupported()) {
            // The start margin is measured from the right edge. For example, a screen 1080 wide
            // with the item at x 100 and a bitmap 200 wide gives 1080 - 100 - 200 = 780.
            int maginStart = DensityUtil.getInstance().screenWidth - position[0] - bitmap.getWidth();
            params.setMarginStart(maginStart);
        }
        params.topMargin = position[1];

        // The copy flies from the item to the top center of the screen while spinning
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
        // This is the left edge that centers the item horizontally. For example, a screen 1080
        // wide and an item 200 wide give 540 - 100 = 440.
        float targetX = DensityUtil.getInstance().screenWidth / 2 - view.getWidth() / 2;
        int offset = params.leftMargin;
        if (rtl && AndroidGoUtil.isRtlSupported()) {
            offset = params.getMarginStart();
        }
        // x moves by targetX minus the start offset, negated under RTL. y moves up by the item's
        // top plus its height, ending just above the window. For example, an item at y 600 and 200
        // tall moves up 800.
        Animation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE,
                0f, Animation.ABSOLUTE, rtl ? -(targetX - offset) : targetX - offset, Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, -position[1] - params.height);
        translateAnimation.setInterpolator(new AccelerateInterpolator());

        Animation rotateAnimation = new RotateAnimation(
                0f,
                360F,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(500);
        // Fill-after holds the copy at its end state until the listener rewrites its margins.
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new FlyAnimationListener(
                params, targetX, view, imageView, contentView)
        );

        // The copy is attached before its animation starts.
        contentView.addView(imageView, params);
        imageView.startAnimation(animationSet);
    }

    public static void launch(SendListParams params) {
        // The sound plays first, and the lookup and animation follow asynchronously. Setup errors
        // are printed and swallowed, so the sound can play with no animation.
        try {
            playSound(params.activity);
            io.reactivex.Observable.create(new VisibleViewSource(params))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.from(BackgroundExecutor.getInstance().getExecutor()))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ViewListConsumer(params));
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public static void playSound(Context context) {
        SoundPlayer.INSTANCE.play(context);
    }
}
