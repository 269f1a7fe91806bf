/*
 * Declares the single request a concierge home screen makes for one page of categories.
 */
package com.garlero.riseliving.ui.resident.concierge.home.presenter

/**
 * Loads the concierge categories, page by page, each with its first vendors.
 */
interface ConciergeHomePresenter {

    fun getConciergeHomePage(pageNumber: Int)
}
