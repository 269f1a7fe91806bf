/*
 * Both callbacks get the row's adapter position, so the receiver looks the comment up in its own
 * list.
 */
package com.garlero.riseliving.ui.common.comments.listener

/**
 * Row actions of a comment that failed to post: send it again or drop it from the list.
 */
interface CommentClickListener {
    fun onRetryClick(position: Int)
    fun onDeleteClick(position: Int)
}
