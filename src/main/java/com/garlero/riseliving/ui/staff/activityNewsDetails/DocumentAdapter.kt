/*
 * Shows a list of documents in a RecyclerView, one row per item of data, with the title as text
 * and an icon chosen by file extension. Row clicks reach the optional onItemClickListener as a
 * position, which the caller maps back to data.
 */
package com.garlero.riseliving.ui.staff.activityNewsDetails

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.interfaces.OnItemClickListener

class DocumentAdapter(
    val context: Activity,
    val data: List<Document>,
    var onItemClickListener: OnItemClickListener? = null
) : RecyclerView.Adapter<DocumentAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every row uses the item_news_details_pdf layout, whatever the document type; only the
        // icon differs.
        return ViewHolder(parent.inflate(R.layout.item_news_details_pdf, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val document = data[position]
        holder.tvDocName?.text=document.title

        holder.itemView.setOnClickListener {
            // The position is read when the click happens rather than captured at bind time, so it
            // follows later shifts in the list; it can be RecyclerView.NO_POSITION once the row is
            // unbound.
            onItemClickListener?.onClick(holder.adapterPosition)
        }

        // Matching is exact and case-sensitive on these five values; any other extension sets no
        // icon here.
        when(document.extension){
            "pdf"->{
               holder.ivDoc?.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.pdf_file_image))
            }
            "csv"->{
                holder.ivDoc?.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.csv_file_image))
            }
            "xlsx"->{
                holder.ivDoc?.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.xlsx_icon))
            }
            "docx"->{
                holder.ivDoc?.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.docx_icon))
            }
            "doc"->{
                holder.ivDoc?.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.doc_icon))
            }
        }
    }


    override fun getItemCount() = data.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each safe cast yields null when the id is absent from the layout or the view has another
         * type, which is why binding uses safe calls.
         */
        val mainLayout: LinearLayout? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.mainLayout) as? LinearLayout
        val ivDoc :ImageView?=itemView.findViewById<View>(R.id.ivDoc) as? ImageView
        val tvDocName : TextView?=itemView.findViewById<View>(R.id.tvDocName) as? TextView
    }

}
