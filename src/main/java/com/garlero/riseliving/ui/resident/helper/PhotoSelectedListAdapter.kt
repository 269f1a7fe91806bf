/*
 * Shows a list of Image items in one of two layouts, chosen once by gettingAttachmentType. With
 * "IMAGE" each row is a photo with a delete button and an optional radio button that marks one
 * photo as the profile photo. Any other value makes each row an attachment: image items fill the
 * row under a shadow, and other items show a PDF icon. onCreateViewHolder and onBindViewHolder
 * check the same string, so the holder cast in binding matches the holder that was created. Row
 * taps reach the caller only through the listener given to setListener.
 */
package com.garlero.riseliving.ui.resident.helper

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.visible
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.utils.BaseUtil

class PhotoSelectedListAdapter(
    var data: List<Image>,
    val context: Activity,
    var showProfileSelectedCB: Boolean = true,
    private val gettingAttachmentType: String = "IMAGE"
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setListener is called, so taps before then do nothing.
     */
    private var photoListListener: PhotoListListener? = null

    /**
     * Replaces the whole list and redraws every row; no per-item change is computed.
     */
    fun updatePhotoList(data: List<Image>) {
        this.data = data
        notifyDataSetChanged()
    }


    /**
     * Any of these views may be null if the inflated layout lacks the id, so every use is
     * null-safe.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photo = itemView.findViewById<View>(R.id.photo) as? ImageView
        val delete = itemView.findViewById<View>(R.id.delete) as? ImageView
        val rbSelect = itemView.findViewById<View>(R.id.cbSelect) as? RadioButton
    }


    class AttachmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photo = itemView.findViewById<View>(R.id.photo) as? ImageView
        val delete = itemView.findViewById<View>(R.id.delete) as? ImageView
        val viewShadow: View? = itemView.findViewById(R.id.viewShadow)
        /**
         * Holds the photo's own LayoutParams object, so changing its width and height resizes the
         * photo on the next layout pass.
         */
        var layoutParamsPhoto: ViewGroup.LayoutParams? = photo?.layoutParams

        /**
         * Full area sets the photo to full width and dimen_180dp tall; otherwise it wraps its
         * content. It is called on every bind because a recycled holder may last have shown the
         * other kind of item.
         */
        internal fun updatePhotoLayoutParam(isFullArea: Boolean) {
            this.layoutParamsPhoto?.run {
                this.width = if (isFullArea) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
                this.height = if (isFullArea) itemView.context.resources.getDimensionPixelSize(R.dimen.dimen_180dp) else ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val photo: Image = data[position]
        // Any value other than "IMAGE" selects attachment mode, matching the holder type made in
        // onCreateViewHolder.
        if (gettingAttachmentType != "IMAGE"){
            with(viewHolder as AttachmentViewHolder) {
                if (photo.isImage()) {
                    updatePhotoLayoutParam(true)
                    viewShadow?.visible()
                    this.photo?.scaleType = ImageView.ScaleType.CENTER_CROP
                    // An empty url means the file exists only on the device, so it loads from
                    // filePath; otherwise the url is added to the server base URL.
                    if (photo.url.isEmpty()) {
                        ImageLoader.loadLocalImage(
                            photo.filePath,
                            context.resources.getDimensionPixelSize(R.dimen.dimen_200dp),
                            context.resources.getDimensionPixelSize(R.dimen.dimen_200dp),
                            this.photo
                        )
                    }
                    else {
                        ImageLoader.loadResizedImage(
                            this.photo,
                            BaseUtil.getBaseUrl(context) + photo.url,
                            context.resources.getDimensionPixelSize(R.dimen.dimen_200dp),
                            context.resources.getDimensionPixelSize(R.dimen.dimen_200dp)
                        )
                    }
                } else {
                    // Non-image attachments get no shadow, keep their natural size and show the
                    // PDF icon centred.
                    viewShadow?.gone()
                    updatePhotoLayoutParam(false)
                    this.photo?.scaleType = ImageView.ScaleType.CENTER
                    this.photo?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pdf))
                }
                // The position is captured at bind time and passed to the listener as it stands.
                this.delete?.setOnClickListener {
                    photoListListener?.onBtnDelete(position)
                }
            }
        }else {
            with(viewHolder as ViewHolder) {
                if (showProfileSelectedCB) {
                    this.rbSelect?.visible()
                    this.rbSelect?.isChecked = photo.isProfile

                    this.rbSelect?.setOnClickListener {
                        context.currentFocus?.clearFocus()

                        // Make the tapped photo the only profile photo
                        if (!data[adapterPosition].isProfile){
                            // map is used only for its side effect: it clears the flag on every
                            // item before setting it on the tapped one. Example: with item 0 as
                            // profile, tapping item 2 leaves only item 2 marked.
                            data.map { it.isProfile = false }
                            data[position].isProfile = true
                        }
                        // The full refresh rebinds every row, so each radio button is set again
                        // from isProfile and the old selection clears.
                        notifyDataSetChanged()
                    }
                } else {
                    this.rbSelect?.gone()
                }
                if (photo.url.isEmpty()) {
                    ImageLoader.loadLocalImage(
                        photo.filePath,
                        context.resources.getDimensionPixelSize(R.dimen.dimen_200dp),
                        context.resources.getDimensionPixelSize(R.dimen.dimen_200dp),
                        this.photo
                    )
                }
                else {
                    ImageLoader.loadResizedImage(
                        this.photo,
                        BaseUtil.getBaseUrl(context) + photo.url,
                        context.resources.getDimensionPixelSize(R.dimen.dimen_200dp),
                        context.resources.getDimensionPixelSize(R.dimen.dimen_200dp)
                    )
                }
                this.photo?.setOnClickListener {
                    photoListListener?.onImageClick(position)
                }
                this.delete?.setOnClickListener {
                    photoListListener?.onBtnDelete(position)
                }
            }

        }

    }

    /**
     * No getItemViewType override exists, so the holder type depends only on the adapter's mode.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (gettingAttachmentType != "IMAGE") {
            AttachmentViewHolder(parent.inflate(R.layout.layout_attachment_item, false))
        }else{
            ViewHolder(parent.inflate(R.layout.item_photo_selected, false))
        }

    override fun getItemCount() = data.size

    fun setListener(listener: PhotoListListener) {
        photoListListener = listener
    }

    /**
     * The adapter calls onBtnDelete and onImageClick, and the caller handles them.
     */
    interface PhotoListListener {
        fun onBtnDelete(position: Int)
        fun onImageClick(position: Int)
        fun onCheckboxClick(position: Int)
    }
}
