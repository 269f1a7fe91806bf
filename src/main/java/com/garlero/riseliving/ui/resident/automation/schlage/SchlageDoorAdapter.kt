/*
 * Shows a list of SchlageDevice items as four kinds of row: a nearby-door header at position 0
 * that hosts a fragment, an online section header at position 1, a loading row, and door rows with
 * a slide-to-unlock button. getItemViewType picks the row kind from item flags and position,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder resets each door row and
 * attaches its slider listener. A completed slide goes to performUnlockRequest, which sends
 * devices that have a platinumDevice to SchlageHelper and all others to onItemClickListener. A
 * paused slide is undone by resetSliderWithAnimation. timerTask and isTimerShowing are shared
 * across binds, so the demo swipe is scheduled at most once per adapter instance.
 */
package com.garlero.riseliving.ui.resident.automation.schlage

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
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
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.ItemProgressLoaderBinding
import com.garlero.riseliving.databinding.ListItemHeaderBinding
import com.garlero.riseliving.interfaces.OnItemClickListener
import com.garlero.riseliving.ui.common.doorAccess.ui.SlideButton
import com.garlero.riseliving.ui.common.doorAccess.ui.SliderListener
import com.garlero.riseliving.ui.resident.automation.schlage.model.SchlageDevice
import com.garlero.riseliving.ui.resident.automation.schlage.staff.NearbyDoorViewHolder
import com.garlero.riseliving.ui.resident.automation.schlage.staff.SchlageStaffNearbyDoorFragment
import com.garlero.riseliving.ui.util.data.DataManager

import java.util.Timer
import java.util.TimerTask

class SchlageDoorAdapter(
    private val context: Context,
    private val isStaffNearbySection: Boolean,
    private val doorType: Int?,
    private val dataManager: DataManager,
    private var schlageItems: List<SchlageDevice>,
    private val childFragmentManager: FragmentManager,
    private val schlageStaffNearbyDoorFragment: SchlageStaffNearbyDoorFragment? = null,
    private var onItemClickListener: OnItemClickListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set once in showAutoSwipeEffect and never cleared here, so it is what limits the demo swipe
     * to one run per adapter.
     */
    private var timerTask: TimerTask? = null
    /**
     * Becomes true when the demo is scheduled, and onBindViewHolder checks it before starting
     * another demo.
     */
    private var isTimerShowing = false

    /**
     * Row kind codes returned by getItemViewType; they only need to be distinct from each other.
     */
    private val viewTypeNearByDoorHeader = 1
    private val viewTypeOnlineSectionHeader = 2
    private val viewTypeDoorList = 3
    private val viewTypeLoader = 4
    /**
     * Value that clearData writes into a holder's relayIndex.
     */
    private val relayPulse: Int = 5

    /**
     * The header kinds depend on both the flag and a fixed position. For example, an item at
     * position 2 with isNearbyDoorHeader set falls through and becomes a loader row if showLoading
     * is set, or a door row otherwise.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 && schlageItems[position].isNearbyDoorHeader -> viewTypeNearByDoorHeader
            position == 1 && schlageItems[position].isOnlineSectionHeader -> viewTypeOnlineSectionHeader
            schlageItems[position].showLoading -> viewTypeLoader
            else -> viewTypeDoorList
        }
    }

    /**
     * The else branch builds a loader holder for viewTypeLoader and for any other code.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            viewTypeNearByDoorHeader -> {
                val view = parent.inflate(
                    layoutRes = R.layout.list_item_fragment_container,
                    attachToRoot = false
                )
                // The nearby header's content is set up here rather than in onBindViewHolder. A
                // null doorType falls back to 1.
                NearbyDoorViewHolder(
                    context,
                    view,
                    doorType ?: 1,
                    schlageStaffNearbyDoorFragment,
                    childFragmentManager
                )
            }
            viewTypeOnlineSectionHeader -> {
                val binding = ListItemHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // The holder keeps the list reference it is given now, and its visibility rule
                // reads that list's size.
                ViewHolderOnlineHeader(binding, schlageItems)
            }
            viewTypeDoorList -> {
                val view = parent.inflate(
                    layoutRes = R.layout.door_access_item,
                    attachToRoot = false
                )
                ViewHolder(view, isStaffNearbySection)
            }
            else -> {
                val binding = ItemProgressLoaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ViewHolderLoaderItem(binding)
            }
        }
    }

    /**
     * Looks up the row kind again from the item at this position and casts the holder to the class
     * that onCreateViewHolder made for that kind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = schlageItems[position]

        when (getItemViewType(position)) {
            viewTypeNearByDoorHeader -> {
                // Already done on create View Holder
            }

            viewTypeOnlineSectionHeader -> {
                val viewHolder = holder as ViewHolderOnlineHeader
                viewHolder.bind()
            }

            viewTypeDoorList -> {
                val viewHolder = holder as ViewHolder
                // Holders are recycled, so the timer and status views are hidden at the start of
                // every bind.
                viewHolder.tvTimer?.gone()
                viewHolder.tvCloseStatus?.gone()
                viewHolder.tvOpenStatus?.gone()
                val deviceName = item.name
                // Both titles are set only when the name is non-null. The subtitle shows the
                // "nearby" string for devices with a platinumDevice and the "online" string
                // otherwise.
                deviceName?.let {
                    viewHolder.tvMainTitle?.text = deviceName
                    viewHolder.tvOpenDoorTitle?.text = if (item.platinumDevice != null) {
                        context.resources.getString(R.string.nearby)
                    } else {
                        context.resources.getString(R.string.online)
                    }
                }
                viewHolder.cvDoor?.backgroundTintList =
                    ContextCompat.getColorStateList(context, R.color.themeBackgroundColor)
                viewHolder.sliderButton?.attachProgressBar(viewHolder.progressBar)
                viewHolder.sliderButton?.attachDivider(viewHolder.divider)
                // Passes the holder's adapterPosition, not the position parameter of this bind.
                viewHolder.sliderButton?.setSlidePosition(viewHolder.adapterPosition)
                viewHolder.sliderButton?.setThumb(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.access_door_thumb
                    )
                )
                // Brings the slider back to full opacity and re-enables it, because onSlideStart
                // disables it during a drag.
                viewHolder.sliderButton?.alpha = 1.0f
                viewHolder.sliderButton?.isClickable = true
                viewHolder.sliderButton?.isEnabled = true
                // The demo needs a door row at position 0, no earlier demo, and a dataManager flag
                // that equals true. A nullable or false flag skips it.
                if (position == 0 && !isTimerShowing && dataManager.isShowSchlageSwipeEffectDemo() == true) {
                    showAutoSwipeEffect(viewHolder)
                }
                // A new listener is set on every bind so that its callbacks act on this holder.
                viewHolder.sliderButton?.setSlideButtonListener(object : SliderListener {
                    override fun onSlideComplete(slideButton: SlideButton) {
                        viewHolder.tvOpenDoorTitle?.gone()
                        // The position is read again when the slide completes because the row may
                        // have moved since binding. NO_POSITION means the row is gone, and no
                        // request is sent.
                        val slidePosition = viewHolder.adapterPosition
                        if (slidePosition != RecyclerView.NO_POSITION) {
                            performUnlockRequest(context, slidePosition)
                        }
                    }

                    // Disables the slider while a drag is in progress so it cannot be started
                    // again.
                    override fun onSlideStart(slideButton: SlideButton) {
                        slideButton.isClickable = false
                        slideButton.isEnabled = false
                    }

                    // A drag released before the end re-enables the slider and plays the reset
                    // animation.
                    override fun onSlidePause(slideButton: SlideButton) {
                        slideButton.isClickable = true
                        slideButton.isEnabled = true
                        resetSliderWithAnimation(viewHolder)
                    }
                })
            }

            viewTypeLoader -> {
                val viewHolder = holder as ViewHolderLoaderItem
                viewHolder.bind()
            }
        }
    }

    override fun getItemCount() = schlageItems.size

    // Plays a one-time demo swipe on the slider to hint how doors are opened
    private fun showAutoSwipeEffect(viewHolder: ViewHolder) {
        // The timer starts after 200 ms and fires every 50 ms. Its first five runs set progress to
        // 20, 40, 60, 80 and 100 out of 100. The sixth run, about 450 ms after scheduling, sets
        // progress back to 0 and cancels the task.
        if (timerTask == null) {
            var index = 0
            val task = object : TimerTask() {
                override fun run() {
                    if (index < 5) {
                        viewHolder.sliderButton?.setProgressAnimate(
                            (index + 1) * 20,
                            100,
                            true
                        )
                        index++
                    } else {
                        viewHolder.sliderButton?.setProgressAnimate(0, 0, false)
                        cancel()
                    }
                }
            }
            timerTask = task
            Timer().schedule(task, 200, 50)
            isTimerShowing = true
            // Asks dataManager to turn off the demo flag once the demo has been scheduled.
            dataManager.showSchlageSwipeEffectDemo(false)
        }
    }

    /**
     * Platinum devices are unlocked through the SchlageHelper instance built from the application
     * context. Other devices hand the position to the click listener, and nothing happens if no
     * listener is set.
     */
    private fun performUnlockRequest(context: Context, adapterPosition: Int) {
        val device = schlageItems[adapterPosition]
        if (device.platinumDevice != null) {
            SchlageHelper.getInstance(context.applicationContext).openDeviceLock(
                device,
            )
        } else {
            onItemClickListener?.onClick(adapterPosition)
        }
    }

    /**
     * Loader row; bind only sets the isLoader binding variable and applies it right away.
     */
    class ViewHolderLoaderItem(val binding: ItemProgressLoaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            binding.isLoader = true
            binding.executePendingBindings()
        }
    }

    class ViewHolderOnlineHeader(
        val binding: ListItemHeaderBinding,
        private val schlageItems: List<SchlageDevice>,
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // The header is visible only when the list holds more than two items. A size of 2 (the
            // two headers alone) hides it, and a size of 3 shows it.
            binding.isVisible = schlageItems.size > 2
            binding.executePendingBindings()
        }
    }

    /**
     * Every view is looked up with a safe cast, so a missing or differently typed view becomes
     * null, and all uses here go through null checks. Some ids come from com.garlero.exchangeeq.R.
     */
    class ViewHolder(itemView: View, staffNearbySection: Boolean) :
        RecyclerView.ViewHolder(itemView) {
        val cvDoor: CardView? = itemView.findViewById<View>(R.id.cvDoor) as? CardView
        val sliderButton: SlideButton? = itemView.findViewById<View>(R.id.sliderButton) as? SlideButton
        val progressBar: ProgressBar? =
            itemView.findViewById<View>(com.garlero.exchangeeq.R.id.progressBar) as? ProgressBar
        val divider: View? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.divider)
        val ivKey: ImageView? = itemView.findViewById<View>(R.id.ivKeyAccess) as? ImageView
        val llDoorOpenHelper: LinearLayout? = itemView.findViewById<View>(R.id.llDoorOpenHelper) as? LinearLayout
        val tvTimer: TextView? = itemView.findViewById<View>(R.id.tvTimer) as? TextView
        val pbLottie: LottieAnimationView? =
            itemView.findViewById<View>(com.garlero.exchangeeq.R.id.pbLottieView) as? LottieAnimationView

        val tvMainTitle: TextView? = itemView.findViewById<View>(R.id.tvMainTitle) as? TextView
        val tvOpenDoorTitle: TextView? = itemView.findViewById<View>(R.id.tvOpenDoorTitle) as? TextView
        val tvOpenStatus: TextView? = itemView.findViewById<View>(R.id.tvOpenStatus) as? TextView
        val tvCloseStatus: TextView? = itemView.findViewById<View>(R.id.tvCloseStatus) as? TextView

        /**
         * Each holder has its own handler. Both reset paths remove all of its pending callbacks
         * before changing the views.
         */
        var handler: Handler = Handler()
        var relayIndex = 0

        /**
         * Rows in the staff nearby section get 4dp start and end margins on the card, set once
         * when the holder is created.
         */
        init {
            if (staffNearbySection) {
                (cvDoor?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    this.marginStart =
                        itemView.context.resources.getDimensionPixelSize(R.dimen.dimen_4dp)
                    this.marginEnd =
                        itemView.context.resources.getDimensionPixelSize(R.dimen.dimen_4dp)
                }
            }
        }
    }

    /**
     * Sets the holder's relayIndex to relayPulse, which is 5.
     */
    fun clearData(viewHolder: ViewHolder) {
        viewHolder.relayIndex = relayPulse
    }

    /**
     * Cancels pending handler work, then fades out three views one after another, with start
     * offsets of 300, 600 and 900 (the lottie view, the helper line, then the key icon). Each view
     * is marked gone when its fade ends. The slider's progress is animated back to 0 and the
     * slider is re-enabled.
     */
    fun resetSliderWithAnimation(viewHolder: ViewHolder) {
        viewHolder.handler.removeCallbacksAndMessages(null)
        val fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        fadeOut.startOffset = 300
        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                viewHolder.pbLottie?.gone()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        viewHolder.pbLottie?.startAnimation(fadeOut)

        val fadeOutLine = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        fadeOutLine.startOffset = 600
        fadeOutLine.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                viewHolder.llDoorOpenHelper?.gone()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        viewHolder.llDoorOpenHelper?.startAnimation(fadeOutLine)


        val fadeOutKey = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        fadeOutKey.startOffset = 900
        fadeOutKey.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                viewHolder.ivKey?.gone()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        viewHolder.ivKey?.startAnimation(fadeOutKey)

        viewHolder.sliderButton?.setProgressAnimate(0, 800)
        viewHolder.sliderButton?.isClickable = true
        viewHolder.sliderButton?.isEnabled = true
    }

    /**
     * Does the same reset as resetSliderWithAnimation but with no fades: the helper views are
     * hidden at once and progress is set to 0.
     */
    private fun setSliderDefault(viewHolder: ViewHolder) {
        viewHolder.handler.removeCallbacksAndMessages(null)
        viewHolder.pbLottie?.gone()
        viewHolder.sliderButton?.isClickable = true
        viewHolder.sliderButton?.isEnabled = true
        viewHolder.llDoorOpenHelper?.gone()
        viewHolder.ivKey?.gone()
        viewHolder.sliderButton?.setProgressAnimate(0)
    }

}
