/*
 * Describes a drawable resource to load by its id. Two models are equal exactly when their resId
 * matches, and the hash is the id itself, so equality and hashing agree.
 */
package com.brivanix.kuaiya.ws.component.glide.webp

import android.content.Context
import com.bumptech.glide.load.Key
import com.bumptech.glide.signature.ObjectKey

class WebPModel{
    var resId:Int = 0

    /**
     * The key is the resource's full name, not the raw id; getResourceName throws if the id is not
     * found, as with the default 0.
     */
    fun getCacheKey(context: Context, model: WebPModel): Key {
        val resResource = context.applicationContext.resources.getResourceName(model.resId)
        return ObjectKey(resResource)
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            return other is WebPModel && this.resId.equals(other.resId)
        } else {
            return true
        }
    }

    override fun hashCode(): Int {
        return this.resId
    }

    override fun toString(): String {
        return "WebPModel(mResId=" + resId + ")"
    }
}
