/*
 * Reacts to a new comment on a marketplace detail screen by raising the activity's comment count,
 * rebuilding the counts line and hiding the buy/chat button.
 */
package com.garlero.riseliving.ui.resident.community.marketplaceDetails

import android.widget.Button
import android.widget.TextView
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.ui.resident.helper.coments.CommentControllerMarketplace
import com.garlero.riseliving.ui.resident.helper.coments.CommentsController
import timber.log.Timber

internal class MarketplaceCommentListener(private val commentController: CommentControllerMarketplace, private val activity: MarketplaceDetailsActivity) :
    CommentsController.Listener {

    override fun onCommentAdded() {
        Timber.d("onCommentAdded " + commentController.commentList.size)
        // The count is raised before the text is built so that the new comment is included; for
        // example, 4 becomes 5.
        activity.totalComments += 1
        val tvComentsLikes: TextView = activity.findViewById(R.id.tvComentsLikes)

        // The author also sees the view count and triggers getDetails(true); anyone else sees only
        // comments and likes.
        val newText = if (activity.dataManager.userIdEqualsCurrentUser(activity.authorId)) {
            activity.getDetails(true)
            activity.resources.getQuantityString(R.plurals.common_comment_count, activity.totalComments, activity.totalComments) +
                    " & " + activity.resources.getQuantityString(R.plurals.like_count, activity.countLikes, activity.countLikes) +
                    " & " + activity.resources.getQuantityString(R.plurals.view_count, activity.countLViews, activity.countLViews)
        } else {
            activity.resources.getQuantityString(R.plurals.common_comment_count, activity.totalComments, activity.totalComments) +
                    " & " + activity.resources.getQuantityString(R.plurals.like_count, activity.countLikes, activity.countLikes)
        }
        tvComentsLikes.text = newText

        // The button is hidden after every added comment, for the author and others alike.
        val btnBuy: Button = activity.findViewById(R.id.btnBuyChat)
        btnBuy.gone()
    }
}
