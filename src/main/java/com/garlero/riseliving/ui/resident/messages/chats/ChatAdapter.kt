/*
 * Binds a list of Chat rows to a RecyclerView with two kinds of row. getItemViewType reads each
 * row's showLoading flag, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills it. Chat rows get data binding, an avatar load, and click handlers on the row and on its
 * delete button. These handlers pass the holder's current adapter position to onItemClickListener
 * or to listener. The adapter holds the list by reference, so its owner changes the list and then
 * notifies the adapter.
 */
package com.garlero.riseliving.ui.resident.messages.chats

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.databinding.ItemPeopleBinding
import com.garlero.riseliving.databinding.ItemProgressLoaderBinding
import com.garlero.riseliving.interfaces.OnItemClickListener
import com.garlero.riseliving.interfaces.OnItemDeleteListener
import com.garlero.riseliving.utils.ViewUtil

/**
 * Rows of the chat list; a row flagged showLoading is the load-more spinner. A selected row (long
 * press) shows its delete button, which reports to listener.
 */
class ChatAdapter(
    private val context: Context,
    private val chatList: ArrayList<Chat>,
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set after construction. While it is null, taps on the delete button are ignored.
     */
    var listener: OnItemDeleteListener? = null

    /**
     * The two values only need to differ. They link what getItemViewType returns to the branch
     * taken in onCreateViewHolder.
     */
    private val viewTypeChat = 1
    private val viewTypeLoader = 2

    override fun getItemCount() = chatList.size

    override fun getItemViewType(position: Int): Int =
        if (chatList[position].showLoading) viewTypeLoader else viewTypeChat

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == viewTypeLoader) {
            ViewHolderLoaderItem(ItemProgressLoaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            ViewHolder(ItemPeopleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolderLoaderItem -> {
                holder.binding.isLoader = true
                holder.binding.executePendingBindings()
            }
            is ViewHolder -> {
                val chat = chatList[position]
                holder.binding.chatItem = chat
                holder.binding.executePendingBindings()
                ViewUtil.loadAvatarImage(chat.avatar, chat.symbolsName, holder.binding.civAvatar, context, holder.binding.progressBarAvatar)
                holder.itemView.setOnClickListener {
                    // The position is read when the tap happens, not captured at bind time, so a
                    // row that moved since binding reports where it is now. A negative position,
                    // such as RecyclerView.NO_POSITION for a row being removed, drops the tap.
                    if (holder.adapterPosition >= 0) onItemClickListener.onClick(holder.adapterPosition)
                }
                holder.binding.ivDelete.setOnClickListener {
                    if (holder.adapterPosition >= 0) listener?.onDelete(holder.adapterPosition)
                }
            }
        }
    }

    class ViewHolder(val binding: ItemPeopleBinding) : RecyclerView.ViewHolder(binding.root)

    class ViewHolderLoaderItem(val binding: ItemProgressLoaderBinding) : RecyclerView.ViewHolder(binding.root)
}
