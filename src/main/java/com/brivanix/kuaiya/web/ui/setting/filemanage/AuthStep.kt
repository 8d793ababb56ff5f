/*
 * Pairs an image resource id with a text resource id and gives them value semantics: equal ids
 * mean equal objects and equal hashes.
 */
package com.brivanix.kuaiya.web.ui.setting.filemanage

class AuthStep(val mImageResId: Int, val mTextResId: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other is AuthStep) {

            if (this.mImageResId != other.mImageResId || this.mTextResId != other.mTextResId) {
                return false
            }

        } else {
            return false
        }

        return true
    }

    /**
     * Combines both ids as 31 * image id + text id, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = mImageResId
        result = 31 * result + mTextResId
        return result
    }

    override fun toString(): String {
        return "AuthStep(mImageResId=$mImageResId, mTextResId=$mTextResId)"
    }
}
