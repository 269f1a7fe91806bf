/*
 * Supplies ViewPager pages for a list of image URLs, inflating slide_image for each one and
 * loading the image through ViewUtil.loadImage while its progress bar is shown. Once a page is
 * added, its image and layout go to the optional slide listener. The root view serves as the page
 * key and is removed in destroyItem.
 */
package com.garlero.riseliving.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.viewpager.widget.PagerAdapter
import com.garlero.riseliving.R
import com.garlero.riseliving.utils.listeners.SetOnSlideListener

class ImageSliderAdapter(
    private val context: Context,
    private val mList : List<String>,
    private val slideListener: SetOnSlideListener?,
    private val isLuxerTypeImage :Boolean = false,
) : PagerAdapter() {
    private val inflater : LayoutInflater
    init {
        inflater = LayoutInflater.from(context)
    }
    override fun getCount(): Int {
        return mList.size
    }
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast holds because instantiateItem returns the inflated root View.
        container.removeView(`object` as View)
    }
     override fun instantiateItem(view: ViewGroup, position: Int): Any {
         val layout = inflater.inflate(R.layout.slide_image, view, false)
        val image : ImageView = layout.findViewById(R.id.image) as ImageView
         val progressBar = layout.findViewById(com.garlero.exchangeeq.R.id.progressBar) as ProgressBar
         ViewUtil.loadImage(mList[position], image, context,false,progressBar,isLuxerTypeImage)
         view.addView(layout, 0)
         // With a null listener, no swipe handling is attached to the page.
         slideListener?.setSwipeListener(image, layout,true)
        return layout
    }
}
