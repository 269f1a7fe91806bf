/*
 * Binds a file-upload question of a form to a row that holds a file list and an add button. Each
 * bind builds a new FileAdapter from the answer option's server files, followed by its phone uris.
 * Tapping add stores that question and row in pendingQuestion and pendingHolder, then opens the
 * system picker for PDFs and images. The picked uri is appended both to the option's
 * filesPathOnPhone and to the row's adapter. Every created holder is kept in holders, so
 * removeFileAt can find the row that shows a given file.
 */
package com.garlero.riseliving.ui.resident.forms.questionsBinders

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.forms.Question
import com.garlero.riseliving.ui.resident.forms.formsDetails.FileAdapter
import com.garlero.riseliving.ui.resident.forms.formsDetails.FormDetailsActivity
import com.garlero.riseliving.ui.util.CommonContract
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import io.realm.RealmList
import me.drakeet.multitype.ItemViewBinder

/**
 * A question answered with files: the files already on the server (files) and the ones picked on
 * the phone (filesPathOnPhone, kept as uris) are listed together; a picked file is added to the
 * question whose add button was tapped.
 */
class FileUploadBinder(val context: Context, private val formDetailsActivity: FormDetailsActivity) :
    ItemViewBinder<Question, FileUploadBinder.ViewHolder>() {

    /**
     * Searched by removeFileAt for the row whose adapter holds the removed item at the given
     * position.
     */
    private val holders = ArrayList<ViewHolder>()
    /**
     * Set on each add tap and read by addFile; a tap on another row replaces both, so a result
     * goes to the question whose button was tapped last.
     */
    private var pendingQuestion: Question? = null
    private var pendingHolder: ViewHolder? = null
    private var launcher: ActivityResultLauncher<Array<String>>? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvQuestion: TextView? = itemView.findViewById(R.id.tvQuestion)
        val tvDescription: TextView? = itemView.findViewById(R.id.tvDescription)
        val tvAddFile: TextView? = itemView.findViewById(R.id.tvAddFile)
        val tvFileUploadFieldAttachments: TextView? = itemView.findViewById(R.id.tvFileUploadFieldAttachments)
        val rvFiles: RecyclerView? = itemView.findViewById(R.id.rvFiles)
        var fileAdapter: FileAdapter? = null
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val holder = ViewHolder(inflater.inflate(R.layout.item_form_question_file_upload, parent, false))
        holders.add(holder)
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Question) {
        QuestionBinderUtil.bindTitle(item, holder.tvQuestion, holder.tvDescription)
        val option = QuestionBinderUtil.answerOption(item)
        val data = ArrayList<String>()
        option.files?.let { data.addAll(it) }
        option.filesPathOnPhone?.let { data.addAll(it) }
        holder.fileAdapter = FileAdapter(context, data, this)
        holder.rvFiles?.layoutManager = WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        holder.rvFiles?.adapter = holder.fileAdapter
        holder.tvFileUploadFieldAttachments?.text =
            context.resources.getQuantityString(R.plurals.attachment_count, data.size, data.size)
        QuestionBinderUtil.enable(holder.tvAddFile, QuestionBinderUtil.isEditable(item))
        holder.tvAddFile?.setOnClickListener {
            if (QuestionBinderUtil.isEditable(item)) {
                pendingQuestion = item
                pendingHolder = holder
                // Uses the activity's registry directly, which can register after the activity has
                // started; a fresh registration is made under the same key on every tap. A
                // cancelled pick returns a null uri, so addFile is not called.
                launcher = formDetailsActivity.activityResultRegistry.register("form_file_upload", CommonContract()) { uri: Uri? ->
                    uri?.let { addFile(it.toString()) }
                }
                launcher?.launch(arrayOf("application/pdf", "image/*"))
            }
        }
    }

    private fun addFile(path: String) {
        val question = pendingQuestion ?: return
        val option = QuestionBinderUtil.answerOption(question)
        // Creates the Realm list on the first pick and stores it on the option, so the path is
        // kept with the answer; with no earlier picks the list ends up holding just this path.
        val paths = option.filesPathOnPhone ?: RealmList<String>().also { option.filesPathOnPhone = it }
        paths.add(path)
        pendingHolder?.let { holder ->
            holder.fileAdapter?.data?.add(path)
            holder.fileAdapter?.notifyDataSetChanged()
            // The count after adding, for example two server files plus one earlier pick plus this
            // one give 4 and the plural text for four.
            val size = holder.fileAdapter?.data?.size ?: 0
            holder.tvFileUploadFieldAttachments?.text = context.resources.getQuantityString(R.plurals.attachment_count, size, size)
        }
    }

    // Called by the file list when a file's delete button is tapped
    fun removeFileAt(position: Int, item: String) {
        formDetailsActivity.removeItems(item)
        // Matches by both position and value because several rows share this binder; the first row
        // whose adapter holds item at position takes the removal.
        holders.firstOrNull { it.fileAdapter?.data?.getOrNull(position) == item }?.let { holder ->
            holder.fileAdapter?.removeFile(position, holder)
        }
    }
}
