/*
 * Shows the attachments of a comment as horizontal tiles in a RecyclerView. Each CommentImage
 * marked as a document gets a PDF icon on a transparent background. Every other item gets a dark
 * grey background, and its image is loaded either from the server (base URL plus the stored path)
 * or from a local path, at the dimen_190dp by dimen_140dp size. ViewHolder reuses a generic
 * horizontal list item: it hides that layout's text views and fixes the tile size once, when the
 * holder is created. A tap reports the tile's current adapter position to the optional listener.
 */
package com.garlero.riseliving.ui.common.comments.view.adapter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.interfaces.OnItemClickListener
import com.garlero.riseliving.ui.common.comments.model.CommentImage
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.utils.BaseUtil

class CommentImageAdapter(
    val context: Context,
    var data: List<CommentImage>,
    var onItemClickListener: OnItemClickListener? = null
) : RecyclerView.Adapter<CommentImageAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: CommentImage = data[position]

        // Documents never load an image, so the spinner is hidden at once. CENTER scaling keeps
        // the PDF icon at its own size instead of stretching it.
        if (item.isDocument) {
            holder.progressBarImage?.gone()
            holder.ivCover?.scaleType = ImageView.ScaleType.CENTER
            holder.ivCover?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pdf))

            // The background is set in both branches because holders are recycled; otherwise a
            // holder that last showed an image would keep its grey background.
            holder.clEvent?.background = ColorDrawable(
                ContextCompat.getColor(context, R.color.transparent)
            )
        } else {
            holder.clEvent?.background = ColorDrawable(
                ContextCompat.getColor(context, R.color.darkGreyBackground)
            )

            // Remote paths are joined to the base URL by plain string concatenation, so imageUrl
            // must not repeat the host. The progress bar is passed in so the loader can manage it.
            if (item.isRemoteUrl) {
                ImageLoader.loadConciergeImage(
                    holder.ivCover,
                    BaseUtil.getBaseUrl(context).plus(
                        item.imageUrl
                    ),
                    holder.progressBarImage,
                    context.resources.getDimensionPixelSize(R.dimen.dimen_190dp),
                    context.resources.getDimensionPixelSize(R.dimen.dimen_140dp),
                    true
                )
            } else {
                // The local loader is given no progress bar, so it is hidden here or it would keep
                // spinning.
                holder.progressBarImage?.gone()
                ImageLoader.loadLocalImage(
                    item.imageUrl,
                    context.resources.getDimensionPixelSize(R.dimen.dimen_190dp),
                    context.resources.getDimensionPixelSize(R.dimen.dimen_140dp),
                    holder.ivCover
                )
            }
        }

        // adapterPosition is read when the tap happens rather than captured at bind time, so moves
        // after binding still report the right index. It can be RecyclerView.NO_POSITION if the
        // item is being removed.
        holder.itemView.setOnClickListener {
            onItemClickListener?.onClick(holder.adapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.list_horizontal_item, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The safe casts give null when a view is missing or of another type, which is why every
         * use is null-safe.
         */
        val ivCover: ImageView? = itemView.findViewById<View>(R.id.ivImage) as? ImageView
        val clEvent: ConstraintLayout? = itemView.findViewById<View>(R.id.clEvent) as? ConstraintLayout
        val progressBarImage: ProgressBar? = itemView.findViewById<View>(R.id.progressBarImage) as? ProgressBar

        /**
         * This runs once per holder, not per bind, so these layout changes carry over to every
         * item the holder later shows.
         */
        init {
            (itemView.findViewById<View>(R.id.tvName) as? TextView)?.gone()
            (itemView.findViewById<View>(R.id.tvSeeAll) as? TextView)?.gone()
            (itemView.findViewById<View>(R.id.tvDate) as? TextView)?.gone()

            (itemView.findViewById<View>(R.id.cvLayout) as? CardView)?.elevation = 0f
            ivCover?.layoutParams?.height =
                itemView.context.resources.getDimensionPixelSize(R.dimen.dimen_140dp)
            ivCover?.layoutParams?.width =
                itemView.context.resources.getDimensionPixelSize(R.dimen.dimen_190dp)

            // Setting the root width to match the image width keeps tiles the same size regardless
            // of the inflated layout's own width.
            itemView.layoutParams.width =
                itemView.context.resources.getDimensionPixelSize(R.dimen.dimen_190dp)
        }
    }
}
