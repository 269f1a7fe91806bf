/*
 * Runs the app interactively under Robolectric. It starts a backend server, points the app at it
 * through a preferences file and launches the launcher activity. It then reads commands from
 * standard input and prints the screen after each. The host keeps its own back stack of Entry
 * objects and plays the system's part. settle loops until nothing changes: it turns queued
 * activity starts into launches, permission answers or outside activities, and runs services,
 * jobs, downloads and Bluetooth broadcasts. It also closes finishing activities and brings the top
 * one back with its pending results. Commands find views by id or by shown text, then act on them
 * with clicks, touches and keys.
 */
package com.garlero.riseliving.start

import android.app.Activity
import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Picture
import android.graphics.Rect
import android.hardware.Camera
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.CalendarContract
import android.provider.MediaStore
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.view.animation.Animation
import android.widget.AbsSpinner
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import com.garlero.riseliving.BuildConfig
import com.garlero.riseliving.network.notifications.FirebaseMessageListenerService
import com.google.firebase.messaging.RemoteMessage
import com.google.zxing.BarcodeFormat
import com.google.zxing.client.android.Intents
import com.journeyapps.barcodescanner.CaptureActivity
import java.io.File
import java.net.URL
import java.nio.file.Files
import java.time.Duration
import org.junit.Assume
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowToast

/**
 * The start: runs the app under Robolectric against the backend replacement and follows the
 * commands read from standard input (see README). Skipped unless -Dstart is set (build/start.sh).
 * The host only starts activities, feeds input and reports the screen; the app does the rest.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class StartHost {

    companion object {
        /**
         * The class name that both the first start and `restart` launch.
         */
        const val LAUNCHER = "com.garlero.riseliving.ui.common.launch.LaunchActivity"

        /**
         * Assume skips the test instead of failing it, so without the start property a normal test
         * run never waits on standard input.
         */
        @BeforeClass @JvmStatic
        fun onlyWhenAsked() = Assume.assumeTrue(System.getProperty("start") != null)
    }

    /** A started activity; a result goes back to [requester] when [requestCode] >= 0. */
    private class Entry(val ctl: ActivityController<out Activity>, val intent: Intent, val requester: Entry?, val requestCode: Int) {
        /**
         * The controller hands back the same activity instance for its whole life.
         */
        val activity: Activity get() = ctl.get()
        /**
         * True once pause and stop have run; settle brings back only a top entry that is stopped.
         */
        var stopped = false
        /**
         * Result deliveries queued while the entry is not on top. settle runs them after restart
         * and before resume, so onActivityResult comes before onResume.
         */
        val results = ArrayList<() -> Unit>()
    }

    /** An activity outside the app (camera, gallery, documents) that [requester] waits on for a result. */
    private class Outside(val requester: Entry, val intent: Intent)

    private val stack = ArrayList<Entry>()
    /**
     * Compared by identity with the latest toast, so each toast is printed only once.
     */
    private var lastToast: Any? = null
    /**
     * The latest non-summary notification a `push` posted; `open` fires its content intent.
     */
    private var posted: Notification? = null
    /** After `home`: the app's activities stay stopped until `open` or `restart`. */
    private var away = false
    /**
     * Non-null while a camera or picker covers the app. It blocks the touch commands, and `pick`
     * or `back` clears it.
     */
    private var outside: Outside? = null
    /** After `deny`: the next permission request is answered as Deny. */
    private var denyNext = false
    /**
     * Looked up on each use; every use reaches the one main looper.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    /** The app's services that run, and the scheduled jobs already run. */
    private val services = HashMap<ComponentName, ServiceController<out Service>>()
    /**
     * The start id given to each startCommand, counting from 1.
     */
    private var serviceStarts = 0
    /**
     * The uptime at which each pending job was first seen, set to -1 once it has run so it is not
     * run twice.
     */
    private val jobsSeen = HashMap<JobInfo, Long>()
    /**
     * The adapter state last broadcast; a change from it triggers one ACTION_STATE_CHANGED.
     */
    private var bluetoothState = BluetoothAdapter.STATE_OFF
    /** The id of the next download the app enqueues (the download manager counts from 0). */
    private var nextDownload = 0L

    @Test
    fun start() {
        // The finally block stops the server whatever ends the session.
        val server = BackendServer()
        val url = server.start()
        try {
            // The preferences are on "disk" before App.onCreate reads them, as the server picker leaves them.
            val prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists(BuildConfig.APPLICATION_ID + "-dataDir").resolve("shared_prefs")
            Files.createDirectories(prefs)
            prefs.resolve("loginData.xml").toFile().writeText(
                "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n    <string name=\"base_url\">$url</string>\n</map>\n")
            val app = RuntimeEnvironment.getApplication()
            // A device with Bluetooth LE (switched off until the user turns it on)
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
            // a back camera (it shows the scanner's viewfinder; `scan` gives what it reads) and a calendar
            ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
            Robolectric.setupContentProvider(DeviceCalendar::class.java, CalendarContract.AUTHORITY)
            // Fails at once if the app did not read the file, as happens when the directory is
            // wrong.
            check(app.getSharedPreferences("loginData", Context.MODE_PRIVATE).getString("base_url", "") == url) { "base_url not read from $prefs" }
            println("start: backend $url, application ${app.javaClass.name}")
            // A request code of -1 sends no result back to anyone.
            launch(launcher(app), -1)
            // Wrapped so an exception is printed and the session goes on.
            guarded { settle() }
            show()
            val input = System.`in`.bufferedReader()
            while (true) {
                // readLine returns null at the end of input, which ends the session like `quit`.
                val line = input.readLine()?.trim() ?: break
                if (line.isEmpty()) continue
                println("> $line")
                if (line == "quit") break
                // settle after each command, so the printed screen shows everything the command
                // set off.
                guarded { command(line); settle() }
                show()
                // The session ends once the app has no activity left, for example after `back` on
                // the last one.
                if (stack.isEmpty()) break
            }
        } finally {
            server.stop()
        }
    }

    /**
     * Catches any Throwable, assertion errors included, prints it with its stack trace and returns
     * normally.
     */
    private fun guarded(block: () -> Unit) = try { block() } catch (e: Throwable) { println("! $e"); e.printStackTrace() }

    private fun command(line: String) {
        // The word is the text before the first space; arg is the rest, empty when there is no
        // space.
        val word = line.substringBefore(' ')
        val arg = line.substringAfter(' ', "").trim()
        // The loop in start ends on an empty stack, so a command always finds a top entry here.
        val top = stack.last().activity
        if (outside != null && word in listOf("tap", "type", "hold", "drag")) error("the app is covered by an activity outside it: pick <file> or back")
        when (word) {
            "tap" -> tap(find(arg) ?: return menuItem(top, arg))
            "type" -> (byId(arg.substringBefore(' ')) as? EditText ?: error("no field ${arg.substringBefore(' ')}")).run {
                // Focus first, then the text, then the cursor at the end, as typing leaves it.
                requestFocus(); setText(arg.substringAfter(' ', "")); setSelection(length())
            }
            "back" -> {
                // While an outside activity covers the app, `back` cancels it with RESULT_CANCELED
                // and no data.
                outside?.let { return answer(it, Activity.RESULT_CANCELED, null) }
                // The last root is the topmost window. The activity's own window gets
                // onBackPressed; a dialog or pop-up gets a key down and up.
                val root = roots(top).last()
                if (root === top.window.decorView) top.onBackPressed()
                else for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) root.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
            }
            "wait" -> repeat(((arg.toLong() + 49) / 50).toInt()) { looper.idleFor(Duration.ofMillis(50)); settle(); Thread.sleep(50) }
            "shot" -> shot(top, File(arg))
            "list" -> roots(top).forEach { list(it, 1) }
            "home" -> stack.last().takeIf { !it.stopped }?.let { it.ctl.pause().stop(); it.stopped = true; away = true }
            "restart" -> {
                away = false
                outside = null
                // Closes from the top down. top was read before the loop and serves here only as
                // the Context for the launcher intent.
                stack.toList().reversed().forEach { close(it) }
                launch(launcher(top), -1)
            }
            "push" -> push(Regex("""(\S+?)=("[^"]*"|\S*)""").findAll(arg).associate { it.groupValues[1] to it.groupValues[2].trim('"') })
            "open" -> {
                away = false
                // posted is set only by `push`, so `open` needs an earlier push that posted a
                // notification.
                val pending = (posted ?: error("no notification posted")).contentIntent ?: error("the notification has no content intent")
                // Each intent the PendingIntent wraps is launched in turn, with no result
                // expected.
                shadowOf(pending).savedIntents.forEach { launch(it, -1) }
            }
            "deny" -> denyNext = true
            "pick" -> pick(arg)
            "hold" -> touch(find(arg) ?: error("no view $arg"), 0, 0, 1000)
            "drag" -> arg.split(' ').let { (name, dx, dy) -> touch(byId(name) ?: error("no view $name"), dx.toInt(), dy.toInt(), 0) }
            "scan" -> scan(arg)
            else -> println("? commands: tap <id>|\"text\", type <id> <text>, back, wait <ms>, shot <file.png>, list, home, restart, push key=value ..., open, deny, pick <file>, scan <text>, hold <id>|\"text\", drag <id> <dx> <dy>, quit")
        }
    }

    /** Hands [data] to the app's push service on a worker thread, as Firebase does, then lists what it posted. */
    private fun push(data: Map<String, String>) {
        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        // A snapshot, so only the notifications this message adds are reported.
        val before = manager.allNotifications.toSet()
        val service = Robolectric.setupService(FirebaseMessageListenerService::class.java)
        val message = RemoteMessage.Builder("app").setData(data).build()
        var failure: Throwable? = null
        // A failure on the worker thread is kept and rethrown only after settle, so the work
        // already queued still runs and the error reaches guarded.
        Thread { try { service.onMessageReceived(message) } catch (e: Throwable) { failure = e } }.apply { start(); join() }
        settle()
        failure?.let { throw it }
        val new = manager.allNotifications.filter { it !in before }
        new.forEach { println("  notification: ${it.extras.getCharSequence(Notification.EXTRA_TITLE)}: ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}") }
        // Group summaries are skipped, so `open` fires the message's own notification, the last
        // new one.
        new.lastOrNull { it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }?.let { posted = it }
    }

    /**
     * Answers the activity outside the app with [file] (a path, or a file under src/test/resources) as
     * the user's pick: the camera writes it where the app asked, a gallery or document picker hands
     * back a uri to a copy of it on the device.
     */
    private fun pick(file: String) {
        val o = outside ?: error("no activity outside the app waits for a result")
        // A path on disk is tried first, then a resource on the test classpath.
        val bytes = File(file).takeIf { it.isFile }?.readBytes() ?: javaClass.getResourceAsStream("/$file")?.use { it.readBytes() } ?: error("no file $file")
        val app = RuntimeEnvironment.getApplication()
        // An EXTRA_OUTPUT uri means the app asked for a camera capture written there.
        val output = o.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
        if (output != null) {
            // A file uri is written directly; any other uri goes through the content resolver.
            if (output.scheme == "file") File(output.path!!).writeBytes(bytes) else app.contentResolver.openOutputStream(output)!!.use { it.write(bytes) }
            // A capture answers with no data, since the image is already at the output uri.
            return answer(o, Activity.RESULT_OK, null)
        }
        // The copy keeps the picked file's name under the temp directory's "picked" folder.
        val copy = RuntimeEnvironment.getTempDirectory().createIfNotExists("picked").resolve(File(file).name).toFile().apply { writeBytes(bytes) }
        answer(o, Activity.RESULT_OK, Intent().setData(Uri.fromFile(copy)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    /** Answers the barcode scanner the app started (zxing's capture activity) with [text], as a scan hands it back. */
    private fun scan(text: String) {
        // The scanner must be the top entry of the stack.
        val scanner = stack.last().activity as? CaptureActivity ?: error("no barcode scanner is open")
        scanner.setResult(Activity.RESULT_OK, Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, text).putExtra(Intents.Scan.RESULT_FORMAT, BarcodeFormat.QR_CODE.name))
        // finish marks it finishing; settle then closes it, and close queues the result for the
        // activity that started it.
        scanner.finish()
    }

    /** Ends the activity outside the app: its result goes to the app's activity when that comes back. */
    private fun answer(o: Outside, resultCode: Int, data: Intent?) {
        // Cleared first, so settle may bring the requester back to the top and run the queued
        // result.
        outside = null
        o.requester.results.add { shadowOf(o.requester.activity).receiveResult(o.intent, resultCode, data) }
    }

    /** Answers the system's permission dialog over [e] as the user tapping Allow (Deny after `deny`). */
    private fun permit(e: Entry, request: Intent) {
        val names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Grants or denials are set before the results are built, so checkSelfPermission reports
        // the choice just made.
        if (denyNext) app.denyPermissions(*names) else app.grantPermissions(*names)
        println("  (permission ${if (denyNext) "denied" else "allowed"}: ${names.joinToString()})")
        // Reset, so one `deny` affects only one request.
        denyNext = false
        val result = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { e.activity.checkSelfPermission(names[it]) })
        val deliver = { shadowOf(e.activity).receiveResult(request, Activity.RESULT_OK, result) }
        // A stopped requester gets the answer when it comes back to the top.
        if (e.stopped) {
            e.results.add(deliver)
            return
        }
        // The dialog only pauses the activity under it.
        e.ctl.pause()
        deliver()
        e.ctl.resume()
        focus(e)
    }

    /** The shown activity has the window focus, as on a device. */
    private fun focus(e: Entry) {
        // Only a live activity with an attached window is told it has focus.
        if (!e.activity.isFinishing && e.activity.window.decorView.isAttachedToWindow) e.ctl.windowFocusChanged(true)
    }

    /**
     * Touches [v] as a finger does, through its window: down at its middle less half the move, held
     * [holdMs], moved by ([dx], [dy]) pixels in steps 16 ms apart, then up.
     */
    private fun touch(v: View, dx: Int, dy: Int, holdMs: Long) {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        // Starts back by half the move, so the finger passes through the middle. With a 200 px
        // wide view at x 0 and dx 100, it moves from 50 to 150.
        val x = at[0] + v.width / 2f - dx / 2f
        val y = at[1] + v.height / 2f - dy / 2f
        // Every event of the gesture shares this down time, as one touch sequence.
        val down = SystemClock.uptimeMillis()
        // f is the fraction of the move, 0 to 1. The event goes to the root view, so the hierarchy
        // routes it as the window would.
        fun send(action: Int, f: Float) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + dx * f, y + dy * f, 0).run {
            v.rootView.dispatchTouchEvent(this); recycle()
        }
        send(MotionEvent.ACTION_DOWN, 0f)
        // Moving the looper's clock lets time-based touch handling, such as a long press, fire
        // during the hold.
        looper.idleFor(Duration.ofMillis(holdMs))
        // Ten moves, each a tenth of the distance, 16 ms apart.
        if (dx != 0 || dy != 0) for (i in 1..10) { looper.idleFor(Duration.ofMillis(16)); send(MotionEvent.ACTION_MOVE, i / 10f) }
        send(MotionEvent.ACTION_UP, 1f)
        // A pull down far enough on a list moves its refresh spinner into place; on a device the view is told
        // when that animation ends (in draw) and the pull ends in the refresh listener. Robolectric runs the
        // animation on its own frames without telling the view, so the host tells it.
        views(v.rootView).filter { it.parent is SwipeRefreshLayout }.forEach { spinner ->
            spinner.animation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(a: Animation) {}
                override fun onAnimationRepeat(a: Animation) {}
                // View.onAnimationEnd is not public, so it is called through reflection.
                override fun onAnimationEnd(a: Animation) { View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner) }
            })
        }
    }

    /** Starts [intent]'s activity on top of the stack, as the system would. */
    private fun launch(intent: Intent, requestCode: Int) {
        // Throws when the intent has no component or the class is missing.
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // CLEAR_TASK closes the whole stack, top first, before the new activity starts.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.toList().reversed().forEach { close(it) }
        else if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && stack.any { it.activity.javaClass == cls }) {
            // Closes everything above the nearest entry of this class, counting from the top.
            while (stack.last().activity.javaClass != cls) close(stack.last())
            // With SINGLE_TOP that entry is kept and gets the intent through newIntent; otherwise
            // it is replaced.
            if (intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0) { stack.last().ctl.newIntent(intent); return }
            close(stack.last())
        }
        // Only a running entry below is paused and then stopped; one already stopped is left as it
        // is.
        val below = stack.lastOrNull()?.takeIf { !it.stopped }
        below?.ctl?.pause()
        // The previous top becomes the requester. The new activity is created between the pause
        // and the stop of the one below, as on a device.
        stack.add(Entry(Robolectric.buildActivity(cls, intent).setup(), intent, stack.lastOrNull(), requestCode).also { focus(it) })
        below?.ctl?.stop()
        below?.stopped = true
    }

    private fun close(e: Entry) {
        // Pause and stop run only if the entry is still running; destroy always runs.
        if (!e.stopped) e.ctl.pause().stop()
        e.ctl.destroy()
        stack.remove(e)
        val s = shadowOf(e.activity)
        val r = e.requester
        // A result is queued only for a request code of 0 or more, and only while the requester is
        // still on the stack. It carries what the closed activity passed to setResult.
        if (e.requestCode >= 0 && r != null && r in stack) r.results.add { shadowOf(r.activity).receiveResult(e.intent, s.resultCode, s.resultIntent) }
    }

    /** Runs what is due on the main looper, starts and finishes activities, until nothing changes. */
    private fun settle() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        do {
            looper.idle()
            // frames lets a ViewPager that is still scrolling reach its page before starts are
            // handled.
            frames()
            var changed = false
            // Takes every start queued since the last pass, with its request code. The plain
            // started-activity queue is popped alongside, so it keeps no stale entries.
            val started = generateSequence { app.nextStartedActivityForResult?.also { app.nextStartedActivity } }.toList().reversed()
            for (s in started) {
                changed = true
                // A start counts as inside the app when its class can be loaded in this process.
                val inApp = runCatching { Class.forName(s.intent.component!!.className) }.isSuccess
                if (inApp) launch(s.intent, s.requestCode)
                else if (s.requestCode < 0 || stack.isEmpty()) println("  (outside the app: ${s.intent})")
                else if (s.intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) permit(stack.last(), s.intent)
                else stack.last().let { e ->
                    // The camera or picker covers the app until `pick` or `back` answers it.
                    if (!e.stopped) { e.ctl.pause().stop(); e.stopped = true }
                    outside = Outside(e, s.intent)
                }
            }
            // Services started since the last pass are run; stopped ones are destroyed and
            // forgotten.
            generateSequence { app.nextStartedService }.toList().forEach { changed = true; runService(it) }
            generateSequence { app.nextStoppedService }.toList().forEach { changed = true; services.remove(it.component)?.destroy() }
            // Each call comes before `|| changed`, so it always runs even when changed is already
            // true.
            changed = runJobs() || changed
            changed = bluetoothChange() || changed
            changed = runDownloads() || changed
            // Closing finishing activities is what queues their results for their requesters.
            stack.filter { it.activity.isFinishing }.forEach { changed = true; close(it) }
            val top = stack.lastOrNull()
            // The top comes back only while the user is not on the home screen and nothing outside
            // covers it.
            if (top != null && top.stopped && !away && outside == null) {
                changed = true
                top.ctl.restart()
                val due = top.results.toList()
                top.results.clear()
                due.forEach { it() }
                top.ctl.resume()
                top.stopped = false
                focus(top)
            }
        } while (changed)
    }

    /** Runs a service the app started, as the system does: created once, then each start handed to it. */
    private fun runService(intent: Intent) {
        val cls = runCatching { Class.forName(intent.component!!.className).asSubclass(Service::class.java) }.getOrNull()
            ?: return println("  (service outside the app: $intent)")
        // One instance is kept per component and created once; each start gets the next start id.
        services.getOrPut(intent.component!!) { Robolectric.buildService(cls, intent).create() }.withIntent(intent).startCommand(0, ++serviceStarts)
    }

    /** Runs each job the app scheduled once its delay has passed (a rescheduled job again), as the system's job scheduler does. */
    private fun runJobs(): Boolean {
        val now = SystemClock.uptimeMillis()
        val pending = RuntimeEnvironment.getApplication().getSystemService(JobScheduler::class.java).allPendingJobs
        pending.forEach { jobsSeen.putIfAbsent(it, now) }
        // Due when not yet run and the wait has passed. A job first seen at 1000 with a 5000 ms
        // minimum latency runs once uptime reaches 6000.
        val due = pending.filter { jobsSeen[it]!! >= 0 && now - jobsSeen[it]!! >= if (it.isPeriodic) it.intervalMillis else it.minLatencyMillis }
        due.forEach { job ->
            jobsSeen[job] = -1
            val service = Robolectric.buildService(Class.forName(job.service.className).asSubclass(JobService::class.java)).create().get()
            // The widest JobParameters constructor is filled by type. The first int is the job id
            // and later ints are 0, booleans are false, the bundles are the job's extras, and
            // anything else is null.
            val constructor = JobParameters::class.java.declaredConstructors.maxBy { it.parameterCount }.apply { isAccessible = true }
            var id: Int? = job.id
            val args = constructor.parameterTypes.map { t ->
                when (t) {
                    Int::class.javaPrimitiveType -> (id ?: 0).also { id = null }
                    Boolean::class.javaPrimitiveType -> false
                    android.os.PersistableBundle::class.java -> job.extras
                    android.os.Bundle::class.java -> job.transientExtras
                    else -> null
                }
            }
            // onStartJob is called directly on a fresh service; whether the job finishes is not
            // tracked.
            service.onStartJob(constructor.newInstance(*args.toTypedArray()) as JobParameters)
        }
        return due.isNotEmpty()
    }

    /** Tells the app that Bluetooth went on or off (the user allowed it, or turned it off), as the system broadcasts it. */
    private fun bluetoothChange(): Boolean {
        val state = BluetoothAdapter.getDefaultAdapter().state
        // Unchanged state means no broadcast and no change for settle.
        if (state == bluetoothState) return false
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
            .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, bluetoothState).putExtra(BluetoothAdapter.EXTRA_STATE, state))
        bluetoothState = state
        return true
    }

    /**
     * Carries out each download the app enqueued, as the device's download manager does: fetches its
     * address into its destination, reports it to the manager's query and broadcasts its completion.
     */
    private fun runDownloads(): Boolean {
        val app = RuntimeEnvironment.getApplication()
        val manager = shadowOf(app.getSystemService(DownloadManager::class.java))
        val start = nextDownload
        while (true) {
            // Takes ids upward from nextDownload until the manager has no request. It returns true
            // if any was handled in this call.
            val request = shadowOf(manager.getRequest(nextDownload) ?: return nextDownload > start)
            val file = File(request.destination.path!!)
            // Covers making the folder, the fetch and the write; the result is the file's length.
            val size = runCatching { file.parentFile?.mkdirs(); URL(request.uri.toString()).openStream().use { file.writeBytes(it.readBytes()) }; file.length() }
            request.status = if (size.isSuccess) DownloadManager.STATUS_SUCCESSFUL else DownloadManager.STATUS_FAILED
            // A failed download reports a total of -1 and 0 bytes so far.
            request.totalSize = size.getOrDefault(-1L)
            request.bytesSoFar = size.getOrDefault(0L)
            println("  (download ${request.uri}: ${size.map { "$it bytes" }.getOrElse { "failed, $it" }})")
            // The id is used, then the counter moves to the next download.
            app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, nextDownload++))
        }
    }

    /** Draws frames, 16 ms apart as a display does, while a ViewPager is still scrolling (to a tapped tab): it moves on in draw. */
    private fun frames() {
        val a = stack.lastOrNull()?.activity ?: return
        // At most 60 frames, about 960 ms of looper time.
        repeat(60) {
            // Stops once each laid-out ViewPager sits on its page, with scrollX = currentItem ×
            // (width + pageMargin): page 2 of a 360 px pager with no margin gives 720.
            if (roots(a).flatMap { views(it) }.none { it is ViewPager && it.width > 0 && it.scrollX != it.currentItem * (it.width + it.pageMargin) }) return
            looper.idleFor(Duration.ofMillis(16))
            // Recording into a Picture runs each window's draw pass, which moves a scrolling pager
            // on.
            roots(a).forEach { root -> Picture().run { root.draw(beginRecording(root.width, root.height)); endRecording() } }
        }
    }

    /** The windows of [a] (its own, then dialogs and pop-ups over it), bottom to top. */
    private fun roots(a: Activity): List<View> = WindowManagerGlobal.getInstance().windowViews
        .filter { (it === a.window.decorView || owner(it.context) === a) && it.isShown }

    /**
     * Unwraps wrapper contexts, such as a dialog's themed one, until it reaches an Activity or a
     * non-wrapper.
     */
    private fun owner(c: Context?): Context? = if (c is ContextWrapper && c !is Activity) owner(c.baseContext) else c

    /**
     * Pre-order: a parent comes before its children, and the children come in child order.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Shown, and with some part inside the visible area.
     */
    private fun visible(v: View) = v.isShown && v.getGlobalVisibleRect(Rect())

    /**
     * Null for a view without an id or with an id the resources don't name.
     */
    private fun idName(v: View) = if (v.id == View.NO_ID) null else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

    /** Text of a TextView, Button or EditText, or an empty field's hint in brackets. */
    private fun label(v: View): String? {
        val t = v as? TextView ?: return null
        // Newlines become spaces, so each label prints on one line.
        if (!t.text.isNullOrBlank()) return t.text.toString().replace('\n', ' ')
        return if (t is EditText && !t.hint.isNullOrBlank()) "[${t.hint}]" else null
    }

    private fun top() = stack.last().activity

    /**
     * The same intent a home-screen launcher sends.
     */
    private fun launcher(c: Context) = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(c, LAUNCHER)

    /** The view a command names: `"text"` or an id. */
    private fun find(arg: String) = if (arg.startsWith("\"")) byText(arg.trim('"')) else byId(arg)

    private fun byId(name: String): View? {
        // The topmost window is searched first. A visible match is preferred, then one that is
        // shown but scrolled out of sight.
        val all = roots(top()).reversed().flatMap { views(it) }.filter { idName(it) == name && onShownPage(it) }
        return all.firstOrNull { visible(it) } ?: all.firstOrNull { it.isShown }
    }

    /** A view showing [text]; lists and scroll views are scrolled down to find it, as a user would. */
    private fun byText(text: String): View {
        while (true) {
            // Views scrolled out of sight come last.
            val all = roots(top()).reversed().flatMap { views(it) }.filter { it.isShown && onShownPage(it) }.sortedBy { !visible(it) }
            // An exact match, with a hint's brackets removed, wins over a match on part of the
            // text.
            all.firstOrNull { label(it)?.trim('[', ']') == text }?.let { return it }
            all.firstOrNull { label(it)?.contains(text) == true }?.let { return it }
            // The first visible view that can still scroll down. Once none can, this throws and
            // ends the search.
            val scrollable = all.firstOrNull { visible(it) && it.canScrollVertically(1) } ?: error("no view with text \"$text\"")
            // Half a screenful per step, then settle so the list can lay out or load new rows.
            scrollable.scrollBy(0, scrollable.height / 2)
            settle()
        }
    }

    /**
     * Clicks [v], or the nearest clickable view holding it (a card); a row of a list or drop-down as its
     * list does. A disabled view is not clicked, as a device ignores a touch on it.
     */
    private fun tap(v: View) {
        var c: View? = v
        // Walks up to the first clickable view, or to a row sitting directly in a list that is not
        // a spinner.
        while (c != null && !c.isClickable && !(c.parent is AdapterView<*> && c.parent !is AbsSpinner)) c = c.parent as? View
        (c ?: v).takeIf { !it.isEnabled }?.let { return println("  (not clicked: ${idName(it) ?: label(it) ?: it.javaClass.simpleName} is disabled)") }
        val list = c?.parent as? AdapterView<*>
        // A list row is clicked through its list with its position and id, so the list's item
        // listener fires.
        if (c != null && !c.isClickable && list != null) list.getPositionForView(c).let { list.performItemClick(c, it, list.getItemIdAtPosition(it)) }
        else (c ?: v).performClick()
    }

    /** False for a view on a ViewPager page other than the one shown. */
    private fun onShownPage(v: View): Boolean {
        var c = v
        while (true) {
            val p = c.parent as? View ?: return true
            // A page whose left edge differs from the pager's scrollX is off screen; decor
            // children such as tab strips always count as shown.
            if (p is ViewPager && (c.layoutParams as? ViewPager.LayoutParams)?.isDecor != true && c.left != p.scrollX) return false
            c = p
        }
    }

    private fun menuItem(a: Activity, name: String) {
        val id = a.resources.getIdentifier(name, "id", a.packageName)
        // getIdentifier gives 0 for an unknown name; clickMenuItem is false when no menu item was
        // clicked.
        if (id == 0 || !shadowOf(a).clickMenuItem(id)) error("no view $name")
    }

    private fun show() {
        val top = stack.lastOrNull() ?: return println("== (no activity: the app has closed)")
        if (away) return println("== (home screen: the app is in the background)")
        outside?.let { return println("== (outside the app: ${it.intent.action}; `pick <file>` answers, `back` cancels)") }
        println("== ${top.activity.javaClass.name}")
        // Printed only if it differs from the last toast shown.
        ShadowToast.getLatestToast()?.takeIf { it !== lastToast }?.let { lastToast = it; println("  toast: ${ShadowToast.getTextOfLatestToast()}") }
        roots(top.activity).forEachIndexed { i, root ->
            if (i > 0) println("  -- window ${root.javaClass.simpleName}")
            // Labels are ordered by screen position, top to bottom and then left to right.
            views(root).filter { visible(it) && label(it) != null }
                .sortedWith(compareBy({ at(it)[1] }, { at(it)[0] }))
                .forEach { println("  ${label(it)}") }
        }
    }

    private fun at(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }

    private fun list(v: View, depth: Int) {
        // A hidden view is skipped along with all its children.
        if (!v.isShown) return
        // Each line reads: class, #id, "label", indented two spaces per level.
        println("  ".repeat(depth) + listOfNotNull(v.javaClass.simpleName, idName(v)?.let { "#$it" }, label(v)?.let { "\"$it\"" }).joinToString(" "))
        if (v is ViewGroup) for (i in 0 until v.childCount) list(v.getChildAt(i), depth + 1)
    }

    /** Draws the activity's window and the windows over it (dimmed behind dialogs) to a PNG. */
    private fun shot(a: Activity, file: File) {
        val decor = a.window.decorView
        // Sized to the activity's window, so windows drawn beyond it are cut off.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (root in roots(a)) {
            // Placed as the window manager places it: by its gravity and offsets within the screen.
            val lp = root.layoutParams as WindowManager.LayoutParams
            val pos = Rect()
            // Gravity.apply turns the gravity and x/y offsets into the window's rectangle within
            // the screen.
            Gravity.apply(lp.gravity, root.width, root.height, Rect(0, 0, decor.width, decor.height), lp.x, lp.y, pos)
            if (root !== decor && lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0)
                // The dim covers everything drawn so far, before the dialog itself: a dimAmount of
                // 0.6 gives alpha 153.
                canvas.drawColor(Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
            canvas.save()
            canvas.translate(pos.left.toFloat(), pos.top.toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved ${file.path} (${bitmap.width}x${bitmap.height})")
    }
}
