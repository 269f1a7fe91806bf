/*
 * Links a paged staff list screen to its presenter. The screen starts each load through getList
 * and hands over its own CompositeDisposable, so any request still running ends with the screen.
 * The presenter answers through showList and showMessage.
 */
package com.garlero.riseliving.ui.base.baseLists.staff

import com.garlero.riseliving.ui.base.mvp.MvpPresenter
import com.garlero.riseliving.ui.base.mvp.MvpView
import io.reactivex.disposables.CompositeDisposable

/**
 * Contract between a staff list screen (one service category, paged, with search filters) and its
 * presenter.
 */
interface BaseStaffListContract {

    interface View : MvpView {
        /** One page of items and the total count when the server sends one. */
        fun showList(list: List<*>?, count: Int?)
        /**
         * BaseStaffListsPresenter passes the server's error text here after a failed load.
         */
        fun showMessage(message: String)
        fun removeItem(id: String?)
    }

    interface Presenter : MvpPresenter<View> {
        /**
         * Loads page `page` of the category's items; the filters in searchData apply only when
         * isSearch is true. Work still running is disposed with compositeDisposable.
         */
        fun getList(isSearch: Boolean, serviceCategoryId: String, page: Int, searchData: SearchData, compositeDisposable: CompositeDisposable)
    }
}
