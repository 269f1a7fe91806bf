/*
 * Binds a list of property contacts into RecyclerView rows through data binding. Each row's call
 * and email buttons report the tapped contact to one callback, tagged "call" or "email". Each
 * holder rounds its profile image once, when it is created. On every bind it reattaches the title
 * block's start edge, depending on whether the contact has a profile image.
 */
package com.garlero.riseliving.ui.resident.contacts.view

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.ListItemPropertyContactBinding
import com.garlero.riseliving.ui.resident.contacts.model.PropertyContact

/**
 * The list is held by reference and not copied, so the owner can clear and refill it and then
 * notify the adapter.
 */
class PropertyContactAdapter(private val propertyContactList: ArrayList<PropertyContact>, private val itemClickListener: (String, PropertyContact) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val listItemPropertyContactBinding = ListItemPropertyContactBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(listItemPropertyContactBinding)
    }

    override fun getItemCount(): Int {
        return propertyContactList.size
    }

    /**
     * Every holder comes from onCreateViewHolder, so the cast to the inner ViewHolder holds.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as ViewHolder).bind(propertyContactList[position])
    }

    inner class ViewHolder(private val listItemPropertyContactBinding: ListItemPropertyContactBinding) : RecyclerView.ViewHolder(listItemPropertyContactBinding.root) {
        /**
         * Snapshot of the row's constraints taken once in init; it is edited and reapplied on each
         * bind so a recycled row gets the alignment of its new contact.
         */
        val constraintSet = ConstraintSet()

        init {
            val drawable = listItemPropertyContactBinding.ivProfile.background as? GradientDrawable
            // mutate() gives this view its own drawable state, so setting the corner radius does
            // not change other views sharing the same background.
            drawable?.mutate()
            drawable?.cornerRadius = itemView.context.resources.getDimensionPixelSize(R.dimen.dimen_2dp).toFloat()
            // Clips the image content to the rounded background outline.
            listItemPropertyContactBinding.ivProfile.clipToOutline = true
            constraintSet.clone(listItemPropertyContactBinding.clPropertyContactBlock)
        }

        /**
         * Set the position of view depend on profile url exist or not
         */
        private fun updateTitleBlockAlignment(propertyContact: PropertyContact){
            // A contact with no image pins the title 15dp from the container's start; one with an
            // image pins it 15dp after the image's end.
            if (propertyContact.profileImage.isNullOrEmpty()) {
                constraintSet.connect(R.id.clTitleBlock, ConstraintSet.START, R.id.clPropertyContactBlock, ConstraintSet.START, listItemPropertyContactBinding.root.context.resources.getDimensionPixelSize(R.dimen.dimen_15dp))
            } else {
                constraintSet.connect(R.id.clTitleBlock, ConstraintSet.START, R.id.ivProfile, ConstraintSet.END, listItemPropertyContactBinding.root.context.resources.getDimensionPixelSize(R.dimen.dimen_15dp))
            }
            constraintSet.applyTo(listItemPropertyContactBinding.clPropertyContactBlock)
        }

        fun bind(propertyContact: PropertyContact) {
            updateTitleBlockAlignment(propertyContact)

            // Listeners are reset on each bind so the lambdas capture the contact now shown, not
            // the one the recycled holder showed before.
            listItemPropertyContactBinding.ciCallView.setOnClickListener { itemClickListener("call", propertyContact) }
            listItemPropertyContactBinding.ciEmailView.setOnClickListener { itemClickListener("email", propertyContact) }

            listItemPropertyContactBinding.propertyContact = propertyContact
            // Applies the binding immediately so the row shows the new contact before RecyclerView
            // measures it.
            listItemPropertyContactBinding.executePendingBindings()
        }
    }

}
