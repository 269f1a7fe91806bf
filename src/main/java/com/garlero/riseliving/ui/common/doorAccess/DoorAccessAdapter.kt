/*
 * Shows a list of doors in a RecyclerView, where each row has a slide control that, once
 * completed, posts an open-door event carrying the row position on the EventBus and then runs a
 * countdown of the door's relay pulse. onBindViewHolder sets up each row as active (beacon and
 * door both enabled) or disabled. In the active case it installs a SliderListener whose
 * handleSlide reveals the key, helper and timer views and queues one main-thread tick per second
 * on the holder's Handler. The final tick calls resetSliderWithAnimation, which fades the views
 * out in a staggered order and re-enables the slider. All per-row state lives on the view holder,
 * so pending callbacks act on whatever that holder shows when they run.
 */
package com.garlero.riseliving.ui.common.doorAccess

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
import com.garlero.riseliving.App
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.visible
import com.garlero.riseliving.R
import com.garlero.riseliving.models.resident.doorAccess.DoorBeaconItem
import com.garlero.riseliving.ui.common.doorAccess.ui.SlideButton
import com.garlero.riseliving.ui.common.doorAccess.ui.SliderListener
import com.garlero.riseliving.ui.common.rxBus.Event
import com.garlero.riseliving.ui.common.rxBus.EventBus

import java.util.Timer
import java.util.TimerTask

class DoorAccessAdapter(
    val context                    : Context,
    var data                       : ArrayList<DoorBeaconItem>,
    val isResident                 : Boolean = true,
    val serviceId                  : String?
) : RecyclerView.Adapter<DoorAccessAdapter.DoorAccessViewHolder>() {

    /**
     * Updates the data list with the given list of DoorBeaconItems.
     *
     * @param doorBeaconsList The new list of DoorBeaconItems to be used.
     */
    fun updateList(doorBeaconsList: ArrayList<DoorBeaconItem>) {
        // Keeps a reference to the given list rather than a copy, then rebinds every row.
        data = doorBeaconsList
        notifyDataSetChanged()
    }

    /**
     * Called when the RecyclerView needs a new ViewHolder of the given type to represent
     * an item.
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     *               an adapter position.
     * @param viewType The view type of the new View.
     *
     * @return  A new ViewHolder that holds a View of the given view type.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = DoorAccessViewHolder(parent.inflate(R.layout.door_access_item, false))

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    override fun getItemCount(): Int = data.size

    /**
     * Bind data to the views and configures the views based on the current item in the dataset.
     *
     * @param holder The ViewHolder containing the views for the item.
     * @param position The current position of the item in the dataset.
     */
    override fun onBindViewHolder(holder: DoorAccessViewHolder, position: Int) {
        val item = data[position]
        // A null name leaves both titles with the text from the holder's previous binding.
        item.name?.let {
            holder.tvMainTitle?.text = it
            holder.tvOpenDoorTitle?.text = it
        }
        // For example, a relayPulse of 5 shows "5 " followed by the localized seconds string
        // before any slide happens.
        holder.tvTimer?.text = "${item.relayPulse} ${context.getString(R.string.second)}"
        holder.cvDoor?.backgroundTintList = ContextCompat.getColorStateList(context, R.color.themeBackgroundColor)
        // The progress bar and divider are handed to the slide button again on every bind, so a
        // recycled holder's button is wired to its own row's views.
        holder.sliderButton?.attachProgressBar(holder.progressBar)
        holder.sliderButton?.attachDivider(holder.divider)
        holder.sliderButton?.setSlidePosition(holder.adapterPosition)

        // A row is interactive only when both flags are true; any other combination takes the
        // disabled branch below.
        if (item.correspondingBeaconEnabled && item.isDoorEnabled) {
            holder.tvCloseStatus?.gone()
            holder.sliderButton?.thumb = ContextCompat.getDrawable(context, R.drawable.access_door_thumb)
            holder.sliderButton?.isClickable = true
            holder.sliderButton?.isEnabled = true
            // The demo runs only on the second row, only when no demo timer is already showing,
            // and only if the data manager exists and reports true.
            if (position == 1 && !holder.isTimerShowing && App.dataManager?.isShowSwipeEffectDemo() == true) {
                showAutoSwipeEffect(holder)
            }
            // A new listener is installed on every bind, capturing this item and holder, so it
            // replaces the one from any earlier binding.
            holder.sliderButton?.setSlideButtonListener(object : SliderListener{

                /**
                 * Called when the slider progress changes. Cancels any ongoing timer if the slider
                 * is moved to a specific position.
                 *
                 * @param position The current progress position of the slider.
                 */
                override fun slideProgress(position: Int) {
                    // Progress value 1 while the demo is running cancels the demo task, so the
                    // automatic effect stops competing with the user's drag.
                    if (position == 1 && holder.isTimerShowing) {
                        holder.timerTask?.cancel()
                        holder.isTimerShowing = false
                    }
                }

                /**
                 * Disables the slide button and prevents further interaction.
                 */
                override fun disableView() {
                    // The listener can only have been set through a non-null sliderButton, and the
                    // property is a val, so the non-null assertions hold here.
                    holder.sliderButton!!.isClickable = false
                    holder.sliderButton!!.isEnabled = false
                }

                /**
                 * Handles the slide action, including UI updates and scheduling of actions.
                 * Sets the initial state and listens to the slide event.
                 */
                override fun handleSlide() {
                    // Starting at 0 lets the countdown ticks pass the relayIndex check; clearData
                    // raises it to relayPulse to end the countdown early.
                    holder.relayIndex = 0
                    performAPIRequest(holder.adapterPosition)

                    holder.ivKey?.visible()
                    holder.ivKey?.startAnimation(
                        AnimationUtils.loadAnimation(
                            context,
                            R.anim.show_with_alpha_scale
                        )
                    )
                    holder.llDoorOpenHelper?.visible()
                    holder.llDoorOpenHelper?.startAnimation(
                        AnimationUtils.loadAnimation(
                            context,
                            R.anim.show_from_left_alpha
                        )
                    )
                    holder.tvTimer?.visible()
                    holder.tvTimer?.startAnimation(
                        AnimationUtils.loadAnimation(
                            context,
                            R.anim.fade_in_with_delay
                        )
                    )

                    // Schedules relayPulse + 2 ticks at 300 ms plus one second each. With
                    // relayPulse 3, ticks at 300, 1300, 2300 and 3300 ms show 3, 2, 1 and 0
                    // seconds, and the tick at 4300 ms resets the slider. With relayPulse 0, the
                    // first tick already fails relayIndex < relayPulse and resets at 300 ms.
                    for (i in 0..item.relayPulse + 1) {
                        // Counts down the relay pulse each second, then resets the slider
                        holder.handler.postDelayed({
                            // Once relayIndex has reached relayPulse, the next tick resets the
                            // slider. Because the reset removes all queued callbacks, no later
                            // tick runs after that.
                            if (i <= item.relayPulse && holder.relayIndex < item.relayPulse) {
                                holder.relayIndex = i
                                holder.tvTimer?.text = "${item.relayPulse - i} ${context.getString(R.string.second)}"
                            } else {
                                resetSliderWithAnimation(holder)
                            }
                        }, 300 + i * 1000L)
                    }
                }
            }
            )
        } else {
            holder.sliderButton?.thumb = ContextCompat.getDrawable(context, R.drawable.access_door_disable_thumb)
            holder.sliderButton?.setProgressAnimate(0)
            holder.sliderButton?.isClickable = false
            holder.sliderButton?.isEnabled = false
            holder.timerTask = null
            holder.ivKey?.gone()
            holder.llDoorOpenHelper?.gone()
            holder.tvTimer?.gone()
            holder.pbLottie?.gone()
            holder.isTimerShowing = false
            // Clears countdown ticks queued during an earlier binding of this recycled holder, so
            // they cannot rewrite a disabled row.
            holder.handler.removeCallbacksAndMessages(null)

            // A disabled beacon with an enabled door hides the status text and shows no message.
            if (!item.isDoorEnabled) {
                holder.tvCloseStatus?.text = context.getString(R.string.outside_available_hours)
                holder.tvCloseStatus?.visible()
            } else {
                holder.tvCloseStatus?.gone()
            }
        }
    }

    /**
     * Initiates an automatic swipe effect demonstration by starting a timed task
     * that cancels itself after a specified duration.
     *
     * @param holder The ViewHolder containing the slide button used for the demonstration.
     */
    private fun showAutoSwipeEffect(holder: DoorAccessViewHolder) {
        // DEMO SWIPE
        if (holder.timerTask == null) {
            // Counts elapsed milliseconds in 50 ms steps, so the task runs 80 times, about four
            // seconds, before cancelling itself.
            var timerTimer = 0

            val timer = Timer()
            holder.timerTask = object : TimerTask() {
                override fun run() {
                    if (timerTimer < 4000) {
                        holder.sliderButton?.startDemoSlideEffect()
                        timerTimer += 50
                    } else {
                        cancel()
                    }
                }
            }
            // First run after 200 ms, then every 50 ms, on the Timer's own thread rather than the
            // main thread.
            timer.schedule(holder.timerTask, 200L, 50L)
            // Marks the demo as running so later binds skip it and slideProgress can cancel it,
            // then turns the data manager flag off.
            holder.isTimerShowing = true
            App.dataManager?.showSwipeEffectDemo(false)
        }
    }

    private fun performAPIRequest(adapterPosition: Int) {
        // Only the adapter position is sent, so the event identifies the door by its index in data
        // at the moment of the slide.
        EventBus.passEvent(Event().getOpenDoorEvent(adapterPosition))
    }

    fun resetSliderWithAnimation(holder: DoorAccessViewHolder) {
        // Drops any countdown ticks still queued, so none can update the timer text or trigger
        // this reset a second time.
        holder.handler.removeCallbacksAndMessages(null)

        // The timer fades out immediately and is hidden when its animation ends.
        val animTimer = AnimationUtils.loadAnimation(
            context,
            R.anim.fade_out
        )
        animTimer.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation?) {
                holder.tvTimer?.gone()
            }
        })
        holder.tvTimer?.startAnimation(animTimer)
        holder.pbLottie?.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.fade_in_with_delay
            )
        )
        holder.pbLottie?.visible()
        holder.pbLottie?.isClickable = true
        holder.pbLottie?.playAnimation()

        // The staggered offsets of 300, 600 and 900 ms make the Lottie view, the helper row and
        // the key disappear one after another, each hidden by its own end listener.
        val fadeOutAnimLottie = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        fadeOutAnimLottie.startOffset = 300
        fadeOutAnimLottie.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation?) {
                holder.pbLottie?.gone()
            }
        })
        holder.pbLottie?.startAnimation(fadeOutAnimLottie)

        val fade = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        fade.startOffset = 600
        fade.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation?) {
                holder.llDoorOpenHelper?.gone()
            }
        })
        holder.llDoorOpenHelper?.startAnimation(fade)
        val fadeKey = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        fadeKey.startOffset = 900
        fadeKey.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation?) {
                holder.ivKey?.gone()
            }
        })
        holder.ivKey?.startAnimation(fadeKey)
        // Returns the slider to progress 0 and re-enables it so the door can be opened again.
        holder.sliderButton?.setProgressAnimate(0, 800)

        holder.sliderButton?.isClickable = true
        holder.sliderButton?.isEnabled = true
    }

    fun clearData(doorPosition: Int, holder: DoorAccessViewHolder) {
        // Setting relayIndex to the full pulse makes the next queued countdown tick take the reset
        // branch. A doorPosition outside data throws.
        holder.relayIndex = data[doorPosition].relayPulse
    }

    /**
     * Returns a row to idle with no animations: clears queued ticks, hides the timer, helper and
     * key, re-enables the slider and sets its progress to 0.
     */
    private fun setSliderDefault(holder: DoorAccessViewHolder) {
        holder.handler.removeCallbacksAndMessages(null)
        holder.tvTimer?.gone()
        holder.sliderButton?.isClickable = true
        holder.sliderButton?.isEnabled = true
        holder.llDoorOpenHelper?.gone()
        holder.ivKey?.gone()
        holder.sliderButton?.setProgressAnimate(0)
    }

    /**
     * Item ids are just positions, so an id does not follow a door if the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for the same
     * position. onCreateViewHolder ignores the type and inflates the same layout every time.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Holds the row's views and the mutable countdown and demo state that the adapter's callbacks
     * read and write.
     */
    class DoorAccessViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var relayIndex = 0
        var timerTask: TimerTask?           = null
        var isTimerShowing: Boolean         = false
        /**
         * Bound to the main looper so the posted countdown ticks update views on the UI thread.
         */
        var handler                         = Handler(Looper.getMainLooper())

        /**
         * Each lookup uses as?, so a missing id or a view of another type yields null, which is
         * why every access above uses ?.
         */
        val cvDoor: CardView?               = itemView.findViewById<View>(R.id.cvDoor) as? CardView
        val sliderButton: SlideButton?      = itemView.findViewById<View>(R.id.sliderButton) as? SlideButton
        /**
         * The progress bar, divider and Lottie view ids are resolved through the
         * com.garlero.exchangeeq R class, not the app's own.
         */
        val progressBar: ProgressBar?       = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.progressBar) as? ProgressBar
        val divider                         = itemView.findViewById<View?>(com.garlero.exchangeeq.R.id.divider)
        val ivKey: ImageView?               = itemView.findViewById<View>(R.id.ivKeyAccess) as? ImageView
        val llDoorOpenHelper: LinearLayout? = itemView.findViewById<View>(R.id.llDoorOpenHelper) as? LinearLayout
        val tvTimer: TextView?              = itemView.findViewById<View>(R.id.tvTimer) as? TextView
        val pbLottie: LottieAnimationView?  = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.pbLottieView) as? LottieAnimationView
        val tvMainTitle: TextView?          = itemView.findViewById<View>(R.id.tvMainTitle) as? TextView
        val tvOpenDoorTitle: TextView?      = itemView.findViewById<View>(R.id.tvOpenDoorTitle) as? TextView
        val tvCloseStatus: TextView?        = itemView.findViewById<View>(R.id.tvCloseStatus) as? TextView
    }
}
