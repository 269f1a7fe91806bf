/*
 * This is the life cycle that the shared view handling in PresenterBase and PresenterBaseNew
 * implements.
 */
package com.garlero.riseliving.ui.base.mvp

/**
 * Presenter life cycle: attachView, then viewIsReady once the view can be filled; detachView and
 * destroy when the view goes away.
 */
interface MvpPresenter<V : MvpView> {
    fun attachView(mvpView: V)
    fun viewIsReady()
    fun detachView()
    fun destroy()
}
