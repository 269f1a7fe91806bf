/*
 * Shows carousel pages in a ViewPager2 whose height comes from the newInstance argument. Each
 * value from the activity-scoped CarouselViewModel replaces the contents of carouselImages in
 * place, and the adapter is then told. A tapped page opens the full image list at that index in a
 * child fragment.
 */
package com.garlero.riseliving.ui.common.carousel.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.garlero.riseliving.R
import com.garlero.riseliving.ui.common.carousel.model.CarouselImage
import com.garlero.riseliving.ui.common.carousel.view.adapter.ImageCarouselAdapter
import com.garlero.riseliving.ui.common.carousel.viewModel.CarouselViewModel
import com.garlero.riseliving.ui.common.events.listener.OnRecyclerItemClickListener
import com.garlero.riseliving.utils.ViewUtil

/**
 * Swipeable images of a details screen, pageHeight pixels tall. The images come from the
 * activity's CarouselViewModel; a tap opens them full screen.
 */
class ImageCarouselFragment : Fragment(), OnRecyclerItemClickListener {

    /**
     * Filled only by the observer below; onItemClick reads it for the tapped URLs.
     */
    private val carouselImages = ArrayList<CarouselImage>()

    companion object {
        private const val PAGE_HEIGHT = "page_height"

        fun newInstance(pageHeight: Int): ImageCarouselFragment {
            return ImageCarouselFragment().apply {
                arguments = Bundle().apply { putInt(PAGE_HEIGHT, pageHeight) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_image_carousel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment made without newInstance gets height 0, so the pager is laid out with no
        // height.
        val pageHeight = arguments?.getInt(PAGE_HEIGHT) ?: 0
        val vpCarousel = view.findViewById<ViewPager2>(R.id.vpCarousel)
        vpCarousel.layoutParams.height = pageHeight
        val adapter = ImageCarouselAdapter(context, pageHeight, carouselImages, this)
        vpCarousel.adapter = adapter
        // Scoped to the activity, so the details screen that set the images and this fragment
        // share one view model.
        val carouselViewModel = ViewModelProvider(requireActivity()).get(CarouselViewModel::class.java)
        // Observing with the view's lifecycle stops updates once the view is destroyed.
        carouselViewModel.mutableCarouselImage.observe(viewLifecycleOwner) { images ->
            carouselImages.clear()
            carouselImages.addAll(images)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onItemClick(position: Int) {
        // Ignores a position the list no longer holds, e.g. position 3 after the list shrank to 2
        // images.
        if (position < 0 || position >= carouselImages.size) return
        ViewUtil.showBigPhotoListFragment(
            ArrayList(carouselImages.map { it.imageUrl }),
            position,
            childFragmentManager
        )
    }
}
