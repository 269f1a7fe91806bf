/*
 * Shows a list of images in a full-screen dialog with a swipeable pager, a page indicator and a
 * close button. newInstance packs the images, a flag and a start page into the arguments Bundle.
 * onViewCreated reads them back, picks AttachmentSliderAdapter for serialized Image objects or
 * ImageSliderAdapter for plain strings, and sets the starting page. Each adapter receives the
 * fragment as its SetOnSlideListener, so it can call setSwipeListener to attach a touch listener
 * that dismisses the dialog on a slide. onStart stretches the dialog window to fill the screen and
 * paints its background.
 */
package com.garlero.riseliving.utils

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.ui.base.BaseDialogFragment
import com.garlero.riseliving.utils.listeners.OnSlideViewListeners
import com.garlero.riseliving.utils.listeners.SetOnSlideListener
import kotlinx.android.synthetic.main.fragment_show_image_list.view.*

class LargePhotoListFragment : BaseDialogFragment(), SetOnSlideListener {

    // Holds the inflated layout; it is assigned in onCreateView, so it must not be read before
    // then.
    private lateinit var rootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_show_image_list, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When both lists were passed, the Image list wins, since the string list is only read in
        // the else branch.
        if (arguments != null && arguments!!.containsKey("ATTACHMENT_LIST")) {
            val attachmentList: ArrayList<Image> = ArrayList()
            // The cast to List<Image> is unchecked; addAll copies the elements into a fresh
            // mutable ArrayList for the adapter.
            attachmentList.addAll(arguments?.getSerializable("ATTACHMENT_LIST") as List<Image>)
            if (attachmentList.isNotEmpty()) {
                val imageListAdapter =
                    AttachmentSliderAdapter(
                        view.context,
                        attachmentList,
                        this,
                        arguments?.getBoolean("isLuxerTypeImage") ?: false
                    )
                requireView().vpImages.adapter = imageListAdapter
                requireView().indicator.setIndicatorViewPager(requireView().vpImages)
            }
            // An empty or single-image list hides the indicator; an empty list also leaves the
            // pager without an adapter.
            if (attachmentList.size <= 1) {
                requireView().indicator.gone()
            }
        } else {
            // A null string list leaves the pager without an adapter and the indicator visible.
            val attachmentList = arguments?.getStringArrayList("list")
            if (attachmentList != null) {
                if (attachmentList.isNotEmpty()) {
                    val imageListAdapter =
                        ImageSliderAdapter(
                            view.context,
                            attachmentList,
                            this,
                            arguments?.getBoolean("isLuxerTypeImage") ?: false
                        )
                    requireView().vpImages.adapter = imageListAdapter
                    requireView().indicator.setIndicatorViewPager(requireView().vpImages)
                }
                if (attachmentList.size <= 1) {
                    requireView().indicator.gone()
                }
            }
        }
        // getInt falls back to 0 when the key is absent, so this runs whenever arguments exist; it
        // comes after the adapter is set, so the pager has pages to move to.
        arguments?.getInt("position")?.let {
            requireView().vpImages.currentItem = it
        }
        requireView().close.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        // This is done in onStart because the dialog window exists by then; without it the dialog
        // keeps its default size.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        context?.let { context ->
            dialog?.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context,
                R.color.lightBackground
            )))
        }
    }

    // The captured canDismiss is checked twice: canDismiss reports it to OnSlideViewListeners, and
    // onDismiss checks it again before closing, so a false value keeps the dialog open after any
    // slide.
    override fun setSwipeListener(view: View, parentView: View, canDismiss: Boolean) {
        val decorView: View? = dialog?.window?.decorView
        view.setOnTouchListener(
            OnSlideViewListeners(
                view,
                decorView,
                // Fixed token handed to the swipe listener
                23232,
                object : OnSlideViewListeners.DismissCallbacks {
                    override fun canDismiss(token: Any): Boolean {
                        return canDismiss
                    }

                    override fun onDismiss(view: View, token: Any) {
                        if (canDismiss)
                            dismiss()
                    }
                })
        )
    }

    companion object {
        const val TAG: String = "LargePhotoListFragment"

        /**
         * A null imageUrlList or attachmentList is not stored. A null isLuxerType leaves its key
         * out, so getBoolean later reads false. position is always stored, with a default of 0.
         */
        fun newInstance(
            imageUrlList: ArrayList<String>? = null,
            attachmentList: ArrayList<Image>? = null,
            isLuxerType: Boolean? = false,
            position: Int = 0,
        ): LargePhotoListFragment {
            val largePhotoListFragment = LargePhotoListFragment()
            val bundle = Bundle()
            if (imageUrlList != null) {
                bundle.putStringArrayList("list", imageUrlList)
            }
            if (attachmentList != null) {
                bundle.putSerializable("ATTACHMENT_LIST", attachmentList)
            }
            if (isLuxerType != null) {
                bundle.putBoolean("isLuxerTypeImage", isLuxerType)
            }
            bundle.putInt("position", position)
            largePhotoListFragment.arguments = bundle
            return largePhotoListFragment
        }
    }
}
