/*
 * Answers layout questions from the current locale and the app's resource configuration. The
 * direction queries look at the locale only when AndroidGoUtil.isAndroidGo() is true. Otherwise
 * they give LAYOUT_DIRECTION_UNDEFINED and false.
 */
package app.layout

import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import app.AppContext

class LayoutUtils {
    companion object {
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

        /**
         * Compares the country code ignoring case, so "cn" also matches.
         */
        fun isChinaRegion(): Boolean = "CN".equals(LocaleHelper.getLocale().country, ignoreCase = true)

        private fun configuration(): Configuration = AppContext.getInstance().context.resources.configuration

        // a screen at least 600 dp wide on its shortest side
        fun isTablet(): Boolean {
            return configuration().smallestScreenWidthDp >= 600
        }

        fun isNightMode(): Boolean {
            // `and` binds tighter than `==`, so only the night bits are compared. A uiMode of 0x21
            // (night yes plus normal type) masks to 0x20 and gives true.
            return configuration().uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        }
    }
}
