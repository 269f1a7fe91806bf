/*
 * Holds one display row of the newsfeed, filled from a server item by the list screen and read by
 * its adapter; nothing here checks the values.
 */
package com.garlero.riseliving.ui.resident.community.newsfeed

import com.garlero.riseliving.models.common.newsfeed.PmApprovalStatus

/**
 * One row of the newsfeed list. category 1 and 2 are management posts; image is a server path
 * shown after the base URL; views is the view count as text.
 */
class Newsfeed {

    var id: String? = null

    var viewType: Int = 0

    var category: Int = 0

    var title: String? = null

    var content: String = ""

    var image: String = ""

    var firstName: String? = null

    var lastName: String? = null

    var avatar: String? = null

    var symbolsName: String? = null

    var postedOn: String? = null

    var createdUserId: String? = null

    /**
     * isLiked and countLikes may hold the user's own like made on the list screen in place of the
     * server's values.
     */
    var isLiked: Boolean = false

    var countLikes: Int = 0

    var countComments: Int = 0

    var views: String? = null

    var isCtaButton: Boolean = false

    var ctaButtonLabel: String = ""

    var ctaButtonLink: String = ""

    var pmApprovalStatus: PmApprovalStatus? = null
}
