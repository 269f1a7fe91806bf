/*
 * Runs after the language-change snackbar to restart the app's home screen. It checks that the
 * fragment is still usable and clears one stored timestamp entry. It then picks the resident or
 * staff host activity from the DataManager role and launches it on a fresh task through the
 * locale-wrapped context.
 */
package com.garlero.riseliving.ui.common.change_language

import android.content.Context
import android.content.Intent
import android.view.View

import com.garlero.riseliving.models.common.ChangeLanguageResponse
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.ui.resident.homeNavigation.ResidentHostActivity
import com.garlero.riseliving.ui.staff.homeNavigation.StaffHostActivity
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.views.SnackbarUtil

class ChangeLanguageDismissListener(
    private val localeContext: Context?,
    private val contextInlined: Context,
    private val fragmentViewInlined: View,
    private val observer: ChangeLanguageObserver,
    private val responseInlined: Result<ChangeLanguageResponse>?
) : SnackbarUtil.OnSnackbarDismissListener {
    override fun onSnackbarDismissed() {
        // Skips everything if the fragment is detached or its activity is finishing, because
        // Fragment.startActivity throws when the fragment is not attached.
        if (observer.fragment.isAdded && observer.fragment.activity?.isFinishing != true) {
            val dataManager: DataManager = observer.fragment.dataManager
            dataManager.remove("validateApiLastTimeStamp")
            if (dataManager.isResident()) {
                // NEW_TASK with CLEAR_TASK drops the whole existing back stack, so the chosen host
                // becomes the only activity in a new task.
                observer.fragment.startActivity(
                    Intent(
                        localeContext, ResidentHostActivity::class.java
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
            } else {
                observer.fragment.startActivity(
                    Intent(
                        localeContext, StaffHostActivity::class.java
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
            }
        }
    }
}
