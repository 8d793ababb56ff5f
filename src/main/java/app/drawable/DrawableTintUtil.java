package app.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import app.AppContext;
import app.core.v.StateListEntry;

/**
 * Loads vector drawables and tints them with colour resources.
 */
public class DrawableTintUtil {

    private static Context context() {
        return AppContext.getInstance().getContext();
    }

    public static VectorDrawableCompat getDrawable(int drawableRes) {
        Context context = context();
        return VectorDrawableCompat.create(context.getResources(), drawableRes, context.getTheme());
    }

    /**
     * Each call gives a new drawable, so tinting one does not change the others.
     */
    public static VectorDrawableCompat getTintedDrawable(int drawableRes, int colorRes) {
        VectorDrawableCompat drawable = getDrawable(drawableRes);
        if (drawable != null) {
            drawable.mutate();
            drawable.setTint(ContextCompat.getColor(context(), colorRes));
        }
        return drawable;
    }

    /**
     * Entries are matched in order, so the empty state set must come last.
     */
    public static StateListDrawable stateList(StateListEntry[] entries) {
        Context context = context();
        StateListDrawable stateListDrawable = new StateListDrawable();
        for (StateListEntry entry : entries) {
            Drawable drawable = ContextCompat.getDrawable(context, entry.drawableRes);
            if (drawable == null) {
                continue;
            }
            if (entry.color != null) {
                drawable = DrawableCompat.wrap(drawable.mutate());
                DrawableCompat.setTint(drawable, Color.parseColor(entry.color));
            } else if (entry.colorRes != 0) {
                drawable = DrawableCompat.wrap(drawable.mutate());
                DrawableCompat.setTint(drawable, ContextCompat.getColor(context, entry.colorRes));
            }
            stateListDrawable.addState(entry.states, drawable);
        }
        return stateListDrawable;
    }
}
