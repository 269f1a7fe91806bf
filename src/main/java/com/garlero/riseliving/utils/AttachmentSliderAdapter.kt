/*
 * Shows each Image attachment as one ViewPager page. Image attachments load into an image view
 * with a progress bar and a swipe listener. Other attachments show a PDF icon that opens
 * PdfViewActivity with the attachment URL. instantiateItem inflates the page, adds it to the
 * container and returns the root view as the page key. isViewFromObject and destroyItem both rely
 * on that key.
 */
package com.garlero.riseliving.utils

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import com.garlero.riseliving.databinding.SlideImageBinding
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.ui.staff.reservations.pdfView.PdfViewActivity
import com.garlero.riseliving.utils.listeners.SetOnSlideListener
import com.garlero.riseliving.visible

class AttachmentSliderAdapter(
    private val context: Context,
    private val attachmentList: List<Image>,
    private val slideListener: SetOnSlideListener?,
    private val isLuxerTypeImage: Boolean = false
) : PagerAdapter() {
    /**
     * Created once from the adapter's context and reused for every page.
     */
    private val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context)
    }

    /**
     * The object is the root view returned by instantiateItem, so this cast and removal undo its
     * addView.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return attachmentList.size
    }

    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        val slideImageBinding =
            DataBindingUtil.inflate<SlideImageBinding>(
                inflater,
                R.layout.slide_image,
                view,
                false
            )
        slideImageBinding.root.tag = position
        // The page is inflated with attachToParent false, so it must be added here explicitly.
        view.addView(slideImageBinding.root)
        if (attachmentList[position].isImage()) {
            slideImageBinding.ivPdf.gone()
            slideImageBinding.image.visible()
            ViewUtil.loadImage(
                attachmentList[position].url, slideImageBinding.image,
                context, false, slideImageBinding.progressBar, isLuxerTypeImage
            )
            // Only image pages register the swipe listener; PDF pages get none.
            slideListener?.setSwipeListener(
                slideImageBinding.image,
                slideImageBinding.clView,
                true
            )
        } else {
            slideImageBinding.progressBar.gone()
            slideImageBinding.image.gone()
            slideImageBinding.ivPdf.visible()
            slideImageBinding.ivPdf.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The position is captured when the page is created. The click is ignored if
                    // it no longer indexes the list.
                    if (position >= 0 && attachmentList.size > position) {
                        val bundle = Bundle()
                        bundle.putString("pdf_url", attachmentList[position].url)
                        // The URL travels to PdfViewActivity under the "pdf_url" key.
                        BaseUtil.startActivityWhithoutHistory(
                            context,
                            PdfViewActivity::class.java, bundle
                        )
                    }
                }
            })
        }
        return slideImageBinding.root
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // A page matches its key only when the key is that same root view.
        return view == `object`
    }
}
