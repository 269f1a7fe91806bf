/*
 * Lists attached file locations as rows, each titled with the last path segment and carrying a
 * delete icon and a photo icon that opens the file. A delete tap hands the row's position and
 * string to the FileUploadBinder. removeFile is the method that drops an entry from data, notifies
 * the RecyclerView and rewrites the binder holder's attachment count. Opening a file either sends
 * a parsed URI to an external PDF viewer or starts PdfViewActivity with the string in a bundle.
 */
package com.garlero.riseliving.ui.resident.forms.formsDetails

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.isValidUri
import com.garlero.riseliving.ui.resident.forms.questionsBinders.FileUploadBinder
import com.garlero.riseliving.ui.staff.reservations.pdfView.PdfViewActivity
import com.garlero.riseliving.utils.BaseUtil
import timber.log.Timber

class FileAdapter(
    val context: Context,
    var data: MutableList<String>,
    val fileUploadBinder: FileUploadBinder
) : RecyclerView.Adapter<FileAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = parent.inflate(R.layout.item_pdf, attachToRoot = false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]

        holder.delete?.setOnClickListener {
            Timber.d("deleting item $item")
            // The position passed is the one captured when this row was last bound, paired with
            // that row's item string.
            fileUploadBinder.removeFileAt(position, item)
        }

        // The last path segment is shown as the file title
        val fileName = item.split("/")
        // For example "docs/2/report.pdf" splits into three parts and shows "report.pdf"; a string
        // with no slash is shown whole, and one ending in a slash shows an empty title.
        holder.etTitle?.setText(fileName[fileName.size - 1])

        holder.photo?.setOnClickListener {
            Timber.d("setOnClickListener item $item")
            if (isValidUri(context, item)) {
                val uri = Uri.parse(item)
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.setDataAndType(uri, "application/pdf")
                // Lets the app that handles the intent read the data at this URI, which it may not
                // be able to open without that grant.
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                ContextCompat.startActivity(context, intent, null)
            } else {
                redirectToPdfViewer(item, true)
            }
        }

        setFadeAnimation(holder.itemView)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photo: ImageView? = itemView.findViewById<View>(R.id.photo) as? ImageView
        val delete: ImageView? = itemView.findViewById<View>(R.id.delete) as? ImageView
        val etTitle: EditText? = itemView.findViewById<View>(R.id.etTitle) as? EditText
    }

    /**
     * The index must lie within data. The count text uses the size after removal, so removing one
     * of three files picks the plural form for 2.
     */
    fun removeFile(index: Int, holder: FileUploadBinder.ViewHolder?) {
        data.removeAt(index)
        notifyItemRemoved(index)

        holder?.tvFileUploadFieldAttachments?.text = context.resources.getQuantityString(
            R.plurals.attachment_count, data.size, data.size).toString()
    }

    private fun redirectToPdfViewer(item: String, isPdfUrl: Boolean) {
        val bundle = Bundle()
        if (isPdfUrl) bundle.putString("pdf_url", item) else bundle.putString("pdf_path", item)
        BaseUtil.startActivityWhithoutHistory(context, PdfViewActivity::class.java, bundle)
    }

    private fun setFadeAnimation(view: View) {
        val animation = AlphaAnimation(0.0f, 1.0f)
        // This runs on every bind, so a recycled row fades in again from fully transparent over
        // 250 ms each time it is scrolled back into view.
        animation.duration = 250
        view.startAnimation(animation)
    }
}
