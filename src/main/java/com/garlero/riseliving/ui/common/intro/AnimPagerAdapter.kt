/*
 * PagerAdapter that creates a plain ImageView for each slide when the pager asks and removes it
 * when the page is dropped. The page count is the length of the drawable array.
 */
package com.garlero.riseliving.ui.common.intro

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.garlero.riseliving.R

/**
 * One picture per intro slide, in slide order; the texts are swapped by the activity.
 */
class AnimPagerAdapter(private val context: Context) : PagerAdapter() {

    /**
     * Array order is slide order, so adding a drawable here adds a page.
     */
    private val slideImages = intArrayOf(
        R.drawable.intro_slide_1,
        R.drawable.intro_slide_2,
        R.drawable.intro_slide_3,
        R.drawable.intro_slide_4,
        R.drawable.intro_slide_5
    )

    override fun getCount(): Int = slideImages.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        // CENTER_INSIDE keeps each picture whole, scaling it down only when it is larger than the
        // page.
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        imageView.setImageResource(slideImages[position])
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The object is the ImageView that instantiateItem returned, so the cast holds.
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`
}
