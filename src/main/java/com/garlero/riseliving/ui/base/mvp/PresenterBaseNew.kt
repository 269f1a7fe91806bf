/*
 * Base presenter whose view can turn null at any read, and not only after detachView.
 */
package com.garlero.riseliving.ui.base.mvp

import java.lang.ref.WeakReference

/**
 * Like PresenterBase, but the view is held weakly, so a presenter that outlives its fragment does
 * not keep the fragment alive; view turns null once the fragment is collected.
 */
abstract class PresenterBaseNew<T : MvpView> : MvpPresenter<T> {

    private var viewReference: WeakReference<T>? = null

    /**
     * The reference is read again on every access, so two reads can differ if the fragment is
     * collected between them. Keep a single read in a local when you need it twice.
     */
    val view: T?
        get() = viewReference?.get()

    override fun attachView(mvpView: T) {
        viewReference = WeakReference(mvpView)
    }

    override fun detachView() {
        // Clearing the reference before dropping it makes view return null at once.
        viewReference?.clear()
        viewReference = null
    }

    protected fun isViewAttached(): Boolean {
        return view != null
    }

    override fun destroy() {}
}
