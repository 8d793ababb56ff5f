package app.layout

import android.text.TextUtils
import android.view.View

class LayoutUtils {
    companion object {
        /**
         * The locale direction is used only on Android Go; elsewhere this returns UNDEFINED and
         * isRtl is always false.
         */
        fun getLayoutDirection(): Int {
            return if (AndroidGoUtil.isAndroidGo()) {
                TextUtils.getLayoutDirectionFromLocale(LocaleHelper.getLocale())
            } else {
                View.LAYOUT_DIRECTION_UNDEFINED
            }
        }

        fun isRtl(): Boolean {
            val locale = LocaleHelper.getLocale()
            return AndroidGoUtil.isAndroidGo() && TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL
        }

        fun isChinaRegion(): Boolean = "CN".equals(LocaleHelper.getLocale().country, ignoreCase = true)
    }
}
