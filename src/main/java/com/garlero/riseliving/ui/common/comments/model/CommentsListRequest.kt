/*
 * Holds paging and target fields. pageNumber starts at 1, so a fresh request asks for the first
 * page.
 */
package com.garlero.riseliving.ui.common.comments.model

/**
 * Local parameters of a comment list call: the service id picks the endpoint, the content id is
 * the commented item.
 */
class CommentsListRequest {

    var pageNumber: Int = 1

    var contentId: String = ""

    var serviceId: String? = null
}
