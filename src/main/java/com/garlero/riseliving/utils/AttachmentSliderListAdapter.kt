/*
 * Feeds a ViewPager with one page per attachment, building each page from the data-bound slide
 * layout and showing either the loaded image or a PDF icon. Image pages load through ViewUtil with
 * the adapter-wide blur flag, and a tap opens the full attachment list at that position. Other
 * pages start PdfViewActivity with the item's URL. Each page's root view is added in
 * instantiateItem, returned as its key, and removed again in destroyItem.
 */
package com.garlero.riseliving.utils

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.SlideImageListBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.ui.staff.reservations.pdfView.PdfViewActivity
import com.garlero.riseliving.visible

class AttachmentSliderListAdapter(
    private val context: Context,
    private val attachmentList: ArrayList<Image>,
    val supportFragmentManager: FragmentManager,
    private val isBlur: Boolean
) : PagerAdapter() {
    /**
     * Created once from the context and reused for every page.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    override fun getCount(): Int {
        return attachmentList.size
    }

    /**
     * The page key is the root view itself, so an identity check matches a key to its view.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    /**
     * The cast holds because instantiateItem returns binding.root, which is a View.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * The layout is inflated with attachToRoot false and then added by hand, so the container
     * receives it exactly once.
     */
    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        val binding = DataBindingUtil.inflate<SlideImageListBinding>(
            inflater, R.layout.slide_image_list,
            view, false
        )
        binding.root.tag = position
       view.addView(binding.root)

        // A non-image attachment is shown as a PDF.
        if (attachmentList[position].isImage()) {
            binding.ivSlideImage.gone()
            binding.viewBgColor.gone()
            binding.image.visible()

            binding.image.scaleType = ImageView.ScaleType.CENTER_CROP
            ViewUtil.loadImageWithBlur(
                attachmentList[position].url,
                binding.image,
                context,
                binding.progressBar,
                isBlur
            )
            binding.image.setOnClickListener {
               // Taps do nothing until the view holds a drawable.
               if (binding.image.drawable != null) {
                    // The whole list goes with the position so the large view can open at the
                    // tapped attachment, for example position 2 of 5.
                    ViewUtil.showBigAttachmentListFragment(
                        attachmentList,
                        position,
                        supportFragmentManager
                    )
                }
            }
        } else {
            binding.ivSlideImage.visible()
            binding.viewBgColor.visible()
            binding.image.gone()
            // The icon is a local resource, so there is no load progress to show.
            binding.progressBar.gone()

            // The params are cast as nullable, so a view with no params keeps its inflated size.
            val lp = binding.ivSlideImage.layoutParams as ViewGroup.LayoutParams?
            lp?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.ivSlideImage.scaleType = ImageView.ScaleType.CENTER

            binding.ivSlideImage.setImageResource(R.drawable.ic_pdf)
            binding.clSlideRoot.setOnClickListener {
                val size = attachmentList.size
                val tag : Int = (position)
                // The size is read when the tap happens: with 3 items, position 2 passes, but if
                // the list has since shrunk to 2, the tap is ignored.
                if (tag >= 0 && size > tag) {
                    val bundle = Bundle()
                    // PdfViewActivity must read the URL under this same key.
                    bundle.putString("pdf_url", attachmentList[position].url)
                    BaseUtil.startActivityWhithoutHistory(context, PdfViewActivity::class.java,bundle)
                }
            }
        }
        return binding.root
    }
}
