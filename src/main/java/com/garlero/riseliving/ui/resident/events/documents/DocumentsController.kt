/*
 * Keeps the PDFs attached to an event, lets the user pick more through the document picker and
 * shows them in the rvPdfs list. A picked uri goes from openDocument through the result callback
 * into addDocument, which appends a title to pdfItemList and the uri to pdfUriList and then
 * rebuilds the list with initFilesCont. Edits and deletes from the rows act on both lists by
 * position, so the two must keep the same length and order.
 */
package com.garlero.riseliving.ui.resident.events.documents

import android.content.Context
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.getFileName
import com.garlero.riseliving.models.common.newsfeed.Document
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.resident.events.addEvent.PdfsAdapter
import com.garlero.riseliving.ui.util.CommonContract
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

/**
 * The PDFs of an event being written: pdfItemList holds their titles (and, for the ones already on
 * the server, their ids); pdfUriList holds, at the same positions, the uri of each new file or
 * Uri.EMPTY for a file already on the server.
 */
class DocumentsController(private val activity: ComponentActivity, private val context: Context) {

    var pdfItemList: ArrayList<Document>? = ArrayList()
    var pdfUriList: ArrayList<Uri>? = ArrayList()
    private var adapter: PdfsAdapter? = null

    /**
     * Registered directly on the activity's result registry under a fixed key; a cancelled pick
     * gives null and adds nothing.
     */
    private val openDocument = activity.activityResultRegistry.register("event_documents", CommonContract()) { uri: Uri? ->
        uri?.let { addDocument(it) }
    }

    // Shows the PDF list, hidden while it is empty
    fun initFilesCont() {
        val rvPdfs = activity.findViewById<RecyclerView>(R.id.rvPdfs) ?: return
        // Either list may have been set to null from outside, so each use recreates it and stores
        // it back.
        val items = pdfItemList ?: ArrayList<Document>().also { pdfItemList = it }
        adapter = PdfsAdapter(items, context, object : PdfsAdapter.AdapterListener {
            override fun onTextChanged(position: Int, text: String) {
                items.getOrNull(position)?.pdfTitle = text
            }

            override fun onBtnDelete(position: Int) {
                if (position in items.indices) {
                    items.removeAt(position)
                    // Removing at the same position keeps every uri beside its title; the size
                    // check covers a uri list shorter than the title list.
                    if (position < (pdfUriList?.size ?: 0)) pdfUriList?.removeAt(position)
                    adapter?.notifyDataSetChanged()
                    rvPdfs.setVisible(items.isNotEmpty())
                }
            }
        })
        rvPdfs.layoutManager = WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvPdfs.adapter = adapter
        rvPdfs.setVisible(items.isNotEmpty())
    }

    fun openDocument() {
        openDocument.launch(arrayOf("application/pdf"))
    }

    private fun addDocument(uri: Uri) {
        val document = Document()
        // If the display name can't be read, the last segment of the uri's path becomes the title.
        document.pdfTitle = try {
            getFileName(uri, context)
        } catch (e: Exception) {
            uri.lastPathSegment
        }
        val items = pdfItemList ?: ArrayList<Document>().also { pdfItemList = it }
        val uris = pdfUriList ?: ArrayList<Uri>().also { pdfUriList = it }
        items.add(document)
        uris.add(uri)
        initFilesCont()
    }
}
