/*
 * Renders a list of comments, plus a loading row, in a RecyclerView. getItemViewType picks the row
 * kind from each item's showLoading flag. onCreateViewHolder inflates the matching layout but
 * always wraps it in the same ViewHolder. onBindViewHolder then sets the row's text, background,
 * avatar, status controls and attachment strip. Retry and delete taps go to the
 * CommentClickListener with the row's current position. Each holder owns a nested horizontal list
 * whose backing list addCommentImages refills; tapping an entry in it opens a PDF viewer or a
 * full-size photo pager.
 */
package com.garlero.riseliving.ui.common.comments.view.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.interfaces.OnItemClickListener
import com.garlero.riseliving.setMargins
import com.garlero.riseliving.ui.common.comments.listener.CommentClickListener
import com.garlero.riseliving.ui.common.comments.model.CommentData
import com.garlero.riseliving.ui.common.comments.model.CommentImage
import com.garlero.riseliving.ui.staff.reservations.pdfView.PdfViewActivity
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.CircularImageView
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.utils.views.ExpandCollapseTextView
import com.garlero.riseliving.utils.views.InnerHorizontalRecyclerView
import com.garlero.riseliving.visible

class CommentsListAdapter (
    var context: Context?,
    private var commentsList: ArrayList<CommentData>,
    var childFragmentManager: FragmentManager,
    private val isProfileImageRequired: Boolean,
    private val isTimeRequired: Boolean,
    private val isThemeRequired : Boolean,
    private val commentClickListener: CommentClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder; they only need to differ from each other.
     */
    private val viewTypeCommentsList = 1
    private val viewTypeLoader = 2

    override fun getItemViewType(position: Int): Int {
        // A placeholder item with showLoading set becomes the progress row; every other item is
        // drawn as a comment.
        return if (commentsList[position].showLoading) viewTypeLoader else viewTypeCommentsList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View = if (viewType == viewTypeCommentsList) {
            parent.inflate(R.layout.list_item_comment, false)
        } else {
            parent.inflate(R.layout.item_progress_loader, false)
        }
        // Both layouts share one holder class. Views that a layout lacks come back null through
        // the `as?` casts, which is why nearly every view access below uses `?.`.
        return ViewHolder(v,isThemeRequired,childFragmentManager)
    }

    override fun getItemCount(): Int {
        return commentsList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val homeItem: CommentData = commentsList[position]

        // Every holder is built by onCreateViewHolder, which only ever creates ViewHolder, so this
        // cast always holds for holders from this adapter.
        val viewHolder = holder as ViewHolder
        if (getItemViewType(position) == viewTypeCommentsList) {
            // Holders are recycled, so each view is set to visible or gone on both branches.
            // Otherwise a row could keep the state left by an earlier item.
            if (!homeItem.commentMessage.isNullOrEmpty()) {
                viewHolder.tvComment?.visible()
                viewHolder.tvComment?.displayExpandableText(homeItem.commentMessage)
            } else {
                viewHolder.tvComment?.gone()
            }
            viewHolder.tvUserName?.text = homeItem.commentOwnerUser?.userDisplayName

            // Items flagged isBackground are drawn as a boxed bubble with the author name. Other
            // items get a flat row with no name and a 4dp top margin on the text.
            if (homeItem.isBackground) {
                context?.let { context ->
                    ContextCompat.getDrawable(context, R.drawable.comment_box_background)?.let { drawable ->
                        viewHolder.clCommentData.background = drawable
                        // This runs after the box drawable is assigned, so the themed colour call
                        // acts on the background just set for this row.
                        if(isThemeRequired) {
                            ViewUtil.changeBackground(
                                context,
                                viewHolder.clCommentData,
                                R.color.commentListItemBackground
                            )
                        }
                    }
                }
                viewHolder.tvUserName?.visible()
            } else {
                // Resource id 0 clears the background left on a recycled holder.
                viewHolder.clCommentData.setBackgroundResource(0)
                // If context is null, the top margin value passed is null.
                viewHolder.tvComment?.setMargins(0, context?.resources?.getDimensionPixelSize(R.dimen.dimen_4dp), 0, 0)
                viewHolder.tvUserName?.gone()
                // When time is required, it is left for the status block below to show or hide.
                if (!isTimeRequired) {
                    viewHolder.tvCommentTime?.gone()
                }
            }

            if (isProfileImageRequired) {
                context?.let { context ->
                    ViewUtil.loadAvatarImage(
                        homeItem.commentOwnerUser?.profileImg,
                        homeItem.commentOwnerUser?.symbolName.toString(),
                        viewHolder.ivUserProfile,
                        context,
                        null
                    )
                }
            } else {
                viewHolder.ivUserProfile?.gone()
            }


            // Only these three status strings are handled. Any other value leaves the progress
            // bar, time, retry and delete views as the recycled holder last had them.
            when (homeItem.commentStatus) {
                "FAILED" -> {
                    viewHolder.pbCommentLoading?.gone()
                    viewHolder.tvCommentTime?.gone()
                    viewHolder.ivRetry?.visible()
                    viewHolder.ivDelete?.visible()
                    viewHolder.ivRetry?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The position is read when the tap happens, not captured at bind
                            // time, so the callback gets the item's current index after inserts or
                            // removals. It can be RecyclerView.NO_POSITION (-1) if the holder has
                            // left the adapter.
                            commentClickListener.onRetryClick(viewHolder.adapterPosition)
                        }
                    })
                    viewHolder.ivDelete?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            commentClickListener.onDeleteClick(viewHolder.adapterPosition)
                        }
                    })
                }
                "PENDING" -> {
                    // While a comment is being sent, only the spinner shows; there is no time and
                    // no retry or delete.
                    viewHolder.pbCommentLoading?.visible()
                    viewHolder.tvCommentTime?.gone()
                    viewHolder.ivDelete?.gone()
                    viewHolder.ivRetry?.gone()
                }
                "SUCCESS" -> {
                    viewHolder.pbCommentLoading?.gone()
                    viewHolder.ivDelete?.gone()
                    viewHolder.ivRetry?.gone()
                    // A time is shown only for a sent comment, and only when the adapter was built
                    // with isTimeRequired. For example, a SUCCESS item with isTimeRequired false
                    // hides tvCommentTime.
                    if(isTimeRequired) {
                        viewHolder.tvCommentTime?.text = TimeUtil.getFormattedTime(homeItem.created)
                        viewHolder.tvCommentTime?.visible()
                    }
                    else
                    {
                        viewHolder.tvCommentTime?.gone()
                    }
                }
            }


            // Only the first non-empty source is shown, in this order: uploaded image URLs, local
            // image paths, uploaded document URLs, local document paths. So an item with both
            // image URLs and document URLs shows only the images. The boolean flags passed to
            // CommentImage mark remote versus local entries and, in the document branches,
            // documents.
            if (!homeItem.commentImagesList.isNullOrEmpty()) {
                val imageList:ArrayList<CommentImage> = arrayListOf();
                    homeItem.commentImagesList?.forEach {
                        imageList.add(CommentImage(true,it.url))
                    }
                viewHolder.addCommentImages(imageList)
            }
            else if (!homeItem.commentImagesFilePathsList.isNullOrEmpty()) {
                val imageList:ArrayList<CommentImage> = arrayListOf();
                homeItem.commentImagesFilePathsList?.forEach {
                    imageList.add(CommentImage(false,it))
                }
                viewHolder.addCommentImages(imageList)
            }
            else if (!homeItem.commentDocumentsList.isNullOrEmpty()) {
                val imageList:ArrayList<CommentImage> = arrayListOf();
                homeItem.commentDocumentsList?.forEach {
                    // Null documents or null URLs are skipped. If every entry is skipped,
                    // addCommentImages receives an empty list and hides the strip.
                    it?.url?.let { url ->
                        imageList.add(CommentImage(true,url,true))
                    }
                }
                viewHolder.addCommentImages(imageList)
            }
            else if (!homeItem.commentDocumentFilePathsList.isNullOrEmpty()) {
                val imageList:ArrayList<CommentImage> = arrayListOf();
                homeItem.commentDocumentFilePathsList?.forEach {
                    imageList.add(CommentImage(false,it,true))
                }
                viewHolder.addCommentImages(imageList)
            }
            else {
                // No attachments, so the strip is hidden on a holder that may have shown one
                // before.
                viewHolder.rvCommentImages?.gone()
            }
        } else {
            // A loader row only has its progress bar turned on; nothing else is bound.
            viewHolder.pbLoader?.visible()
        }
    }

    class ViewHolder(
        itemView: View,
        isThemeRequired: Boolean,
        childFragmentManager: FragmentManager,
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup is cast with `as?`, so a view missing from the inflated layout, such as in
         * the loader layout, is null instead of throwing.
         */
        val pbLoader: ProgressBar? = itemView.findViewById<View>(R.id.pbLoader) as? ProgressBar
        val clCommentData = itemView.findViewById<ConstraintLayout>(R.id.clCommentData)
         var ivUserProfile: CircularImageView? = itemView.findViewById<View>(R.id.ivUserProfile) as? CircularImageView
         var tvUserName: TextView? = itemView.findViewById<View>(R.id.tvUserName) as? TextView
         var tvComment: ExpandCollapseTextView? = itemView.findViewById<View>(R.id.tvComment) as? ExpandCollapseTextView
        var tvCommentTime: TextView? = itemView.findViewById<View>(R.id.tvCommentTime) as? TextView
        val pbCommentLoading: ProgressBar? = itemView.findViewById<View>(R.id.pbCommentLoading) as? ProgressBar
         var ivRetry: ImageView? = itemView.findViewById<View>(R.id.ivRetry) as? ImageView
         var ivDelete: ImageView? = itemView.findViewById<View>(R.id.ivDelete) as? ImageView
        val rvCommentImages: InnerHorizontalRecyclerView? = itemView.findViewById<View>(R.id.rvCommentImages) as? InnerHorizontalRecyclerView
        /**
         * Created once per holder in init and reused across binds. Only its data list is refilled.
         */
        var commentImageAdapter: CommentImageAdapter? = null
        /**
         * This one list is handed to CommentImageAdapter and read by the tap handler.
         * addCommentImages clears and refills this same object rather than assigning a new list.
         */
        var imagesList: ArrayList<CommentImage> = arrayListOf()

        init {
            if(isThemeRequired) {
                ViewUtil.changeBackground(
                    itemView.context,
                    clCommentData,
                    R.color.commentListItemBackground
                )
            }
            // The attachment strip scrolls sideways.
            val manager = WrapContentLinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            rvCommentImages?.layoutManager = manager
            commentImageAdapter = CommentImageAdapter(
                itemView.context, imagesList,object :OnItemClickListener {
                    override fun onClick(position: Int) {
                        // Guards against NO_POSITION (-1) and against a tap that arrives after the
                        // list was refilled with fewer entries.
                        if (position >= 0 && imagesList.size > position) {
                            // The first entry decides the kind for the whole strip. Binding only
                            // ever fills the list from a single source, so all entries share the
                            // document flag.
                            if (imagesList[0].isDocument) {
                                val bundle = Bundle()
                                // The extra key depends on whether the document is remote; a
                                // remote one goes under "pdf_url" and a local path under
                                // "PDF_CONTENT_URI", and the document at the tapped position is
                                // opened.
                                bundle.putString(if (imagesList[position].isRemoteUrl) "pdf_url" else "PDF_CONTENT_URI" , imagesList[position].imageUrl)
                                // Opens the PDF screen for the tapped document, passing the bundle
                                // built above.
                                BaseUtil.startActivityWhithoutHistory(itemView.context,PdfViewActivity::class.java,bundle)
                            } else {
                                // Local image paths do nothing on tap. Only uploaded images open
                                // the photo viewer.
                                if (imagesList[0].isRemoteUrl) {
                                    val list = ArrayList<String>()
                                    imagesList.forEach {
                                        list.add(it.imageUrl)
                                    }
                                    // The whole URL list is passed with the tapped index, so the
                                    // viewer can open at that photo. For example, a tap on the
                                    // third of 3 images passes index 2.
                                    ViewUtil.showBigPhotoListFragment(list,
                                        position,
                                        childFragmentManager
                                    )
                                }
                            }
                        }
                    }
                })
            rvCommentImages?.adapter = commentImageAdapter
        }

        /**
         * Replaces the strip's contents with the given entries and shows the strip only if there
         * are any. For example, 3 entries make it visible, while an empty list hides it.
         */
        fun addCommentImages(imagesList: ArrayList<CommentImage>) {
            this.imagesList.clear()
            this.imagesList.addAll(imagesList)
            // The whole data set is signalled as changed, because the contents were replaced
            // wholesale.
            commentImageAdapter?.notifyDataSetChanged()
            if(this.imagesList.isNotEmpty()){
                rvCommentImages?.visible()
            }else{
                rvCommentImages?.gone()
            }
        }
    }
}
