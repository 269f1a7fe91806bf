/*
 * Limits the seek bar to 0–100 and listens to its own changes. Every progress change is mirrored
 * into the attached progress bar and divider. The end of a drag either completes the slide or
 * springs the thumb back. The demo methods move one step per call from a posted runnable, so the
 * caller's timer sets the pace.
 */
package com.garlero.riseliving.ui.common.doorAccess.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * Slide-to-open control: a seek bar whose thumb must be dragged to the end. Letting go earlier
 * sends the thumb back to the start. The attached progress bar follows the thumb and the divider
 * is hidden while the thumb is away from the start.
 */
class SlideButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {

    private var listener: SliderListener? = null
    private var progressBar: ProgressBar? = null
    private var divider: View? = null
    private var slidePosition = 0
    /**
     * Current step of the looping demo, from 0 to 19. A non-demo animated move resets it, so the
     * next demo starts from the beginning.
     */
    private var demoStep = 0
    /**
     * True only while a user drag is running; the thumb check in onTouchEvent applies only when it
     * is false.
     */
    private var isTracking = false

    init {
        // The 90 threshold in onStopTrackingTouch and the demo step sizes assume this maximum.
        max = 100
        setOnSeekBarChangeListener(this)
    }

    fun setSlideButtonListener(listener: SliderListener) {
        this.listener = listener
    }

    fun attachProgressBar(progressBar: ProgressBar?) {
        this.progressBar = progressBar
        progressBar?.max = max
    }

    fun attachDivider(divider: View?) {
        this.divider = divider
    }

    fun setSlidePosition(position: Int) {
        slidePosition = position
    }

    /**
     * Moves the thumb to [progress] over [duration] ms. A demo move ([isDemo]) reports nothing to
     * the listener. Safe to call from any thread.
     */
    fun setProgressAnimate(progress: Int, duration: Int = 300, isDemo: Boolean = false) {
        post {
            if (!isDemo) demoStep = 0
            if (duration <= 0) {
                setProgress(progress)
            } else {
                // The animator calls setProgress on each frame, so onProgressChanged fires with
                // fromUser false and slideProgress is not reported.
                ObjectAnimator.ofInt(this, "progress", getProgress(), progress).setDuration(duration.toLong()).start()
            }
        }
    }

    /** One tick of the short demo swipe: the thumb moves forward, then snaps back at tick 15. */
    fun setSlideOffFromTimer(count: Int) {
        // Progress is count × 4, so tick 10 puts the thumb at 40 and tick 14 at 56.
        post { progress = if (count >= 15) 0 else count * 4 }
    }

    /** One tick of the long demo swipe: the thumb goes up to half way and back, again and again. */
    fun startDemoSlideEffect() {
        post {
            demoStep = (demoStep + 1) % 20
            // Steps 1 to 10 rise by 5 up to 50, and steps 11 to 19 fall back. For example, step 12
            // gives (20 − 12) × 5 = 40, and step 19 gives 5 before the step wraps to 0.
            progress = if (demoStep <= 10) demoStep * 5 else (20 - demoStep) * 5
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only a drag that starts on the thumb moves it; a tap on the track does nothing.
        if (event.action == MotionEvent.ACTION_DOWN && !isTracking) {
            val thumbBounds = thumb?.bounds
            if (thumbBounds != null && event.x > thumbBounds.right + paddingLeft + thumbBounds.width()) {
                return false
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        progressBar?.progress = progress
        divider?.visibility = if (progress > 0) View.INVISIBLE else View.VISIBLE
        if (fromUser) listener?.slideProgress(slidePosition)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        isTracking = true
        listener?.onSlideStart(this)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        isTracking = false
        // Letting go at 90 or more counts as a full slide. The thumb snaps to the end, and the
        // listener is told in the order disableView, handleSlide, onSlideComplete.
        if (progress >= 90) {
            progress = max
            listener?.disableView()
            listener?.handleSlide()
            listener?.onSlideComplete(this)
        } else {
            // Animated return over the default 300 ms; this also resets the demo step.
            setProgressAnimate(0)
            listener?.onSlidePause(this)
        }
    }
}
