/*
 * Gives fragments injected storage and network handles plus shared UI helpers. The connectivity
 * checks show a snackbar whose action calls onContentLoadStart, and that method dismisses the
 * stored snackbar, so a retry both hides the message and restarts loading in the subclass
 * override. Rx subscriptions collected through rxAddSubscription live until onDestroy clears them.
 */
package com.garlero.riseliving.ui.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.google.android.material.snackbar.Snackbar
import com.garlero.riseliving.R
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.constants.AnalyticsNames
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.views.SnackbarUtil
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.realm.Realm
import javax.inject.Inject

/**
 * Base of the app's fragments. Progress, alerts, analytics and the location/beacon helpers go
 * through the hosting BaseActivity, so they do nothing while the fragment is not attached to one.
 */
@AndroidEntryPoint
abstract class BaseFragment : Hilt_BaseFragment() {

    @Inject
    lateinit var mRealm: Realm

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var dbHelper: DBHelper

    @Inject
    lateinit var serverAPI: ServerAPI

    /**
     * Always null; typed as ViewGroup? so it can be passed where an optional parent is taken.
     */
    protected val nullParent: ViewGroup? = null
    /**
     * Holds the last action snackbar shown by checkConnection or showErrorSnackBarWithAction;
     * onContentLoadStart dismisses it.
     */
    var snackbar: Snackbar? = null
    var analyticsNames: AnalyticsNames = AnalyticsNames()
    /**
     * Holds the subscriptions added by rxAddSubscription. onDestroy clears it, which disposes them
     * but leaves the container usable.
     */
    val compositeDisposable = CompositeDisposable()

    /** An empty string when no base URL is stored. */
    val baseUrl: String
        get() = BaseUtil.getBaseUrl(context)

    /**
     * Null when the fragment is detached or hosted by another kind of activity, which turns every
     * forwarding helper below into a no-op.
     */
    private val baseActivity: BaseActivity?
        get() = activity as? BaseActivity

    /** True once the fragment is attached and its view exists. */
    fun isFragmentInitialized(): Boolean {
        // The view is null before onCreateView returns and after onDestroyView, so this is false
        // in those windows even while the fragment is added.
        return isAdded && view != null
    }

    /** Called by the host when its bottom navigation switches to this fragment's tab. */
    open fun onBottomNavigationTabSwitch() {}

    /** Called by the host when this fragment's tab is selected again. */
    open fun onTabReselected() {}

    /** The retry entry point; subclasses start loading their content here. */
    open fun onContentLoadStart() {
        // An override that skips super leaves the retry snackbar on screen.
        snackbar?.dismiss()
    }

    open fun onContentLoadEnd() {}

    /**
     * When offline, a snackbar offers to retry through onContentLoadStart and loading ends.
     */
    fun checkConnection(context: Context?): Boolean {
        // When offline with no activity, no snackbar appears, but loading still ends and false is
        // returned.
        if (!BaseUtil.checkConnection(context)) {
            activity?.let { activity ->
                snackbar = SnackbarUtil.displaySnackbarWithAction(activity, activity.findViewById(android.R.id.content),
                    getString(R.string.common_enable_internet), object : SnackbarUtil.OnSnackbarActionClickListener {
                        override fun onSnackbarActionClick() {
                            onContentLoadStart()
                        }
                    })
            }
            // Runs the subclass's end-of-load step even though nothing was fetched.
            onContentLoadEnd()
            return false
        }
        return true
    }

    /** The same check for this fragment's own context; offline it only shows the message. */
    fun checkInternetConnection(): Boolean {
        if (!BaseUtil.checkConnection(context)) {
            // Unlike checkConnection, it neither offers a retry nor calls onContentLoadEnd.
            showSnackBarMessage(getString(R.string.common_enable_internet))
            return false
        }
        return true
    }

    /**
     * Java callers see this method as showSnackBarMessageOrNothing; a null message or a missing
     * activity shows nothing.
     */
    @JvmName("showSnackBarMessageOrNothing")
    fun showSnackBarMessage(message: String?) {
        message?.let {
            activity?.let { activity -> SnackbarUtil.displaySnackbar(activity.findViewById(android.R.id.content), message) }
        }
    }

    /** Shows the message in a longer snackbar; a null message shows nothing. */
    fun displayError(errorMessage: String?) {
        baseActivity?.displayErrorSnackBar(errorMessage)
    }

    /** The snackbar's action retries through onContentLoadStart. */
    fun showErrorSnackBarWithAction(message: String?) {
        // A null message or a missing activity shows nothing and leaves the stored snackbar
        // unchanged.
        message?.let {
            activity?.let { activity ->
                snackbar = SnackbarUtil.displaySnackbarWithAction(activity, activity.findViewById(android.R.id.content), message,
                    object : SnackbarUtil.OnSnackbarActionClickListener {
                        override fun onSnackbarActionClick() {
                            onContentLoadStart()
                        }
                    })
            }
        }
    }

    fun showDialogAlert(alertText: String?, title: String?) {
        // A null title becomes an empty string before it reaches the host.
        baseActivity?.showDialogAlert(alertText, title ?: "")
    }

    fun handleError() {
        baseActivity?.handleError()
    }

    /** Without a message the host's plain loading dialog is shown. */
    fun showProgress(message: String? = null) {
        // Any non-null text, even an empty one, goes to the host's overload that takes a message.
        if (message == null) {
            baseActivity?.showProgress()
        } else {
            baseActivity?.showProgress(message)
        }
    }

    fun hideProgress() {
        baseActivity?.hideProgress()
    }

    fun dismissLoaderView() {
        hideProgress()
    }

    fun getLoadingProgressDialog(): Dialog? {
        // Null when not hosted by a BaseActivity; otherwise whatever dialog the host currently
        // holds.
        return baseActivity?.loadingProgressDialog
    }

    fun sendFirebaseAnalyticsScreenView(screenName: String) {
        baseActivity?.sendFirebaseAnalyticsScreenView(screenName)
    }

    fun isServiceCategoryAccess(serviceSlug: String, isShowMessage: Boolean = true): Boolean {
        // Access means the local DB has a feature row for the slug. For example, a slug missing
        // from the DB with the default isShowMessage shows the no-access error and returns false,
        // while isShowMessage = false returns false silently.
        return if (dbHelper.getFeatureBySlugFromDB(serviceSlug) != null) {
            true
        } else {
            if (isShowMessage) {
                displayError(getString(R.string.common_no_service_access_permission))
            }
            false
        }
    }

    /** Paints the given view with a background drawable (themes with their own backgrounds). */
    fun setBackgroundMainLayout(view: View, backgroundRes: Int) {
        view.setBackgroundResource(backgroundRes)
    }

    fun startBeaconService() {
        baseActivity?.startBeaconService()
    }

    /**
     * Hides the keyboard using the focused view's window token. A null activity or a missing
     * service does nothing.
     */
    fun hideKeyboard(activity: Activity?) {
        (activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
    }

    /**
     * Uses the given view's window token and this fragment's context, so it does nothing before
     * attach.
     */
    fun hideKeyboard(view: View?) {
        (context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Toggles the soft input rather than targeting a view, so calling it while the keyboard is
     * open hides it.
     */
    fun showKeyboard() {
        (context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    fun rxAddSubscription(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy, so no subscriber callback is delivered to the fragment
        // while or after it is torn down.
        compositeDisposable.clear()
        super.onDestroy()
    }
}
