/*
 * Supplies the pages of a ViewPager image slider. Each page is inflated from a layout, shows one
 * LayoutImage at a fixed height and the screen width, and shows an optional caption. Image
 * addresses are used as given when isLuxerTypeImage is set and are otherwise appended to the base
 * URL. Tapping a page hands the collected address list and the tapped position to a full-screen
 * photo list.
 */
package com.garlero.riseliving.ui.resident.reservations.newAddonAmenities.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter

import com.garlero.riseliving.getScreenWidth
import com.garlero.riseliving.gone
import com.garlero.riseliving.visible
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.resident.reservations.newAddonAmenities.models.LayoutImage
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.ViewUtil

class LayoutImageSliderListAdapter(
    private val context: Context,
    private val mList: ArrayList<LayoutImage>,
    private val height: Int,
    val supportFragmentManager: FragmentManager,
    private val isBlur: Boolean,
    private val isLuxerTypeImage: Boolean
) : PagerAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Read once at construction and used as the target width of every resized load.
     */
    private var imageWidth: Int = context.getScreenWidth()

    /**
     * Holds every non-null url from mList in list order, and is handed whole to the full-screen
     * viewer.
     */
    private val listStrings = ArrayList<String>()
    init {
        mList.forEach {
            it.url?.let { it1 ->
                listStrings.add(it1)
            }
        }
    }

    /**
     * The object removed here is the page view that instantiateItem returns, which is also why
     * isViewFromObject can compare by equality.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return mList.size
    }

    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        // Inflated without attaching, because the page is inserted into the container explicitly
        // further down.
        val imageLayout = inflater.inflate(R.layout.slide_image_list, view, false)!!
        (imageLayout.findViewById(R.id.image) as ImageView).gone()
        val myImage = imageLayout.findViewById(R.id.ivSlideImage) as AppCompatImageView
        myImage.visible()

        val bar = imageLayout.findViewById(R.id.progressBar) as ProgressBar
        val tvName = imageLayout.findViewById(R.id.tvName) as TextView

        var layoutParams = myImage.layoutParams
        layoutParams?.height = height
        val slideImage = mList[position]
        // The caption is only made visible when there is a name; otherwise it keeps the visibility
        // set in the layout.
        if (!slideImage.name.isNullOrEmpty()) {
            tvName.visible()
            tvName.text = slideImage.name
        }
        ImageLoader.loadResizedImage(
            myImage,
            if (isLuxerTypeImage) slideImage.url else BaseUtil.getBaseUrl(context) + slideImage.url,
            imageWidth,
            height,
            R.drawable.no_image,
            bar
        )
        view.addView(imageLayout, 0)
        try {
            myImage.setOnClickListener {
                // The viewer opens only when the view holds some drawable and the item has a url.
                if (myImage.drawable != null && slideImage.url != null) {
                    ViewUtil.showBigPhotoListFragment(listStrings, position, supportFragmentManager, isLuxerTypeImage)
                }
            }
        } catch (e: Exception) {
        }
        return imageLayout
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

}
