package core.app.shared.module.base.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Scale animations for floating buttons and badges.
 */
public class FabAnimator {

    private static final long DURATION = 200L;

    /**
     * Grows the view in from its centre; a view that is already shown is left as it is.
     */
    public static void show(View view) {
        if (view == null || view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).setListener(null).start();
    }

    /**
     * Shrinks the view to its centre, then sets it GONE.
     */
    public static void hide(final View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.clearAnimation();
        view.animate().scaleX(0f).scaleY(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                view.setScaleX(1f);
                view.setScaleY(1f);
            }
        }).start();
    }

    /**
     * Pulses the view count times.
     */
    public static void animate(View view, int count) {
        if (view == null) {
            return;
        }
        view.startAnimation(pulse(count));
    }

    // Pulses until stopAnimation
    public static void startAnimation(View view) {
        if (view == null) {
            return;
        }
        view.startAnimation(pulse(0));
    }

    public static void stopAnimation(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }

    public static void rotate(View view, float degrees, long duration) {
        if (view == null) {
            return;
        }
        view.setRotation(0f);
        view.animate().rotation(degrees).setDuration(duration).start();
    }

    // One pulse grows and shrinks back; count 0 repeats without end
    private static Animation pulse(int count) {
        ScaleAnimation animation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300L);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(count <= 0 ? Animation.INFINITE : count * 2 - 1);
        return animation;
    }
}
