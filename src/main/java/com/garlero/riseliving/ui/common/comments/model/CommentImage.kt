/*
 * Holds an image URL, with flags marking a remote source or a document.
 */
package com.garlero.riseliving.ui.common.comments.model

open class CommentImage(
    var isRemoteUrl: Boolean = true,
    var imageUrl: String = "",
    var isDocument: Boolean = false
)
