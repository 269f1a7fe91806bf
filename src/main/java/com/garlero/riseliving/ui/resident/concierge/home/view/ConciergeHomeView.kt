/*
 * Defines the callbacks through which the presenter delivers a page of categories or reports a
 * failed load.
 */
package com.garlero.riseliving.ui.resident.concierge.home.view

import com.garlero.riseliving.ui.resident.concierge.home.model.ConciergeHomePageResponse

/**
 * The concierge home as its presenter sees it.
 */
interface ConciergeHomeView {

    fun onConciergeResponse(ccList: ArrayList<ConciergeHomePageResponse>?)

    fun onLoadError()

    fun removeLoadMoreLoader()
}
