/*
 * Returns Glide's request manager for a context or a FragmentActivity, cast to GlideRequests so
 * callers get loadPath, loadFile and the app's builder type.
 */
package com.brivanix.kuaiya.ws.component.glide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideHelper {

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }
}
