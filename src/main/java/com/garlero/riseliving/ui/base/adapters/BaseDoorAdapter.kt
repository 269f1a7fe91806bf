/*
 * Shows a list of doors as swipe-to-open cards in a RecyclerView, with subclasses supplying each
 * door's name, enabled state and open action. Binding either arms a door's slider or greys it out,
 * and the first enabled row can also play an automatic swipe demo driven by a Timer. A completed
 * slide calls doorOpen, then posts a chain of delayed steps on the holder's main-thread Handler.
 * These steps show a Lottie progress view, then either fade everything out or snap the slider
 * back. Each ViewHolder keeps its own timer, handler and relay counters, and clearData ends the
 * chain early by moving relayIndex up to relayPulse.
 */
package com.garlero.riseliving.ui.base.adapters

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.isVisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.ui.common.doorAccess.ui.SlideButton
import com.garlero.riseliving.ui.common.doorAccess.ui.SliderListener

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * doorList is only read for its size here; subclasses map positions to doors through the abstract
 * methods.
 */
abstract class BaseDoorAdapter<T>(
    internal val context: Context,
    private val doorList: ArrayList<T>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null name leaves both title views as they were, which on a recycled holder means the
     * previous door's name.
     */
    abstract fun getDoorName(position: Int): String?
    abstract fun doorOpen(position: Int)
    /**
     * Only true arms the slider; false and null both take the disabled branch.
     */
    abstract fun enableDoor(position: Int): Boolean?
    abstract fun canDisplaySwipeEffectDemo(): Boolean
    /**
     * Called each time the demo timer is started, letting a subclass record that
     * canDisplaySwipeEffectDemo should now return false.
     */
    abstract fun swipeDemoShown()

    override fun getItemCount() = doorList.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        val holder = viewHolder as ViewHolder
        holder.apply {

            // Hide the top timer label and slide status progress text which only Passout use to show
            tvTimer?.gone()
            tvCloseStatus?.gone()
            tvOpenStatus?.gone()

            val name = getDoorName(position)
            name?.run {
                tvMainTitle?.text = this
                tvOpenDoorTitle?.text = this
            }

            cvDoor?.backgroundTintList = ContextCompat.getColorStateList(context, R.color.themeBackgroundColor)

            // The slider gets the row's progress bar, divider and adapter position on every bind,
            // since holders are reused across rows.
            sliderButton?.attachProgressBar(progressBar)
            sliderButton?.attachDivider(divider)
            sliderButton?.setSlidePosition(adapterPosition)
            if (enableDoor(position) == true) {
                sliderButton?.setThumb(ContextCompat.getDrawable(context, R.drawable.access_door_thumb))
                sliderButton?.alpha = 1F
                sliderButton?.isClickable = true
                sliderButton?.isEnabled = true

                // Showing swipe effect only for first swipeable slider and if it's not already showing.
                if (position == 0 && !isTimerShowing && canDisplaySwipeEffectDemo()) {
                    showAutoSwipeEffect(this)
                }
                sliderButton?.setSlideButtonListener(object : SliderListener {
                    override fun slideProgress(position: Int) {
                        // Once the user's own slide reaches position 1 during the demo, the demo
                        // task is cancelled so it stops moving the thumb.
                        if (position == 1 && isTimerShowing) {
                            timerTask?.cancel()
                            isTimerShowing = false
                        }
                    }

                    override fun handleSlide() {
                        // relayIndex starts at 0 so the pulse steps below run; clearData can later
                        // raise it to relayPulse to cut them short.
                        relayIndex = 0
                        this@BaseDoorAdapter.performOpenDoorRequest(holder.adapterPosition)

                        ivKey?.visible()
                        ivKey?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.show_with_alpha_scale))

                        llDoorOpenHelper?.visible()
                        llDoorOpenHelper?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.show_from_left_alpha))

                        // With relayPulse 1 this is 2, so three steps are posted at 300, 1300 and
                        // 2300 ms. Index 0 and 1 show the Lottie progress and index 2 fades
                        // everything out, unless relayIndex has already reached relayPulse, which
                        // snaps the slider back.
                        val incrementRelayPulseByOne = relayPulse + 1
                        for (index in 0..incrementRelayPulseByOne) {
                            handler.postDelayed({
                                // setSliderDefault removes every callback still queued on this
                                // handler, so no later step runs after it.
                                if (relayIndex >= relayPulse) {
                                    setSliderDefault(holder)
                                } else if (index < incrementRelayPulseByOne && relayIndex < relayPulse) {

                                    val fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in_with_delay)

                                    // At 1300 ms the Lottie view is already visible from the 300
                                    // ms step, so the fade-in is made instant instead of
                                    // replaying.
                                    if (pbLottie?.isVisible() == true)
                                        fadeInAnim.setDuration(0)

                                    pbLottie?.startAnimation(fadeInAnim)
                                    pbLottie?.visible()
                                    pbLottie?.isClickable = true
                                    pbLottie?.playAnimation()

                                } else if (index >= incrementRelayPulseByOne) {
                                    resetSliderWithAnimation(holder)
                                    return@postDelayed
                                } else {
                                    setSliderDefault(holder)
                                }
                            }, 300 + (1000L * index))
                        }
                    }

                    // Only locks the slider; the next enabled bind or either reset helper unlocks
                    // it again.
                    override fun disableView() {
                        sliderButton?.isClickable = false
                        sliderButton?.isEnabled = false
                    }
                })
            } else {
                // The disabled branch also drops the demo task reference and any queued pulse
                // steps left on this reused holder by a previous door.
                sliderButton?.setThumb(ContextCompat.getDrawable(context, R.drawable.access_door_disable_thumb))
                sliderButton?.alpha = .3F
                sliderButton?.setProgressAnimate(0)
                sliderButton?.isClickable = false
                sliderButton?.isEnabled = false
                timerTask = null
                ivKey?.gone()
                llDoorOpenHelper?.gone()
                pbLottie?.gone()
                isTimerShowing = false
                handler.removeCallbacksAndMessages(null)
            }
        }
    }

    /**
     * Every row uses the same layout, so there is a single view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.door_access_item, false))
    }

    // Clearing relay pulse on the configured time
    fun clearData(holder: ViewHolder) {
        // Setting relayIndex to relayPulse makes the next queued pulse step take the first branch
        // and restore the slider at once.
        holder.relayIndex = holder.relayPulse
    }

    /**
     * Holds per-row state as well as views; because holders are recycled, this state carries over
     * between doors unless a bind resets it.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * True from the start of the demo until a user slide reaches position 1 or a disabled
         * bind; the demo task cancelling itself after 15 ticks does not clear it.
         */
        var isTimerShowing = false

        var relayIndex = 0
        var timerTask: TimerTask? = null
        /**
         * Bound to the main looper so the postDelayed pulse steps run on the UI thread and can
         * touch views.
         */
        var handler = Handler(Looper.getMainLooper())
        /**
         * Fixed at 1, giving one Lottie pulse window before the fade-out step.
         */
        val relayPulse = 1

        /**
         * Each view is looked up with a safe cast, so a missing id or a different view type gives
         * null and the calls on it are skipped.
         */
        val cvDoor: CardView? = itemView.findViewById<View>(R.id.cvDoor) as? CardView
        val sliderButton: SlideButton? = itemView.findViewById<View>(R.id.sliderButton) as? SlideButton
        /**
         * progressBar, divider and pbLottie use ids from the com.garlero.exchangeeq R class rather
         * than this app's.
         */
        val progressBar: ProgressBar? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.progressBar) as? ProgressBar
        val divider: View? = itemView.findViewById(com.garlero.exchangeeq.R.id.divider)
        val ivKey: ImageView? = itemView.findViewById<View>(R.id.ivKeyAccess) as? ImageView
        val llDoorOpenHelper: LinearLayout? = itemView.findViewById<View>(R.id.llDoorOpenHelper) as? LinearLayout
        val tvTimer: TextView? = itemView.findViewById<View>(R.id.tvTimer) as? TextView
        val pbLottie: LottieAnimationView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.pbLottieView) as? LottieAnimationView
        val tvMainTitle: TextView? = itemView.findViewById<View>(R.id.tvMainTitle) as? TextView
        val tvOpenDoorTitle: TextView? = itemView.findViewById<View>(R.id.tvOpenDoorTitle) as? TextView

        // These are used in case of Passout
        val tvOpenStatus: TextView? = itemView.findViewById<View>(R.id.tvOpenStatus) as? TextView
        val tvCloseStatus: TextView? = itemView.findViewById<View>(R.id.tvCloseStatus) as? TextView
    }

    private fun showAutoSwipeEffect(holder: BaseDoorAdapter.ViewHolder) {
        // Showing swipe effect if it's not already showing.
        if (holder.timerTask == null) {
            // Auto slide animation to show swipe effect for first door.
            var count = 0
            val timer = Timer()

            holder.timerTask = object : TimerTask() {
                override fun run() {
                    count++
                    holder.sliderButton?.setSlideOffFromTimer(count)
                    // With a 200 ms delay and 50 ms period, tick 15 falls about 900 ms after
                    // scheduling, when the task cancels itself.
                    if (count == 15) {
                        cancel()
                    }
                }
            }
            // The task runs on the Timer's own thread rather than the main thread.
            timer.schedule(holder.timerTask, 200, 50)
            holder.isTimerShowing = true

            swipeDemoShown()
        }
    }

    /**
     * Snaps the row back to idle with no animation: pending pulse steps are dropped, the helper
     * views hidden and the slider progress set straight to 0.
     */
    private fun setSliderDefault(holder: BaseDoorAdapter.ViewHolder) {
        holder.handler.removeCallbacksAndMessages(null)
        holder.pbLottie?.gone()
        holder.sliderButton?.isClickable = true
        holder.sliderButton?.isEnabled = true
        holder.llDoorOpenHelper?.gone()
        holder.ivKey?.gone()
        holder.sliderButton?.setProgressAnimate(0)
    }

    /**
     * handleSlide passes holder.adapterPosition as read at slide time, not the position from the
     * bind.
     */
    internal fun performOpenDoorRequest(adapterPosition: Int) {
        doorOpen(adapterPosition)
    }

    /**
     * Staggered fade-outs at 300, 600 and 900 ms offsets hide the Lottie view, the helper row and
     * then the key icon. Each view is set gone only when its own animation ends.
     */
    fun resetSliderWithAnimation(holder: BaseDoorAdapter.ViewHolder) {
        // Queued pulse steps are dropped first so they cannot show the Lottie view again during
        // the fade.
        holder.handler.removeCallbacksAndMessages(null)
        val fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        fadeOutAnim.startOffset = 300
        fadeOutAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {

            }

            override fun onAnimationEnd(p0: Animation?) {
                holder.pbLottie?.gone()
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }
        })
        holder.pbLottie?.startAnimation(fadeOutAnim)

        val fadeOutAnim1 = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        fadeOutAnim1.startOffset = 600
        fadeOutAnim1.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {

            }

            override fun onAnimationEnd(p0: Animation?) {
                holder.llDoorOpenHelper?.gone()
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }
        })
        holder.llDoorOpenHelper?.startAnimation(fadeOutAnim1)

        val fadeOutAnim2 = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        fadeOutAnim2.startOffset = 900
        fadeOutAnim2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {

            }

            override fun onAnimationEnd(p0: Animation?) {
                holder.ivKey?.gone()
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }
        })
        holder.ivKey?.startAnimation(fadeOutAnim2)

        // The slider animates back to 0 with 800 as the second argument, and is unlocked right
        // away rather than after the fades finish.
        holder.sliderButton?.setProgressAnimate(0, 800)

        holder.sliderButton?.isClickable = true
        holder.sliderButton?.isEnabled = true

    }
}
