/*
 * Binds a list of Message items into rows whose layout and binding logic are both chosen by the
 * single `type` string, so every row in one adapter uses the same layout. Each bind starts by
 * clearing the row's image container, then builds image views from the first non-empty source in
 * this order: server paths in imageList (prefixed with the base URL), in-memory bitmaps in
 * bitmapList, then content URIs in imageListUri, which are decoded with ViewUtil.getBitmap. Taps
 * on any of these images are reported through AdapterListener.onClickPhoto. Remote images send the
 * full URL with a null bitmap, and local ones send an empty string with the bitmap. Callers must
 * call setListener before taps can do anything.
 */
package com.garlero.riseliving.ui.resident.community.marketplaceDetails

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.visible
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.staff.reservations.pdfView.PdfViewActivity
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.CircularImageView
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.views.ExpandCollapseTextView

/**
 * The type string selects one of three modes: "PACKAGE", "BOOKED_RESERVATION_DETAIL", or anything
 * else (default "OTHER"), which falls through to the item_comment layout and commentDataForOther.
 */
class CommentAdapter(
    var data: List<Message>,
    val context: Context,
    val activity: BaseActivity,
    internal val supportFragmentManager: FragmentManager,
    private val type: String = "OTHER",
) : RecyclerView.Adapter<CommentAdapter.ViewHolder>() {

    /**
     * Stays null until setListener is called; every click handler reaches it through a safe call,
     * so image taps are ignored until a listener is set.
     */
    internal var adapterListener: AdapterListener? = null

    fun setListener(listener: AdapterListener) {
        this.adapterListener = listener
    }

    /**
     * Callers get exactly one usable source per tap: a full URL with a null bitmap for server
     * images, or an empty string with a bitmap (possibly null from URI decoding) for local images.
     */
    interface AdapterListener {
        fun onClickPhoto(url: String, bitmap: Bitmap?)
    }

    /**
     * viewType is ignored; the layout depends only on type, and onBindViewHolder branches on the
     * same strings so each binder meets the layout it expects.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (type) {
            "PACKAGE" -> ViewHolder(parent.inflate(R.layout.package_item_comment,false))
            "BOOKED_RESERVATION_DETAIL" -> ViewHolder(parent.inflate(R.layout.list_item_comment, false))
            else -> ViewHolder(parent.inflate(R.layout.item_comment,false))
        }
    }

    override fun getItemCount() = data.size

    /**
     * Binding is dispatched on the same type checks as onCreateViewHolder, so a holder is never
     * bound by a binder written for another layout.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = data[position]

        when (type) {
            "PACKAGE" -> {
                commentDataForPackage(holder, item)
            }

            "BOOKED_RESERVATION_DETAIL" -> {
                commentDataForBookedReservationDetail(holder, item)
            }

            else -> {
                commentDataForOther(holder, item)
            }
        }
    }

    /**
     * The MATCH_PARENT/WRAP_CONTENT values passed in are overwritten by a fixed 150dp square; for
     * example, at a display density of 2.0 that is 300x300 px. Every caller here uses the default,
     * so the 4dp start margin is always applied.
     */
    private fun createImageView(isMarginRequired: Boolean = true): ImageView {
        val imageView = ImageView(context)
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150f.toFloat(), context.resources.displayMetrics).toInt()
        lp.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150f.toFloat(), context.resources.displayMetrics).toInt()
        lp.topMargin = ViewUtil.dpToPx(4, context)
        if (isMarginRequired) {
            lp.marginStart = ViewUtil.dpToPx(4, context)
        }
        imageView.layoutParams = lp
        imageView.adjustViewBounds = true
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP

        return imageView
    }

    /**
     * Reassigning lp.width to itself keeps it at MATCH_PARENT, so package thumbnails span the row
     * at a fixed 70dp height with margins taken from dimension resources.
     */
    private fun createPackageImageView(): ImageView {
        val imageView = ImageView(context)
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70f.toFloat(), context.resources.displayMetrics).toInt()
        val width = lp.width
        lp.width = width
        lp.height = height
        lp.topMargin = context.resources.getDimensionPixelSize(R.dimen.dimen_10dp)
        lp.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.dimen_5dp)
        lp.marginStart = context.resources.getDimensionPixelSize(R.dimen.dimen_10dp)
        lp.marginEnd = context.resources.getDimensionPixelSize(R.dimen.dimen_18dp)
        imageView.layoutParams = lp
        imageView.adjustViewBounds = true
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return imageView
    }

    /**
     * Shows the author's full name and either the attached images or the comment text.
     */
    private fun commentDataForBookedReservationDetail(holder: ViewHolder, item: Message) {
        holder.tvUserName?.text = "${item.firstName} ${item.lastName}"
        // Holders are recycled, so without this clear a row would keep the previous item's images
        // and then add more.
        holder.imageCont?.removeAllViews()
        if (!item.imageList.isNullOrEmpty()) {
            holder.imageCont?.visible()
            item.imageList?.forEachIndexed { index, url ->
                val imageView = createImageView()
                // Each image is requested resized to 200dp by 200dp, even though the view that
                // shows it is 150dp square.
                ImageLoader.loadImageResizeWithCircularPlaceHolder(imageView,
                    BaseUtil.getBaseUrl(context)+ url,
                    context.resources.getDimensionPixelSize(R.dimen.dimen_200dp),
                    context.resources.getDimensionPixelSize(R.dimen.dimen_200dp))
                imageView.setOnClickListener {
                    // Rebuilds the full URL from the base URL and the same list entry at this
                    // index, and passes a null bitmap.
                    adapterListener?.onClickPhoto(BaseUtil.getBaseUrl(context) + item.imageList?.get(index), null)
                }
                holder.imageCont?.addView(imageView)
            }
        } else if (!item.bitmapList.isNullOrEmpty()) {
            holder.imageCont?.visible()
            item.bitmapList?.forEach {bitmap ->
                val imageView = createImageView()
                // If setting the bitmap throws, the user sees the image-too-large alert, and the
                // empty image view is still added and still clickable.
                try {
                    imageView.setImageBitmap(bitmap)
                } catch (e: Exception) {
                    activity.showDialogAlert(context.getString(R.string.common_image_too_large_message), context.getString(R.string.common_alert))
                }
                imageView.setOnClickListener {
                    adapterListener?.onClickPhoto("", bitmap)
                }
                holder.imageCont?.addView(imageView)
            }
        } else if (!item.imageListUri.isNullOrEmpty()) {
            holder.imageCont?.visible()
            item.imageListUri?.forEach {

                // The decoded bitmap may be null; it is set on the view and passed to the click
                // callback as it is.
                val bitmap: Bitmap? = ViewUtil.getBitmap(context.contentResolver, it)
                val imageView = createImageView()
                imageView.setImageBitmap(bitmap)
                    imageView.setOnClickListener {
                        adapterListener?.onClickPhoto("", bitmap)
                    }
                    holder.imageCont?.addView(imageView)
            }
        } else {
            holder.imageCont?.removeAllViews()
            holder.imageCont?.gone()
        }

        // A non-empty message hides the image container that was just filled, so images stay
        // visible only for comments with an empty message.
        if (item.message.isNotEmpty()) {
            holder.imageCont?.gone()
            holder.tvComment?.visible()
            holder.tvComment?.displayExpandableText(item.message)
        }else{
            holder.tvComment?.gone()
        }
    }

    /**
     * isBackground picks between two presentations: true shows a full comment card (name,
     * expandable text, thumbnail strip), and false shows a compact entry whose message goes into
     * tvTime, with an optional signature image.
     */
    private fun commentDataForPackage(holder: ViewHolder, item: Message) {
        if (item.isBackground) {
            holder.constraintLayoutTop?.visible()
            holder.ivSignature?.gone()
            holder.tvTime?.gone()
            // Only visibility depends on emptiness; displayExpandableText is still called with the
            // message either way.
            if (item.message.isNullOrEmpty()) {
                holder.tvComment?.gone()
            } else {
                holder.tvComment?.visible()
            }
            holder.tvComment?.displayExpandableText(item.message)
            val userFullName = "${item.firstName} ${item.lastName}"
            holder.tvUserName?.text = userFullName

            holder.imageCont?.removeAllViews()
            // Same three-source order as the other binders, but thumbnails come from
            // createPackageImageView. Unlike the booked-reservation binder, the container's
            // visibility is not changed here.
            if (!item.imageList.isNullOrEmpty()) {
                item.imageList?.forEachIndexed { index, url ->
                    val imageView = createPackageImageView()
                    ImageLoader.loadImageResizeWithCircularPlaceHolder(
                        imageView,
                        BaseUtil.getBaseUrl(context) + url,
                        context.resources.getDimensionPixelSize(R.dimen.dimen_200dp),
                        context.resources.getDimensionPixelSize(R.dimen.dimen_200dp)
                    )
                    imageView.setOnClickListener {
                        adapterListener?.onClickPhoto(BaseUtil.getBaseUrl(context) + item.imageList?.get(index), null)
                    }
                    holder.imageCont?.addView(imageView)
                }
            } else if (!item.bitmapList.isNullOrEmpty()) {
                // Inside the click lambda the view argument is named _, so `it` still refers to
                // the bitmap from this iteration.
                item.bitmapList?.forEach {
                    val imageView = createPackageImageView()
                    try {
                        imageView.setImageBitmap(it)
                    } catch (e: Exception) {
                        activity.showDialogAlert(context.getString(R.string.common_image_too_large_message), context.getString(R.string.common_alert))
                    }
                    imageView.setOnClickListener { _ ->
                        adapterListener?.onClickPhoto("", it)
                    }
                    holder.imageCont?.addView(imageView)
                }
            } else if (!item.imageListUri.isNullOrEmpty()) {
                item.imageListUri?.forEach {
                    val bitmap: Bitmap? = ViewUtil.getBitmap(context.contentResolver, it)
                    val imageView = createPackageImageView()
                    imageView.setImageBitmap(bitmap)
                    imageView.setOnClickListener {
                        adapterListener?.onClickPhoto("", bitmap)
                    }
                    holder.imageCont?.addView(imageView)
                }
            } else {
                holder.imageCont?.removeAllViews()
            }
        } else {
            // In the compact form the message text goes into tvTime rather than tvComment, and the
            // top card section is hidden.
            holder.tvTime?.text = item.message
            holder.tvTime?.visible()
            holder.constraintLayoutTop?.gone()
            if (!item.imageList.isNullOrEmpty()) {
                holder.ivSignature?.visible()
                // Every entry loads into the same ivSignature and replaces its click listener, so
                // a tap reports the URL of the last entry in imageList.
                item.imageList?.forEachIndexed { index, url ->
                    ImageLoader.loadImageResizeWithCircularPlaceHolder(holder.ivSignature,
                        BaseUtil.getBaseUrl(context)+url,
                        context.resources.getDimensionPixelSize(R.dimen.dimen_200dp),
                        context.resources.getDimensionPixelSize(R.dimen.dimen_200dp))
                    holder.ivSignature?.setOnClickListener {
                        adapterListener?.onClickPhoto(BaseUtil.getBaseUrl(context) + item.imageList?.get(index), null)
                    }
                }
            } else if (!item.bitmapList.isNullOrEmpty()) {
                holder.ivSignature?.visible()
                // As with imageList, each bitmap overwrites the one before it on ivSignature, and
                // only the last bitmap's listener stays.
                item.bitmapList?.forEach {
                    try {
                        holder.ivSignature?.setImageBitmap(it)
                    } catch (e: Exception) {
                        activity.showDialogAlert(context.getString(R.string.common_image_too_large_message), context.getString(R.string.common_alert))
                    }
                    holder.ivSignature?.setOnClickListener { _ ->
                        adapterListener?.onClickPhoto("", it)
                    }
                }
            } else if (!item.imageListUri.isNullOrEmpty()) {
                holder.ivSignature?.visible()
                // Each URI is decoded and set on the one signature view in turn, so the last URI's
                // bitmap and listener are what stay on the view.
                item.imageListUri?.forEach {
                    val bitmap: Bitmap? = ViewUtil.getBitmap(context.contentResolver, it)
                    holder.ivSignature?.setImageBitmap(bitmap)
                    holder.ivSignature?.setOnClickListener {
                        adapterListener?.onClickPhoto("", bitmap)
                    }
                }
            }
        }
    }

    /**
     * Default binder: shows the text, display name, formatted time and avatar, then either one
     * document tile or the image attachments.
     */
    private fun commentDataForOther(holder: ViewHolder, item: Message) {
        holder.tvComment?.displayExpandableText(item.message)
        holder.tvUserName?.text = item.getUserDisplayName()
        holder.tvTime?.text = TimeUtil.getDateFromLists(item.time)
        holder.imageCont?.removeAllViews()

        // The avatar loads with the item's symbol name and the avatar progress bar, both passed to
        // ViewUtil.loadAvatarImage.
        ViewUtil.loadAvatarImage(item.avatar, item.getSymbolName(), holder.ivAvatar, context, holder.progressBarAvatar)

        // A document, local or remote, takes precedence over images; when either document field is
        // set, imageList, bitmapList and imageListUri are not shown for this row.
        if (item.documentUri != null || !item.documentUrl.isNullOrEmpty()) {
            holder.imageCont?.visible()
            val imageView = ImageView(context)
            // The document tile gets its own fixed 190x140dp size from dimension resources instead
            // of using createImageView.
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.height = context.resources.getDimensionPixelSize(R.dimen.dimen_140dp)
            lp.width = context.resources.getDimensionPixelSize(R.dimen.dimen_190dp)
            imageView.layoutParams = lp
            imageView.adjustViewBounds = true
            imageView.scaleType = ImageView.ScaleType.CENTER
            // An empty URL is passed with the ic_pdf drawable as placeholder, sized 190dp by
            // 140dp.
            ImageLoader.loadImageWithResizePlaceholder(imageView,
                "",
                R.drawable.ic_pdf,
                context.resources.getDimensionPixelSize(R.dimen.dimen_190dp),
                context.resources.getDimensionPixelSize(R.dimen.dimen_140dp))
            imageView.setOnClickListener {
                val  bundle = Bundle()
                // The bundle key depends on the source: a local documentUri goes under
                // "PDF_CONTENT_URI", otherwise documentUrl goes under "pdf_url". When both are
                // set, the URI is used.
                if (item.documentUri!=null)
                    bundle.putString("PDF_CONTENT_URI", item.documentUri?.toString())
                else
                    bundle.putString("pdf_url", item.documentUrl)
                // Opens PdfViewActivity through BaseUtil.startActivityWhithoutHistory with the
                // bundle built above.
                BaseUtil.startActivityWhithoutHistory(context, PdfViewActivity::class.java, bundle)
            }
            holder.imageCont?.addView(imageView)
        }
        else {
            // In this branch the container is cleared but its visibility is never set, so it keeps
            // whatever state the holder's init or layout gave it.
            if (!item.imageList.isNullOrEmpty()) {
                item.imageList?.forEachIndexed { index, url ->
                    val imageView = createImageView()
                    ImageLoader.loadImageResizeWithCircularPlaceHolder(imageView,
                        BaseUtil.getBaseUrl(context)+ url,
                        context.resources.getDimensionPixelSize(R.dimen.dimen_200dp),
                        context.resources.getDimensionPixelSize(R.dimen.dimen_200dp))
                    imageView.setOnClickListener {
                        adapterListener?.onClickPhoto(BaseUtil.getBaseUrl(context) + item.imageList?.get(index), null)
                    }
                    holder.imageCont?.addView(imageView)
                }
            } else if (!item.bitmapList.isNullOrEmpty()) {
                item.bitmapList?.forEach {
                    val imageView = createImageView()
                    try {
                        imageView.setImageBitmap(it)
                    } catch (e: Exception) {
                        activity.showDialogAlert(context.getString(R.string.common_image_too_large_message), context.getString(R.string.common_alert))
                    }
                    imageView.setOnClickListener { _ ->
                        adapterListener?.onClickPhoto("", it)
                    }
                    holder.imageCont?.addView(imageView)
                }
            } else if (!item.imageListUri.isNullOrEmpty()) {
                item.imageListUri?.forEach {
                    val bitmap: Bitmap? = ViewUtil.getBitmap(context.contentResolver, it)
                    val imageView = createImageView()
                    imageView.setImageBitmap(bitmap)
                    imageView.setOnClickListener {
                        adapterListener?.onClickPhoto("", bitmap)
                    }
                    holder.imageCont?.addView(imageView)
                }
            } else {
                holder.imageCont?.removeAllViews()
            }
        }
    }

    /**
     * Every view is looked up with a safe cast, so any view missing from the inflated layout is
     * null; the binders use safe calls throughout, which lets this one holder serve all three
     * layouts.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val constraintLayoutTop = itemView.findViewById<View>(R.id.constraintLayout3) as? ConstraintLayout
        val tvComment = itemView.findViewById<View>(R.id.tvComment) as? ExpandCollapseTextView
        val tvUserName = itemView.findViewById<View>(R.id.tvUserName) as? TextView
        val tvTime = itemView.findViewById<View>(R.id.tvTime) as? TextView
        val ivAvatar = itemView.findViewById<View>(R.id.ivAvatar) as? CircularImageView
        val progressBarAvatar = itemView.findViewById<View>(R.id.progressBarAvatar) as? ProgressBar
        val ivSignature = itemView.findViewById<View>(R.id.ivSignature) as? ImageView
        val imageCont = itemView.findViewById<View>(R.id.image_cont) as? LinearLayout

        /**
         * tvCommentTime also acts as a marker: init uses whether it was found to decide which
         * views start hidden.
         */
        var ivUserProfile: CircularImageView? = itemView.findViewById<View>(R.id.ivUserProfile) as? CircularImageView
        var tvCommentTime: TextView? = itemView.findViewById<View>(R.id.tvCommentTime) as? TextView
        val pbCommentLoading = itemView.findViewById<View>(R.id.pbCommentLoading) as? ProgressBar
        init {
            // Layouts that have a comment time start with these views hidden
            if(tvCommentTime!=null){
                pbCommentLoading?.gone()
                // Hiding imageCont here means that in layouts with tvCommentTime, only binders
                // that call visible() on the container will show images.
                imageCont?.gone()

                ivUserProfile?.gone()
                tvCommentTime?.gone()
            }
        }
    }
}
