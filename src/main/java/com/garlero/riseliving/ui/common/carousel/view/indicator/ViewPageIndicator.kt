/*
 * Keeps one ImageView dot per pager page. setIndicatorViewPager builds the dots from the adapter's
 * count and registers a page listener, which calls selectDot to redraw every dot on each page
 * change.
 */
package com.garlero.riseliving.ui.common.carousel.view.indicator

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.garlero.riseliving.R

/**
 * Row of dots under an image pager, one per page, the current page's dot highlighted.
 */
class ViewPageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var viewPager: ViewPager? = null

    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            selectDot(position)
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /**
     * Draws one dot per page of the pager's current adapter and follows its page changes.
     */
    fun setIndicatorViewPager(viewPager: ViewPager) {
        // Detaching from a previously set pager first stops its page changes from moving these
        // dots.
        this.viewPager?.removeOnPageChangeListener(pageChangeListener)
        this.viewPager = viewPager
        removeAllViews()
        // The count is read once, so pages added later get no dot until this is called again. A
        // pager without an adapter gets no dots.
        val count = viewPager.adapter?.count ?: 0
        val size = resources.getDimensionPixelSize(R.dimen.dimen_8dp)
        val margin = resources.getDimensionPixelSize(R.dimen.dimen_3dp)
        for (i in 0 until count) {
            val dot = ImageView(context)
            dot.layoutParams = LayoutParams(size, size).apply { setMargins(margin, 0, margin, 0) }
            addView(dot)
        }
        // Example: with 4 pages and current item 2, the third dot is drawn selected and the rest
        // unselected.
        selectDot(viewPager.currentItem)
        viewPager.addOnPageChangeListener(pageChangeListener)
    }

    private fun selectDot(position: Int) {
        // A position past the last dot leaves every dot unselected.
        for (i in 0 until childCount) {
            (getChildAt(i) as ImageView).setImageResource(
                if (i == position) R.drawable.indicator_dot_selected else R.drawable.indicator_dot_unselected
            )
        }
    }
}
