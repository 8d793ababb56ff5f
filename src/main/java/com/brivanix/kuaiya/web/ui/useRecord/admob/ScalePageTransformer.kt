/*
 * Shrinks ViewPager pages as they move off centre: full size at position 0, falling linearly to
 * MIN_SCALE one page away, and MIN_SCALE for pages further out.
 */
package com.brivanix.kuaiya.web.ui.useRecord.admob

import android.support.v4.view.ViewPager
import android.view.View
import app.layout.DensityUtil

class ScalePageTransformer : ViewPager.PageTransformer {

    /**
     * The chart width less 16 dp, over that width; a 1000 px width with a 40 px margin gives 0.96,
     * so a page at position 0.5 scales to 0.98.
     */
    private val MIN_SCALE by lazy {
        val width = PieChartPagerAdapter.getChartWidth().toFloat()
        val viewMargin = DensityUtil.dpToPx(16)
        (width - viewMargin) / width
    }

    override fun transformPage(page: View, position: Float) {
        val scale = if (position <= 0f && position >= -1) { // left scroll
            (MIN_SCALE + (((position + 1))) * (1 - MIN_SCALE))
        } else {
            if (position > 0 && position <= 1) {
                (1 - ((position)) * (1 - MIN_SCALE))
            } else
                MIN_SCALE
        }

        page.scaleX = scale
        page.scaleY = scale
    }


}
