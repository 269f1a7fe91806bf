/*
 * RecyclerView adapter whose row kind comes from each MessageChat's viewType. Incoming and
 * outgoing messages use data-binding layouts; anything else gets a plain loader row. Binding sets
 * the item on the layout, writes the date header and time from the same timestamp, and fills a
 * nested horizontal image list through ImageAdapter. Photo taps go from the nested rows to the
 * optional AdapterListener. messageList is read directly, so its owner must notify the adapter
 * after changing it.
 */
package com.garlero.riseliving.ui.common.messages.chatConversation.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.ItemIncomingMessageBinding
import com.garlero.riseliving.databinding.ItemOutgoingMessageBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.ViewUtil

/**
 * Messages of a chat, newest first (the list is drawn reversed). viewType 0 is the paging loader,
 * 1 a message of someone else, 2 one of the current user; a message still being sent shows its
 * local image files and a spinner.
 */
class ChatAdapter(
    private val messageList: ArrayList<MessageChat>,
    private val context: Context,
    private val fragmentManager: FragmentManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface AdapterListener {
        fun onClickPhoto(url: String)
    }

    /**
     * Optional; photo taps are dropped until setListener is called.
     */
    private var listener: AdapterListener? = null

    fun setListener(listener: AdapterListener) {
        this.listener = listener
    }

    /**
     * Any viewType other than 1 or 2, including 0, falls through to the loader row in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = messageList[position].viewType

    override fun getItemCount() = messageList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> IncomingViewHolder(ItemIncomingMessageBinding.inflate(inflater, parent, false))
            2 -> OutgoingViewHolder(ItemOutgoingMessageBinding.inflate(inflater, parent, false))
            else -> LoaderViewHolder(parent.inflate(R.layout.item_progress_loader, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = messageList[position]
        // A LoaderViewHolder matches neither branch, so loader rows stay as inflated.
        when (holder) {
            is IncomingViewHolder -> {
                holder.binding.messageItem = item
                // Applies the item immediately instead of on the next frame, so a recycled row
                // does not briefly show the previous message.
                holder.binding.executePendingBindings()
                holder.binding.tvDate.text = getDateHeader(item.time)
                holder.binding.tvTime.text = TimeUtil.getFormattedTime(item.time)
                // Avatar loading runs only when ivProfileVisible is true, passing the avatar URL
                // together with symbolsName.
                if (item.ivProfileVisible) {
                    ViewUtil.loadAvatarImage(item.avatar, item.symbolsName, holder.binding.ivAvatar, context, null)
                }
                bindImages(holder.binding.rvImages, item)
            }
            is OutgoingViewHolder -> {
                holder.binding.messageItem = item
                holder.binding.executePendingBindings()
                holder.binding.tvDate.text = getDateHeader(item.time)
                holder.binding.tvTime.text = TimeUtil.getFormattedTime(item.time)
                // The spinner shows exactly while local file paths are present; null or empty
                // paths hide it.
                holder.binding.pbSending.setVisible(!item.imagesFilePathsList.isNullOrEmpty())
                bindImages(holder.binding.rvImages, item)
            }
        }
    }

    private fun getDateHeader(time: String): String {
        // The pattern gives the full weekday, full month name and day of month, with no year.
        return TimeUtil.convertFormatToFormatWithTimezone(formatOut = "EEEE, MMMM d", date = time)
    }

    private fun bindImages(recyclerView: RecyclerView, item: MessageChat) {
        // Local files of a message being sent come first; the server URLs replace them once sent
        val images = item.imagesFilePathsList ?: item.imageList
        // Covers both null and empty lists, and hides the nested list so a recycled row drops an
        // earlier message's images.
        if (images.isNullOrEmpty()) {
            recyclerView.gone()
            return
        }
        recyclerView.setVisible(true)
        // A fresh layout manager and ImageAdapter are set on every bind, since the nested
        // RecyclerView is reused across messages.
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = ImageAdapter(images)
    }

    private inner class ImageAdapter(private val images: List<String>) : RecyclerView.Adapter<ImageAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent.inflate(R.layout.item_chat_image, false))

        override fun getItemCount() = images.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val url = images[position]
            // Each image is resized to the dimen_160dp by dimen_120dp sizes. The row's progress
            // bar is passed to the loader along with no_image.
            ImageLoader.loadResizedImage(
                holder.ivImage, url,
                context.resources.getDimensionPixelSize(R.dimen.dimen_160dp),
                context.resources.getDimensionPixelSize(R.dimen.dimen_120dp),
                R.drawable.no_image, holder.progressBarImage
            )
            // The listener is read at click time, so one set after binding still gets the tap. The
            // reported string is this entry, either a URL or a local path.
            holder.itemView.setOnClickListener { listener?.onClickPhoto(url) }
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivImage: ImageView? = itemView.findViewById(R.id.ivImage)
            val progressBarImage: ProgressBar? = itemView.findViewById(R.id.progressBarImage)
        }
    }

    class IncomingViewHolder(val binding: ItemIncomingMessageBinding) : RecyclerView.ViewHolder(binding.root)

    class OutgoingViewHolder(val binding: ItemOutgoingMessageBinding) : RecyclerView.ViewHolder(binding.root)

    class LoaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
