/*
 * Builds ViewPager pages for the full-screen carousel, one page per image. ViewPager calls
 * instantiateItem when it needs a page. That method inflates the shared item layout, shows the
 * zoomable image view and hides the plain one, then loads the image at the given screen size. It
 * adds the page to the container and attaches the slide listener. The inflated page itself serves
 * as the page's key, so destroyItem and isViewFromObject both work directly on that view.
 */
package com.garlero.riseliving.ui.common.carousel.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.visible
import com.garlero.riseliving.ui.common.carousel.model.CarouselImage
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.listeners.SetOnSlideListener
import com.garlero.riseliving.utils.views.TouchImageView

import java.util.ArrayList

class FullCarouselImageViewPagerAdapter(
    private val context: Context,
    private val screenWidth: Int,
    private val screenHeight: Int,
    private val carouselImages: ArrayList<CarouselImage>,
    private val slideListener: SetOnSlideListener?,
) : PagerAdapter() {
    /**
     * Created once and reused for every page.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The key is always the layout returned by instantiateItem, so the cast holds and removing
        // it drops the whole page.
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return carouselImages.size
    }

    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        val myImageLayout: View = inflater.inflate(R.layout.list_carousel_image_item, view, false)

        val ibBannerImage = myImageLayout.findViewById<View>(R.id.ivFullCarousel)?.run {
            this as? TouchImageView
        }

        val pbLoader = myImageLayout.findViewById<View>(com.garlero.exchangeeq.R.id.progressBar)?.run {
            this as? ProgressBar
        }

        myImageLayout.findViewById<View>(R.id.ivCarousel)?.also {
            (it as? AppCompatImageView)?.gone()
        }

        ibBannerImage?.visible()

        // Unlike the RecyclerView variant, the context here is non-null, so every page gets a load
        // request.
        ImageLoader.loadResizedImage(
            imageView = ibBannerImage,
            imageUrl = BaseUtil.getBaseUrl(context) + carouselImages[position].imageUrl,
            desiredWidth = screenWidth,
            desiredHeight = screenHeight,
            pbLoader = pbLoader
        )

        // Added at child index 0 with attachToRoot false above, so the page is attached exactly
        // once, here.
        view.addView(myImageLayout, 0)

        // The swipe listener is attached only when a TouchImageView was found; dismissal is
        // enabled and the whole page layout is given as the parent view.
        ibBannerImage?.let {
            slideListener?.setSwipeListener(
                view = it,
                canDismiss = true,
                parentView = myImageLayout
            )
        }

        return myImageLayout
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
}
