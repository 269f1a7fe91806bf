/*
 * Shows form list items in a RecyclerView, turning each row into either a form card or a progress
 * loader according to the item's showLoading flag. getItemViewType picks the type and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder asks for the type again and
 * casts the holder to match, so the two methods must stay in agreement. Form rows show a date, a
 * title, an expandable description and either the form's logo or the creator's avatar. Taps are
 * reported by adapter position to the optional OnItemClickListener.
 */
package com.garlero.riseliving.ui.resident.forms.formsList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.ItemProgressLoaderBinding
import com.garlero.riseliving.inflate
import com.garlero.riseliving.interfaces.OnItemClickListener
import com.garlero.riseliving.models.common.forms.FormListItem
import com.garlero.riseliving.utils.CircularImageView
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.views.NonScrollingTextView

class FormsAdapter(
    val context: Context,
    var data: List<FormListItem>,
    val itemClickListener: OnItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These values only need to be distinct. onCreateViewHolder inflates a loader for any view
     * type other than viewTypeFormList.
     */
    private val viewTypeFormList = 1
    private val viewTypeLoader = 2

    override fun getItemViewType(position: Int): Int {
        return if (data[position].showLoading) viewTypeLoader else viewTypeFormList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        if (viewType == viewTypeFormList) {
            val view = parent.inflate(R.layout.item_form, attachToRoot = false)
            holder = ViewHolder(view)
        } else {

            val binding =
                ItemProgressLoaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = ViewHolderLoaderItem(binding)



        }
        return holder
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)

        if (itemViewType == viewTypeFormList) {

            holder as ViewHolder
            val item = data[position]

            // A null or empty date clears the text, because a recycled holder would otherwise keep
            // showing the date of an earlier form.
            if (item.createdAt != null && item.createdAt?.isNotEmpty() == true) {
                item.createdAt?.let { holder.tvDate?.text = TimeUtil.getDateFromLists(it) }
            } else {
                holder.tvDate?.text = ""
            }
            holder.tvTitle?.text = item.title
            holder.tvDescription?.displayExpandableText(item.description)

            // A non-empty logo is loaded into the avatar view. Otherwise the avatar comes from the
            // creator's profile image or symbol name, and both are passed as null when createdBy
            // is null.
            if (item.logo?.isNotEmpty() == true) {
                item.logo?.let {
                    ViewUtil.loadImage(
                        it,
                        holder.ivAvatar as ImageView,
                        context,
                        false,
                        holder.progressBarAvatar
                    )
                }
            } else {
                ViewUtil.loadAvatarImage(
                    item.createdBy?.profileImg,
                    item.createdBy?.symbolName,
                    holder.ivAvatar,
                    context,
                    holder.progressBarAvatar
                )
            }

            holder.tvDescription?.setOnClickListener {
                // adapterPosition is read at tap time rather than bind time, so it stays correct
                // after inserts or removals. It is -1 (NO_POSITION) while the row is being
                // removed.
                itemClickListener?.onClick(holder.adapterPosition)
            }

            // The whole row and the description report the same position to the listener.
            holder.itemView.setOnClickListener {
                itemClickListener?.onClick(holder.adapterPosition)
            }
        } else if (itemViewType == viewTypeLoader) {
            holder as ViewHolderLoaderItem
            holder.bind()
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView? = itemView.findViewById<View>(R.id.tvTitle) as? TextView
        var tvDescription: NonScrollingTextView? = itemView.findViewById<View>(R.id.tvDescription) as? NonScrollingTextView
        var tvDate: TextView? = itemView.findViewById<View>(R.id.tvDate) as? TextView
        var ivAvatar: CircularImageView? = itemView.findViewById<View>(R.id.ivAvatar) as? CircularImageView
        var progressBarAvatar: ProgressBar? = itemView.findViewById<View>(R.id.progressBarAvatar) as? ProgressBar
    }

    class ViewHolderLoaderItem(val binding: ItemProgressLoaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            binding.apply {
                // Sets the layout's isLoader variable and applies the binding immediately instead
                // of on the next frame, so the loader shows as soon as the row appears.
                isLoader = true
                executePendingBindings()
            }
        }
    }
}
