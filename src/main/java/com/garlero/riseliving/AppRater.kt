/*
 * Decides when to ask the user to rate the app and shows that prompt, keeping all of its state in
 * the "apprater" SharedPreferences file. app_launched records the first-launch time and sets the
 * should-show flag once the stored number of days has passed since then. checkForShowRateDialog
 * later reads that flag together with a counter it bumps on every check, and after a delay shows a
 * dialog on the app's current activity. The dialog's buttons write a new wait and a new start time
 * back to the same file, then hand off to getSupport for an email or showRateUs for the store
 * page.
 */
package com.garlero.riseliving

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.Utils
import timber.log.Timber
import java.util.UUID

object AppRater {
    /**
     * These are preference keys, not values; the wait in days, the check counter and the flag are
     * all stored under these names in the same preferences file.
     */
    private var DAYS_UNTIL_PROMPT: String = "days_until_prompt"
    private var DIALOW_SHOW_COUNT: String = "dialog_show_count"
    private var SHOULD_SHOW_DIALOG: String = "should_show_dialog"

    fun app_launched(mContext: Activity) {
        val prefs = mContext.getSharedPreferences("apprater", 0)
        // When this key is true nothing is recorded at all, not even the launch count.
        if (prefs.getBoolean("dontshowagain", false)) {
            return
        }
        val editor = prefs.edit()
        val launch_count = prefs.getLong("launch_count", 0).plus(1L)
        editor.putLong("launch_count", launch_count)



        // Get date of first launch
        var date_firstLaunch = prefs.getLong("date_firstlaunch", 0)
        // Zero means no first-launch time was ever stored, so the current time becomes the start
        // of the wait.
        if (date_firstLaunch == 0L) {
            date_firstLaunch = System.currentTimeMillis()
            editor.putLong("date_firstlaunch", date_firstLaunch)
        }
        // Wait at least n days before opening
        val daysUntilPrompt = prefs.getInt(DAYS_UNTIL_PROMPT, 0)
        // The day count is widened to Long before multiplying, so the milliseconds cannot overflow
        // Int: 14 days gives 14*24*60*60*1000 = 1,209,600,000 ms and 9999 days gives
        // 863,913,600,000 ms. With no stored wait, the default of 0 makes this true on the very
        // first launch.
        if (System.currentTimeMillis() >= date_firstLaunch + daysUntilPrompt.toLong().times(24).times(60).times(60).times(1000)) {
            // The flag is only ever set to true here; the Yes and No buttons clear it.
            editor.putBoolean(SHOULD_SHOW_DIALOG, true)
        }

        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new values, so a check in the same process sees them at once.
        editor.apply()
    }

    fun checkForShowRateDialog(context: Activity, delay: Long = 2000L) {
        val prefs = context.getSharedPreferences("apprater", 0)
        // One editor is shared by the delayed callback and all three button listeners; each commit
        // or apply writes only the changes made since the previous one.
        val editor = prefs.edit()

        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one, normally the main thread where the dialog can be shown.
        Handler().postDelayed({
            try {
                // The activity is looked up again when the delay ends, because the one passed in
                // may have been replaced or finished by then.
                val mContext = (context.applicationContext as App).currentActivity
                if (mContext != null) {
                    if (!mContext.isFinishing) {
                        // The counter defaults to 1 and is bumped on each check, so successive
                        // checks read 1, 2, 3 and so on. With the flag set, the dialog appears on
                        // the reads of 3, 6, 9 and so on. A delay of 0 shows it regardless of the
                        // flag and the counter.
                        val showRateDialogCount = prefs.getInt(DIALOW_SHOW_COUNT, 1)
                        val shouldShowDialog = prefs.getBoolean(SHOULD_SHOW_DIALOG, false)
                        if (delay == 0L || (shouldShowDialog && showRateDialogCount > 0 && showRateDialogCount % 3 == 0)) {
                            val builder = AlertDialog.Builder(mContext)
                            val inflater = mContext.layoutInflater
                            val dialogView: View = inflater.inflate(R.layout.dialog_rate_app, null)
                            builder.setView(dialogView)
                            val alertDialog = builder.create()
                            val tvTitle = dialogView.findViewById<TextView>(com.garlero.exchangeeq.R.id.tvTitle)
                            val btnNo = dialogView.findViewById<TextView>(R.id.btnNo)
                            val btnYes = dialogView.findViewById<TextView>(R.id.btnYes)
                            val btnLater = dialogView.findViewById<TextView>(com.garlero.exchangeeq.R.id.btnLater)
                            btnYes.text = Utils.getStringWithExclamationMark(context, R.string.common_yes)
                            tvTitle.text = context.resources.getString(R.string.are_you_enjoying) + " " + mContext.resources.getString(R.string.app_name)
                            btnNo.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    // No pushes the next prompt 9999 days past now and clears the
                                    // flag, then opens a support email instead of the store.
                                    editor.putInt(DAYS_UNTIL_PROMPT, 9999)
                                    editor.putLong("date_firstlaunch", System.currentTimeMillis())
                                    editor.putBoolean(SHOULD_SHOW_DIALOG, false)
                                    editor.apply()
                                    alertDialog.dismiss()
                                    getSupport(mContext)
                                }
                            })
                            btnYes.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    editor.putInt(DAYS_UNTIL_PROMPT, 9999)
                                    editor.putLong("date_firstlaunch", System.currentTimeMillis())
                                    editor.putBoolean(SHOULD_SHOW_DIALOG, false)
                                    // commit blocks until the values are written, unlike apply in
                                    // the No branch, and this happens before the store page is
                                    // opened.
                                    editor.commit()
                                    alertDialog.dismiss()
                                    showRateUs(mContext)
                                }
                            })
                            btnLater.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    // Later sets a 14-day wait measured from now, which
                                    // app_launched compares against on later launches.
                                    editor.putInt(DAYS_UNTIL_PROMPT, 14)
                                    editor.putLong("date_firstlaunch", System.currentTimeMillis())
                                    editor.commit()
                                    alertDialog.dismiss()
                                }
                            })

                            val window = alertDialog.window
                            // A transparent window background leaves only the inflated layout
                            // visible.
                            window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(mContext,R.color.transparent)))
                            alertDialog.show()
                        }
                        // This runs on every check that finds a live activity, whether or not the
                        // dialog was shown.
                        editor.putInt(DIALOW_SHOW_COUNT, showRateDialogCount + 1)
                        editor.commit()
                    }
                }
            } catch (e: Exception) {
                // Any exception inside the posted callback, such as the application not being an
                // App, is logged rather than thrown.
                Timber.e("Error to show Rate dialog %s", e.message)
            }
        }, delay)
    }

    internal fun getSupport(context: Context) {
        val email = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@company.example", null))
        email.putExtra(Intent.EXTRA_SUBJECT, "Rise Question")
        // A new random UUID is generated on each call, so two emails from the same device carry
        // different values.
        email.putExtra(Intent.EXTRA_TEXT, "Hello Rise Team, " + "\nSetup Information: " + "\n Model:" + Build.MODEL + "\n UUID: "  + UUID.randomUUID() + "\n Platform: " + Build.VERSION.RELEASE + "\n Rise App Version: " + com.garlero.riseliving.BuildConfig.VERSION_NAME)
        // A missing mail app is only logged, so the caller does not receive the exception.
        BaseUtil.startMailApp(context, email)
    }

    internal fun showRateUs(context: Context) {
        val uri: Uri = Uri.parse(BaseUtil.getPlayMarketPath())
        val intent: Intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            // Only ActivityNotFoundException is caught; when no app can open the store link, the
            // user sees a short toast instead.
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "Not found Play Market!", Toast.LENGTH_SHORT).show()
        }
    }
}
