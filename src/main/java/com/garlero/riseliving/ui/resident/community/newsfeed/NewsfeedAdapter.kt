/*
 * Binds newsfeed posts into one card layout for a RecyclerView, reading each post from the data
 * list by position. onBindViewHolder fills the text, the HTML description, the avatar and the
 * image. It then sets the like icon, the count line and the approval styling through three private
 * helpers. Like taps change the Newsfeed object in the data list itself, then report to the
 * listener. The listener must be set with setListener before clicks can reach a caller; until then
 * taps only change local state.
 */
package com.garlero.riseliving.ui.resident.community.newsfeed

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.App
import com.garlero.riseliving.gone
import com.garlero.riseliving.handleUrlClicks
import com.garlero.riseliving.inflate
import com.garlero.riseliving.invisible
import com.garlero.riseliving.R
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.CircularImageView
import com.garlero.riseliving.utils.ScaleImageView
import com.garlero.riseliving.utils.ViewUtil

import org.jetbrains.anko.singleLine

import timber.log.Timber

/**
 * The deprecation suppression covers the one-argument Html.fromHtml call used below API 24.
 */
@Suppress("DEPRECATION")
class NewsfeedAdapter(
    val context: Context,
    var data: List<Newsfeed>,
    var isManagementUpdates: Boolean? = false,
    val dbHelper: DBHelper
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setListener is called, and the safe calls below then drop click and like
     * events.
     */
    private var adapterListener: AdapterListener? = null

    fun setListener(listener: AdapterListener) {
        adapterListener = listener
    }

    /**
     * Every view type inflates the same layout, so the value from getItemViewType does not change
     * the layout chosen.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(context, parent.inflate(R.layout.item_newsfeed_normal, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        return data[position].viewType
    }

    override fun onBindViewHolder(mHolder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        val viewHolder = mHolder as ViewHolder

        viewHolder.tvUserName?.text = "User $position"
        // Categories 1 and 2 count as management posts, and the reply-icon rule below uses the
        // same test.
        val isManagement = item.category == 2 || item.category == 1
        viewHolder.tvManagement?.setVisible(isManagement)
        when {
            // Content that is blank or only whitespace, such as "  ", trims to empty and hides the
            // description.
            item.content.trim().isNotEmpty() -> {
                viewHolder.tvDescription?.visible()
                // API 24 and above use compact mode with explicit line-break separators for
                // headings, lists, blockquotes, divs, list items and paragraphs. Older devices use
                // the legacy single-argument parse.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    viewHolder.tvDescription?.text = Html.fromHtml(
                        item.content.trim(),
                        Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
                    )
                } else {
                    viewHolder.tvDescription?.text = Html.fromHtml(item.content.trim())
                }
                // LinkMovementMethod makes links in the parsed HTML clickable inside the TextView.
                viewHolder.tvDescription?.movementMethod = LinkMovementMethod.getInstance()
                viewHolder.tvDescription?.singleLine = true
                viewHolder.tvDescription?.handleUrlClicks { }
            }
            else -> viewHolder.tvDescription?.gone()

        }
        // adapterPosition is read when the click happens, not at bind time. A moved item therefore
        // reports its current index, which can be NO_POSITION (-1) if the item was removed.
        viewHolder.itemView.setOnClickListener {
            adapterListener?.onClick(viewHolder.adapterPosition)
        }
        // The description gets the same callback, so taps on the text also reach the listener.
        viewHolder.tvDescription?.setOnClickListener {
            adapterListener?.onClick(viewHolder.adapterPosition)
        }
        // Runs after setVisible above, so on the management-updates screen the label is hidden
        // whatever the category.
        if (isManagementUpdates == true) {
            viewHolder.tvManagement?.gone()
        }
        viewHolder.tvUserName?.text = "${item.firstName} ${item.lastName}"
        viewHolder.tvDate?.text = item.postedOn
        ViewUtil.loadAvatarImage(
            item.avatar,
            item.symbolsName,
            viewHolder.ivAvatar,
            context,
            viewHolder.progressBarAvatar
        )
        viewHolder.tvTitle?.text = item.title
        // The image is hidden first and shown only when a path exists. The path is appended
        // straight to the base URL, with no separator added.
        viewHolder.ivImage?.gone()
            if (item.image.isNotEmpty()) {
                Timber.d("item.images ${BaseUtil.getBaseUrl(context)} ${item.image}")
                viewHolder.ivImage?.visible()
                ImageLoader.loadImageWithPlaceholder(
                    viewHolder.ivImage,
                    BaseUtil.getBaseUrl(context) + item.image,
                    R.color.shimmer_item_background
                )
            }
        else {
            viewHolder.ivImage?.gone()
        }

        if (item.isCtaButton && item.ctaButtonLabel.isNotEmpty() && item.ctaButtonLink.isNotEmpty()) {
        }
        // Toggles the like on the spot: flips the flag and moves the count by one on the item in
        // the list. For example, unliked with 3 likes becomes liked with 4. It then passes the
        // bind-time position to the listener and redraws the icon and counts without a rebind.
        viewHolder.ivLikeEvent?.setOnClickListener {
            item.isLiked = !item.isLiked
            if (!item.isLiked) {
                item.countLikes = item.countLikes - 1
            } else {
                item.countLikes = item.countLikes + 1
            }
            adapterListener?.onClickLike(item.id, item.isLiked, position)
            checkLike(item.isLiked, viewHolder.ivLikeEvent)
            viewHolder.tvComentsLikes?.let { checkCountLikes(it, item) }
        }
        // Settings are read again on each bind. If there are no settings, the null check fails and
        // the reply icon is shown. invisible keeps the icon's space in the layout.
        val data = dbHelper.getValidateSettingPropertyData()
        if (data?.showReplySectionMgmtNewsfeed == false && (item.category == 2 || item.category == 1)) {
            viewHolder.ivComent?.invisible()
        } else {
            viewHolder.ivComent?.visible()
        }

        // Icon, counts and approval styling are reset on every bind so that a recycled holder does
        // not keep the previous post's state.
        checkLike(item.isLiked, viewHolder.ivLikeEvent)

        checkCountLikes(viewHolder.tvComentsLikes, item)

        checkApprovalStatusNewsfeed(viewHolder, item)
    }


    /**
     * Builds a new DataManager from the "loginData" preferences on each call. A resident viewing
     * their own post sees comments, likes and views. Everyone else sees only comments and likes.
     * The views text is parsed as an Int, and null or non-numeric text becomes 0. For example, 2
     * comments, 1 like and views "15" format three plurals with 2, 1 and 15.
     */
    private fun checkCountLikes(textView: TextView?, item: Newsfeed) {
        val sp = context.getSharedPreferences("loginData", Context.MODE_PRIVATE)
        val dm = DataManager(sp)
        if (dm.isResident()) {
            if (dm.userIdEqualsCurrentUser(item.createdUserId)) {
                textView?.text =
                    "${context.resources.getQuantityString(R.plurals.common_comment_count, item.countComments, item.countComments)} & " + "${
                        context.resources.getQuantityString(
                            R.plurals.like_count,
                            item.countLikes,
                            item.countLikes
                        )
                    } & ${
                        context.resources.getQuantityString(
                            R.plurals.view_count,
                            item.views?.toIntOrNull() ?: 0,
                            item.views?.toIntOrNull() ?: 0
                        )
                    }"
            } else {
                textView?.text =
                    "${context.resources.getQuantityString(R.plurals.common_comment_count, item.countComments, item.countComments)} & " + context.resources.getQuantityString(
                        R.plurals.like_count,
                        item.countLikes,
                        item.countLikes
                    )
            }
        } else {
            textView?.text =
                "${context.resources.getQuantityString(R.plurals.common_comment_count, item.countComments, item.countComments)} & " + context.resources.getQuantityString(
                    R.plurals.like_count,
                    item.countLikes,
                    item.countLikes
                )
        }
    }

    /**
     * Picks the selected or unselected heart drawable from the liked flag alone.
     */
    private fun checkLike(isLiked: Boolean, ivLike: ImageView?) {
        if (isLiked) {
            ivLike?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_heart_select))
        } else {
            ivLike?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_heart_unselect))
        }
    }

    /**
     * Approval styling applies only when the property requires newsfeed approval. Status 1 greys
     * the card and shows the pending label. Status 2, any other status, or no approval requirement
     * shows the normal card.
     */
    private fun checkApprovalStatusNewsfeed(holder: ViewHolder, item: Newsfeed) {
        val data = dbHelper.getValidateSettingPropertyData()

        // The default rounded white card and hidden label are applied first. This way a holder
        // that earlier showed a pending post loses the grey background when no case below matches.
        holder.rlMenuItem.background =
            ContextCompat.getDrawable(this.context, R.drawable.white_rounded_rect_8)
        ViewUtil.changeBackground(context, holder.rlMenuItem, R.color.themeBackgroundColor)
        holder.tvPending?.gone()

        if (data?.approveNewsfeed == true) {
            when (item.pmApprovalStatus?.isApproved) {
                1 -> {
                    if (App.dataManager.isResident() || dbHelper.getValidateSettingPropertyData()?.approveNewsfeed == true) {
                        holder.rlMenuItem.background =
                            ColorDrawable(
                                ContextCompat.getColor(
                                    context,
                                    R.color.disable_view_bg
                                )
                            )
                        holder.tvPending?.visible()
                    }
                }
                2 -> {
                    holder.rlMenuItem.background =
                        ContextCompat.getDrawable(this.context, R.drawable.white_rounded_rect_8)
                    ViewUtil.changeBackground(context, holder.rlMenuItem, R.color.themeBackgroundColor)
                    holder.tvPending?.gone()
                }
            }
        }
    }


    /**
     * onClick gets the adapter position at click time. onClickLike gets the post id, the new liked
     * state and the position captured at bind time.
     */
    interface AdapterListener {
        fun onClick(position: Int)
        fun onClickLike(idPost: String?, isLiked: Boolean, position: Int)
    }

    /**
     * The id equals the position, so an id follows a slot in the list rather than a particular
     * post.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Looks up every child view once per holder. Most use safe casts, so a missing view or one of
     * another type becomes null and the binding calls on it are skipped. rlMenuItem is declared
     * non-null, so the layout must contain it.
     */
    class ViewHolder(context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDescription: TextView? = itemView.findViewById<View>(R.id.tvDescription) as? TextView
        val tvDate: TextView? = itemView.findViewById<View>(R.id.tvDate) as? TextView
        val tvManagement: TextView? = itemView.findViewById<View>(R.id.tvManagement) as? TextView
        val ivAvatar: CircularImageView? = itemView.findViewById<View>(R.id.ivAvatar) as? CircularImageView
        val tvUserName: TextView? = itemView.findViewById<View>(R.id.tvUserName) as? TextView
        val ivLikeEvent: ImageView? = itemView.findViewById<View>(R.id.ivLikeEvent) as? ImageView
        val tvComentsLikes: TextView? = itemView.findViewById<View>(R.id.tvComentsLikes) as? TextView
        val tvTitle: TextView? = itemView.findViewById<View>(R.id.tvTitle) as? TextView
        val ivImage: ScaleImageView? = itemView.findViewById<View>(R.id.ivImage) as? ScaleImageView
        val progressBarAvatar: ProgressBar? = itemView.findViewById<View>(R.id.progressBarAvatar) as? ProgressBar
        val tvPending: TextView? = itemView.findViewById<View>(R.id.tvPending) as? TextView
        val rlMenuItem: RelativeLayout = itemView.findViewById(R.id.rlMenuItem)
        val ivComent: ImageView? = itemView.findViewById<View>(R.id.ivComent) as? ImageView

        init {
            // Applies the theme background once at creation. checkApprovalStatusNewsfeed applies
            // it again on every bind after its own reset.
            ViewUtil.changeBackground(context, rlMenuItem, R.color.themeBackgroundColor)
        }
    }

}
