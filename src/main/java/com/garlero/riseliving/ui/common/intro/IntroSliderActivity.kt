/*
 * Runs a five-slide onboarding: a ViewPager shows the animated pages, a RadioGroup marks progress,
 * and the title and description text change through a fade-out then fade-in animation pair. The
 * shared 1-based counterSlide is the single index for all of these. Both the Next button and the
 * page listener set it, and everything else reads it. On slide 5 the action buttons appear. Each
 * of the three exit controls marks the first launch as done, opens notification settings with a
 * boolean extra and clears the task.
 */
package com.garlero.riseliving.ui.common.intro

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.profile.notificationsSettings.NotificationsSettingsActivity
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.visible
import java.util.Locale

/**
 * The activity is its own animation listener, but only the end of the slide-down animation
 * triggers any work.
 */
class IntroSliderActivity : BaseActivity(), Animation.AnimationListener {

    /**
     * Filled in onCreate with five titles, parallel to descriptionArray, and read at index
     * counterSlide - 1.
     */
    private val titleArray = arrayListOf<String>()
    /**
     * Lazy because getString and BaseUtil need the activity context, which is not usable at field
     * initialisation. The three term items insert the residents string, lowercased with the
     * default locale.
     */
    private val descriptionArray by lazy {
        arrayOf(String.format(getString(R.string.intro_description_1)),
                String.format(getString(R.string.onboarding_term_item_1),
                        BaseUtil.getResidentsString(this)
                                .lowercase(Locale.getDefault())),
                String.format(getString(R.string.onboarding_term_item_2),
                        BaseUtil.getResidentsString(this)
                                .lowercase(Locale.getDefault())),
                String.format(getString(R.string.onboarding_term_item_3),
                        BaseUtil.getResidentsString(this)
                                .lowercase(Locale.getDefault())),
                String.format(getString(R.string.intro_description_5)))
    }
    /**
     * The slide-down animation hides the old text, and its end swaps the text and starts the
     * slide-up animation to reveal it.
     */
    private var animSlideUpAlpha: Animation? = null
    private var animSlideDownAlpha: Animation? = null

    /**
     * Valid range is 1..5; for example, slide 3 maps to array index 2, radio child 2 and pager
     * item 2.
     */
    var counterSlide = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_intro)

        titleArray.clear()
        titleArray.add(resources.getString(R.string.intro_title_1))
        titleArray.add(String.format(resources.getString(R.string.intro_title_2), BaseUtil.getCommunityString(this)))
        titleArray.add(resources.getString(R.string.intro_title_3))
        titleArray.add(resources.getString(R.string.intro_title_4))
        titleArray.add(resources.getString(R.string.intro_title_5))

        //animation for text changing
        animSlideUpAlpha = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up_with_alpha_intro)
        animSlideDownAlpha = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down_with_alpha_intro)

        // Only the slide-down animation is listened to, so the slide-up animation ends without a
        // callback.
        animSlideDownAlpha?.setAnimationListener(this)

        // The action buttons stay hidden until counterSlide reaches 5.
        findViewById<LinearLayout>(R.id.llButtons).gone()

        val adapter = AnimPagerAdapter(applicationContext)
        findViewById<ViewPager>(R.id.vpAnim).adapter = adapter

        // Swap the pager's scroller through reflection to control the page change speed
        try {
            val viewPager = findViewById<ViewPager>(R.id.vpAnim)
            // If the private field is absent or can't be set, the exception is caught and the
            // pager keeps its default scroll speed.
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.isAccessible = true
            val scroller = FixedSpeedScroller(findViewById<ViewPager>(R.id.vpAnim).context)
            mScroller.set(viewPager, scroller)
        } catch (e: NoSuchFieldException) {
        } catch (e: IllegalArgumentException) {
        } catch (e: IllegalAccessException) {
        }

        findViewById<Button>(R.id.btnNotNow).setOnClickListener {
            goToNotificationSettings("turnOffAll")
        }

        findViewById<TextView>(R.id.tvSkip).setOnClickListener {
            goToNotificationSettings("turnOnAll")
        }

        findViewById<Button>(R.id.btnActivate).setOnClickListener {
            goToNotificationSettings("turnOnAll")
        }

        findViewById<Button>(R.id.btnNext).setOnClickListener {
            // Wraps around: on slide 5 the counter goes 5 → 6 → 1, so the intro returns to the
            // first slide.
            counterSlide++

            if (counterSlide == 6)
                counterSlide = 1

            if (counterSlide < 6) {
                findViewById<RadioGroup>(R.id.rgProgress).check(findViewById<RadioGroup>(R.id.rgProgress)
                    .getChildAt(counterSlide - 1).id)
                // Changing currentItem also fires onPageSelected, which sets counterSlide to the
                // same value.
                findViewById<ViewPager>(R.id.vpAnim).currentItem = counterSlide - 1
                setText()
            }

            updateBottomViewsVisibility()
        }

        findViewById<ViewPager>(R.id.vpAnim).addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Pager positions are 0-based, so position 2 becomes counterSlide 3; this keeps
                // swipes in sync with the Next button.
                counterSlide = position + 1
                findViewById<RadioGroup>(R.id.rgProgress).check(findViewById<RadioGroup>(R.id.rgProgress)
                    .getChildAt(position).id)
                setText()
                updateBottomViewsVisibility()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        findViewById<RadioGroup>(R.id.rgProgress)
            .check(findViewById<RadioGroup>(R.id.rgProgress).getChildAt(0).id)
    }

    private fun updateBottomViewsVisibility() {
        // On the last slide the action buttons replace both Next and Skip.
        if (counterSlide == 5) {
            findViewById<LinearLayout>(R.id.llButtons).visible()
            findViewById<Button>(R.id.btnNext).gone()
            findViewById<TextView>(R.id.tvSkip).gone()
        } else {
            findViewById<Button>(R.id.btnNext).visible()
            findViewById<LinearLayout>(R.id.llButtons).gone()
        }
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.introSliderActivity)
    }

    /**
     * Sets no text itself; it only starts the fade-out, and onAnimationEnd applies the text for
     * whatever counterSlide holds when the animation ends.
     */
    fun setText() {
        findViewById<TextView>(R.id.tvTitle).startAnimation(animSlideDownAlpha)
        findViewById<TextView>(R.id.tvDescription).startAnimation(animSlideDownAlpha)
    }

    override fun onAnimationEnd(animation: Animation?) {
        if (animation == animSlideDownAlpha) {
            // counterSlide is read at animation end, so if it changed mid-animation, the latest
            // slide's text is shown.
            findViewById<TextView>(R.id.tvTitle).text = titleArray[counterSlide - 1]
            findViewById<TextView>(R.id.tvDescription).text = descriptionArray[counterSlide - 1]
            findViewById<TextView>(R.id.tvTitle).startAnimation(animSlideUpAlpha)
            findViewById<TextView>(R.id.tvDescription).startAnimation(animSlideUpAlpha)
        }
    }

    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationRepeat(animation: Animation?) {

    }

    private fun goToNotificationSettings(action: String){
        // Records the intro as seen before leaving, whichever button was used.
        dataManager.setFirstTimeLaunch(false)
        val intent = Intent(this@IntroSliderActivity, NotificationsSettingsActivity::class.java)
        // The action string becomes the extra key with value true, "turnOffAll" or "turnOnAll".
        intent.putExtra(action, true)
        startActivity(intent)
        // Finishing the whole affinity stack means Back from the settings screen won't return to
        // the intro.
        finishAffinity()
    }
}
