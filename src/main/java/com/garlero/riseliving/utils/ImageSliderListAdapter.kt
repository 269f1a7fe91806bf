/*
 * Builds ViewPager pages for a list of image URLs from the slide_image_list layout, loading each
 * through ViewUtil.loadImageWithBlur with one blur flag shared by all pages. Tapping an image that
 * holds a drawable opens the whole list at that position through ViewUtil.showBigPhotoListFragment
 * and the given fragment manager. Each root view is added in instantiateItem, returned as its page
 * key, and removed in destroyItem.
 */
package com.garlero.riseliving.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import com.garlero.riseliving.R

class ImageSliderListAdapter(
    private val context: Context,
    private val mList : ArrayList<String>,
    val supportFragmentManager: FragmentManager,
    private val isBlur: Boolean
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
    /**
     * The cast holds because instantiateItem returns the inflated root View.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
     override fun instantiateItem(view: ViewGroup, position: Int): Any {
         // It is inflated without attaching and then added explicitly, so the container receives
         // it once.
         val layout = inflater.inflate(R.layout.slide_image_list, view, false)
        val myImage : ImageView = layout.findViewById(R.id.image) as ImageView
         val progressBar = layout.findViewById(com.garlero.exchangeeq.R.id.progressBar) as ProgressBar
         ViewUtil.loadImageWithBlur(mList[position], myImage, context,progressBar,isBlur)
         view.addView(layout, 0)
        try {
            myImage.setOnClickListener {
                // Taps are ignored while the view has no drawable yet.
                if (myImage.drawable != null) {
                    // The full list and the tapped index are passed, so the large view starts at
                    // that image, for example index 1 of 4.
                    ViewUtil.showBigPhotoListFragment(
                        mList,
                        position,
                        supportFragmentManager
                    )
                }
            }
        } catch (ex: Exception) {
        }
       return layout
    }
}
