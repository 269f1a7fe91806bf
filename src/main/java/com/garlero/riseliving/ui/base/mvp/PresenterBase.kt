/*
 * Base presenter that holds the view strongly, so the screen stays reachable from the presenter
 * until detachView clears it. Only attachView and detachView can change view.
 */
package com.garlero.riseliving.ui.base.mvp

/**
 * Holds the attached view; view is null before attachView and after detachView.
 */
abstract class PresenterBase<T : MvpView> : MvpPresenter<T> {

    var view: T? = null
        private set

    override fun attachView(mvpView: T) {
        view = mvpView
    }

    override fun detachView() {
        view = null
    }

    protected fun isViewAttached(): Boolean {
        return view != null
    }

    override fun destroy() {}
}
