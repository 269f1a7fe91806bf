/*
 * RecyclerView adapter for a list of documents, each row with an editable title and a delete
 * button. Title edits and delete taps are reported to an AdapterListener by position. Each bind
 * sets the title text, replaces the holder's text-change subscription, and reattaches the delete
 * click listener. The listener is nullable; when it is null, edits and deletes are not reported
 * anywhere.
 */
package com.garlero.riseliving.ui.resident.events.addEvent

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.widget.RxTextView
import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.models.common.newsfeed.Document

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class PdfsAdapter(val data: List<Document>, val context: Context, private val mListener: PdfsAdapter.AdapterListener?)
    : RecyclerView.Adapter<PdfsAdapter.ViewHolder>() {

    /**
     * Both callbacks receive the position captured when the row was last bound.
     */
    interface AdapterListener{
        fun onTextChanged(position: Int, text :String)
        fun onBtnDelete(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_pdf, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        // Disposed first so that setting the new title, and any later typing, is not reported
        // under the position of an earlier bind.
        holder.titleSubscription?.dispose()
        holder.etTitle?.setText(item.pdfTitle)
        holder.etTitle?.let {
            // The previous bind's subscription is disposed before rebinding, so a recycled
            // holder reports changes only for its current position; empty text is never reported.
            holder.titleSubscription = RxTextView.textChanges(it).filter { text -> text.isNotEmpty() }.subscribe(object : Consumer <CharSequence>{
                override fun accept(text: CharSequence) {
                    // RxBinding's textChanges also emits the current text on subscribe, so a
                    // non-empty title is reported once on every bind.
                    mListener?.onTextChanged(position, text.toString())
                }
            })
        }
        holder.delete?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Uses the position captured at bind time, like the title callback.
                mListener?.onBtnDelete(position)
            }
        })
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val etTitle: EditText? = itemView.findViewById<View>(R.id.etTitle) as? EditText
        val delete: ImageView? = itemView.findViewById<View>(R.id.delete) as? ImageView
        /**
         * Keeps the live subscription so the next bind of this recycled holder can dispose it.
         */
        var titleSubscription: Disposable? = null
    }
}
