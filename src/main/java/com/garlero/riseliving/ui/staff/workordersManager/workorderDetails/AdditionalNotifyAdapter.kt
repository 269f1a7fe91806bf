/*
 * Binds each string of data to an editable row and reports typing, done-key confirmations and
 * delete taps to the listener with the row's adapter position. The adapter never writes to data
 * itself. The listener must update the list and notify the adapter, or a rebind brings back the
 * old text.
 */
package com.garlero.riseliving.ui.staff.workordersManager.workorderDetails

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.inflate

/**
 * Rows of e-mail addresses to notify about a work order: each row can be typed in, confirmed with
 * the keyboard's done key, or deleted.
 */
class AdditionalNotifyAdapter(val data: ArrayList<String>, val context: Context) :
    RecyclerView.Adapter<AdditionalNotifyAdapter.ViewHolder>() {

    interface GuestAdapterListener {
        fun onTextConfirmed(string: String, position: Int)
        fun onBtnDelete(position: Int)
        fun onTextChanged(string: String, position: Int)
    }

    /**
     * With no listener set, every row event is dropped.
     */
    private var listener: GuestAdapterListener? = null

    fun setListener(listener: GuestAdapterListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_additional_notify, false))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The watcher is detached while setText runs, so filling a recycled row with its stored
        // address is not reported to the listener as typing.
        holder.etEmail.removeTextChangedListener(holder.textWatcher)
        holder.etEmail.setText(data[position])
        holder.etEmail.addTextChangedListener(holder.textWatcher)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val etEmail: EditText = itemView.findViewById(R.id.etEmail)
        private val ivDelete: ImageView = itemView.findViewById(R.id.ivDelete)

        /**
         * One watcher per holder, reused on every bind, so onBindViewHolder can remove exactly
         * this instance before setText.
         */
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // adapterPosition is NO_POSITION while the row is being removed or laid out again.
                // Such events are ignored, so the listener never gets -1.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) listener?.onTextChanged(s.toString(), position)
            }
        }

        init {
            ivDelete.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) listener?.onBtnDelete(position)
            }
            etEmail.setOnEditorActionListener { _, actionId, _ ->
                val position = adapterPosition
                // Only the done action with non-blank text is reported, so a blank row is never
                // confirmed.
                if (actionId == EditorInfo.IME_ACTION_DONE && position != RecyclerView.NO_POSITION && etEmail.text.isNotBlank()) {
                    listener?.onTextConfirmed(etEmail.text.toString(), position)
                }
                // Returning false leaves the event unconsumed, so the system still carries out its
                // default handling of the action.
                false
            }
        }
    }
}
