/*
 * Lists an amenity's layout options as rows that show a name and a capacity in people, with an
 * info icon after the name when the layout has images. Inside MakeAmenityActivity each row is a
 * radio button. Tapping it toggles single selection across the data list and tells the activity
 * which index was chosen, and tapping the icon asks the activity to show the layout's first image.
 * In any other activity the row shows a plain title. Selection is held in each item's isSelected
 * flag together with selectedItemPosition, and both must agree for a button to appear checked.
 */
package com.garlero.riseliving.ui.resident.reservations.desieredLayout

import android.app.Activity
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.resident.reservations.LayoutResponse
import com.garlero.riseliving.ui.resident.reservations.makeAmenity.MakeAmenityActivity
import com.garlero.riseliving.utils.views.CenteredImageSpan

class CustomLayoutAdapter(
    var data: List<LayoutResponse>,
    private val activity: Activity
) :
    RecyclerView.Adapter<CustomLayoutAdapter.ViewHolder>() {

    /**
     * Starts at 0, so until a row is tapped only the first row can show as checked, even if
     * another item arrives with isSelected set.
     */
    private var selectedItemPosition: Int = 0
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {

        val view = parent.inflate(R.layout.item_amenity_desired_layout, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val desiredLayout = data[position]
        var ssBuilder = SpannableStringBuilder(desiredLayout.name.toString())
        if (!desiredLayout.images.isNullOrEmpty()) {
            val icon = ContextCompat.getDrawable(activity, R.drawable.ic_viewinfo)
            // mutate gives this drawable its own state, so the tint applied below does not change
            // other uses of the same icon resource.
            icon?.mutate()
            // API 29 and later take a BlendModeColorFilter. Older versions use the PorterDuff
            // overload of setColorFilter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                icon?.colorFilter =
                    BlendModeColorFilter(
                        ContextCompat.getColor(activity, R.color.textColorPrimary),
                        BlendMode.SRC_ATOP
                    )
            } else {
                icon?.setColorFilter(
                    ContextCompat.getColor(activity, R.color.textColorPrimary),
                    PorterDuff.Mode.SRC_ATOP
                )
            }

            icon?.setBounds(
                0,
                0,
                activity.resources.getDimensionPixelSize(R.dimen.dimen_24dp),
                activity.resources.getDimensionPixelSize(R.dimen.dimen_24dp)
            )
            // the icon replaces one of the spaces appended after the name
            val iconStartIndex = (desiredLayout.name?.length ?: 0) + 3

            // Four spaces follow the name. For "Hall" the text is "Hall    " with length 8, and
            // iconStartIndex 4 + 3 = 7 marks the last space.
            ssBuilder = SpannableStringBuilder("${desiredLayout.name}    ")

            icon?.let {
                // The image span and the clickable span cover the same single character, which
                // makes the icon itself the tap target.
                ssBuilder.setSpan(
                    CenteredImageSpan(it),
                    iconStartIndex,
                    iconStartIndex + 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )

                ssBuilder.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            if (activity is MakeAmenityActivity) {
                                // The position is read at tap time rather than captured at bind
                                // time, so the lookup follows the row if items have moved. Only
                                // the first image's URL is shown, and a layout with no image URL
                                // ignores the tap.
                                data[holder.absoluteAdapterPosition].images?.firstOrNull()?.url?.let { url ->
                                    activity.showDesiredLayoutImage(url)
                                }
                            }
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            // Stops the icon from being underlined like a link.
                            ds.isUnderlineText = false
                        }
                    },
                    iconStartIndex,
                    iconStartIndex + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        if (activity is MakeAmenityActivity) {
            holder.tvTitle?.gone()
            holder.rbDesiredLayout?.visible()

            // Both the item flag and the recorded position must match, so a flag left set on
            // another index does not check a second button.
            holder.rbDesiredLayout?.isChecked = desiredLayout.isSelected && selectedItemPosition == position

            holder.rbDesiredLayout?.setText(ssBuilder, TextView.BufferType.SPANNABLE)
            // LinkMovementMethod is what delivers taps to the ClickableSpan. The tvTitle branch
            // below does not set one.
            holder.rbDesiredLayout?.movementMethod = LinkMovementMethod.getInstance()

        } else {
            holder.rbDesiredLayout?.gone()

            holder.tvTitle?.visible()
            holder.tvTitle?.setText(ssBuilder, TextView.BufferType.SPANNABLE)
        }

        holder.tvPeopleCount?.visible()
        // A null capacity shows as 0 people.
        holder.tvPeopleCount?.text = "${desiredLayout.capacity ?: 0} ${activity.resources.getString(R.string.people)}"

        holder.rbDesiredLayout?.setOnClickListener {

            // Tapping the selected row clears it and redraws only that row; it does not call the
            // activity or reset selectedItemPosition. Tapping any other row clears every flag and
            // selects that row. It then redraws all rows so the previous button unchecks, and
            // reports the new index to MakeAmenityActivity.
            if (data[holder.absoluteAdapterPosition].isSelected) {
                data[holder.absoluteAdapterPosition].isSelected = false

                val true_position = holder.absoluteAdapterPosition
                notifyItemChanged(true_position)
            } else {
                for (i in data.indices) {
                    data[i].isSelected = false
                }
                data[holder.absoluteAdapterPosition].isSelected = true
                selectedItemPosition = holder.absoluteAdapterPosition
                notifyDataSetChanged()

                if (activity is MakeAmenityActivity) {
                    activity.selectAndReloadDesiredLayout(selectedItemPosition)
                }
            }

        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvTitle) as? TextView
        val tvPeopleCount: TextView? = itemView.findViewById<View>(R.id.tvPeopleCount) as? TextView
        val rbDesiredLayout: RadioButton? =
            itemView.findViewById<View>(R.id.rbDesiredLayout) as? RadioButton
    }
}
