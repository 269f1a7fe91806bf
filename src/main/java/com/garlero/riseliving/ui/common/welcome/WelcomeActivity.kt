/*
 * Shows the entry screen a user sees before signing in: it builds the layout through data binding,
 * wires the login, sign-up, terms text, powered-by and hidden logo-tap actions, then runs a staged
 * entrance animation. onCreate may pass an auto-login request straight to LoginActivity, and
 * initView always runs afterwards. initView hides the action views, and initAnimation starts a
 * logo pulse whose end listener fades and slides each view into place. Login and sign-up are
 * started for result with the same request code, and onActivityResult closes this screen once the
 * data manager reports an active session. startMillis and count carry state between logo taps,
 * while the binding and animation fields are set once during onCreate.
 */
package com.garlero.riseliving.ui.common.welcome

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.ActivityWelcomeBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.handleUrlClicks
import com.garlero.riseliving.invisible
import com.garlero.riseliving.setMargins
import com.garlero.riseliving.visible
import com.garlero.riseliving.ui.base.BaseActivityWithBackground
import com.garlero.riseliving.ui.common.login.LoginActivity
import com.garlero.riseliving.ui.common.signupStepOne.SignUpStepOneActivity
import com.garlero.riseliving.ui.common.webview.WebViewHelper
import com.garlero.riseliving.ui.common.welcome.selectBaseUrl.SelectBaseUrlActivity
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.ViewUtil

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class WelcomeActivity : BaseActivityWithBackground() {

    /**
     * Time of the first logo tap in the current 3-second window; 0 means no window has started, so
     * the first tap always opens one.
     */
    private var startMillis: Long = 0
    /**
     * Logo taps counted in the current window; reset to 1 whenever a tap falls outside it.
     */
    private var count = 0

    private lateinit var welcomeActivityBinding: ActivityWelcomeBinding

    /**
     * Assigned in initAnimation; these are lateinit, so reading them before that call throws.
     */
    private lateinit var animSlideUpAlpha: Animation
    private lateinit var animSlideIn: Animation
    private lateinit var animZoomIn: Animation


    // ---------------------------------------------- Default Methods Start ---------------------------------------------- //

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with a null parent and not attached, then handed to setContentView, so the
        // binding root becomes the whole content view.
        welcomeActivityBinding = DataBindingUtil.inflate(
            layoutInflater, R.layout.activity_welcome, null,
            false
        )
        setContentView(welcomeActivityBinding.root)
        // Auto-login runs only when the extra is present and true, and a missing extra reads as
        // false. The credentials are forwarded as they are, and initView still runs below, so the
        // welcome views are built behind the login screen.
        if (intent != null && intent.hasExtra("is_autologin") && (intent.getBooleanExtra(
                "is_autologin", false
            ))
        ) {
            val login: Intent = Intent(this@WelcomeActivity, LoginActivity::class.java)
            login.putExtra("email", intent.getStringExtra("email"))
            login.putExtra("password", intent.getStringExtra("password"))
            login.putExtra("is_autologin", true)
            // Uses the same request code as the buttons, so onActivityResult handles this return
            // like a manual login.
            startActivityForResult(login, 1022)
        }

        initView()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so coming back from login or sign-up logs the screen again.
        sendFirebaseAnalyticsScreenView(analyticsNames.welcomeActivity)
    }

    override fun onBackPressed() {
        // Backgrounds the whole task rather than finishing this activity, so the welcome screen is
        // still there when the user returns.
        moveTaskToBack(true)
    }

    override fun showTransition() {
        // Zero resource ids turn off the enter and exit animations for this transition.
        overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // After Login close Welcome Activity
        if (dataManager.isActive == true) {
            // The request code is not checked, so any returning child closes this screen while the
            // session is active; a null or false isActive keeps it open.
            finish()
        }
    }

    // ---------------------------------------------- Default Methods End ---------------------------------------------- //

    // ---------------------------------------------- Local Methods Start ---------------------------------------------- //

    private fun initView() {
        // When the launch logo height resolves to the same pixel size as 0dp, the welcome text is
        // re-anchored. Its old top constraint is cleared and it is pinned to both parent edges so
        // it centres vertically, then a 175dp top margin pushes it down. clone must read the
        // current constraints before applyTo writes them back.
        if (resources.getDimensionPixelSize(R.dimen.launch_logo_height) == resources.getDimensionPixelSize(R.dimen.dimen_0dp)) {
            val set = ConstraintSet()
            set.clone(welcomeActivityBinding.mainLayout)
            set.clear(R.id.tvWelcome, ConstraintSet.TOP)
            set.connect(R.id.tvWelcome, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            set.connect(R.id.tvWelcome, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            set.applyTo(welcomeActivityBinding.mainLayout)
            welcomeActivityBinding.tvWelcome.visible()
            welcomeActivityBinding.tvWelcome.setMargins(top = resources.getDimensionPixelSize(R.dimen.dimen_175dp))
        }

        // LinkMovementMethod is what makes the anchor spans from the HTML respond to taps; without
        // it the links show but do nothing.
        welcomeActivityBinding.tvInfo.setLinksClickable(true)
        welcomeActivityBinding.tvInfo.movementMethod = LinkMovementMethod.getInstance()
        welcomeActivityBinding.tvInfo.text =
            Html.fromHtml(BaseUtil.getAgreeTermAndPolicy(this@WelcomeActivity))


        // Hidden here so the animations below can bring them in.
        welcomeActivityBinding.tvInfo.gone()
        welcomeActivityBinding.tvPoweredBy.gone()
        welcomeActivityBinding.btnLogin.gone()
        welcomeActivityBinding.clSignUp.gone()
        welcomeActivityBinding.divider.gone()

        // Keeps the logo drawn above sibling views while the others slide up past it.
        welcomeActivityBinding.ivLogo.bringToFront()

        welcomeActivityBinding.tvInfo.handleUrlClicks { }

        welcomeActivityBinding.btnLogin.setOnClickListener {
            val intent = Intent(this@WelcomeActivity, LoginActivity::class.java)
            // Forwards any deep-link data and the redirect flag from the intent that opened this
            // screen, so LoginActivity receives them.
            intent.data = if (getIntent() != null) (getIntent().data) else null
            intent.putExtra("DEEP_LINK_REDIRECTED", getIntent().getBooleanExtra("DEEP_LINK_REDIRECTED", false))
            startActivityForResult(intent, 1022)
        }

        welcomeActivityBinding.tvSignUp.setOnClickListener {
            // Reuses request code 1022, so finishing sign-up with an active session also closes
            // this screen.
            startActivityForResult<SignUpStepOneActivity>(requestCode = 1022)
        }

        welcomeActivityBinding.ivLogo.setOnClickListener {
            // 5 fast taps on the logo (within 3 seconds) open the Select Base URL screen
            var mills = System.currentTimeMillis()
            // The window is measured from the first tap, not the last. Taps at 0, 500, 1000, 1500
            // and 2000 ms reach a count of 5 and open the screen, but a tap at 3100 ms resets the
            // count to 1 and starts a new window. Further taps in the same window push the count
            // above 5 and do not open it again.
            if(startMillis != 0L && mills-startMillis<=3000)
                count++
            else
            {
                startMillis=mills
                count=1
            }
            if (count == 5)
                startActivity<SelectBaseUrlActivity>()
        }

        initTextPoweredBy()
        initAnimation()
    }

    // compares this build's app type with the Living and Office app types
    private fun isRiseLivingOrOfficeApp() =
        "exchangeeq" == "living" || "exchangeeq" == "office"

    private fun initTextPoweredBy() {
        // setSpan throws IndexOutOfBoundsException if the string is shorter than 15 characters;
        // characters at indices 11 through 14 take the color.
        val spannable = SpannableString(resources.getString(R.string.common_powered_by_rise_buildings))
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(this@WelcomeActivity,
            R.color.residentTomatoTwo)), 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        welcomeActivityBinding.tvPoweredBy.setText(spannable, TextView.BufferType.SPANNABLE)

        welcomeActivityBinding.tvPoweredBy.setOnClickListener {
            // Tapping the line opens the fixed URL through WebViewHelper.
            WebViewHelper.openWebUrl(this@WelcomeActivity, "https://www.company.example/")
        }
    }

    // ---------------------------------------------- Local Methods End ---------------------------------------------- //

    // ---------------------------------------------- Animation methods Start ---------------------------------------------- //

    // After the logo pulse ends, the other views fade in and slide up.
    private fun initAnimation() {
        // Each loadAnimation call parses the XML resource and returns a new instance, which is
        // kept in the fields.
        animZoomIn = AnimationUtils.loadAnimation(applicationContext, R.anim.zoom_in)
        animSlideIn = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_in)
        animSlideUpAlpha = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up_with_alpha)
        pulseAnim()
    }

    private fun pulseAnim() {
        // With a single value, the animator takes the current scale as its start and animates to 1
        // over the default duration. Its end is what triggers every other entrance animation.
        val pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f)
        val pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f)
        val animator = ObjectAnimator.ofPropertyValuesHolder(welcomeActivityBinding.ivLogo, pvhX, pvhY)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
                // offset as a fraction of the screen height
                val height = resources.displayMetrics.heightPixels * if (isRiseLivingOrOfficeApp()) 0.37f else 0.3f
                welcomeActivityBinding.ivLogo.visible()

                // move the logo up by the calculated height
                welcomeActivityBinding.ivLogo.animate().translationY(-height).setDuration(500).setStartDelay(200).start()

                // The calls below only schedule animations, each with its own delays. The start
                // offsets, not the order of these calls, set the visual order.
                showBackgroundWithAlpha()
                riseAppLogoAnimation()
                loginButtonAnimation()
                signUpButtonAnimation()
                dividerAnimation()
                infoViewAnimation()
                poweredByAnimation()
            }

            override fun onAnimationRepeat(p0: Animator) {
            }

            override fun onAnimationStart(p0: Animator) {
            }
        })
        animator.start()
    }

    private fun showBackgroundWithAlpha() {
        // The cast throws ClassCastException unless background_anim is a transition drawable. A
        // fresh drawable is loaded, set, and crossfaded from its first layer to its second over
        // 1000 ms.
        val mTransition = ContextCompat.getDrawable(
            applicationContext, R.drawable.background_anim
        ) as TransitionDrawable
        welcomeActivityBinding.ivBackground.setImageDrawable(mTransition)
        mTransition.startTransition(1000)
    }

    private fun riseAppLogoAnimation() {
        if (isRiseLivingOrOfficeApp()) {
            // Made visible before startAnimation because a view animation is not drawn on a hidden
            // view.
            welcomeActivityBinding.ivRiseBuildingLogo.visible()
            // Alpha Animation Implementation
            val fadeInAnimation = AlphaAnimation(0.0f, 1.0f)
            fadeInAnimation.duration = 500
            fadeInAnimation.startOffset = 200
            fadeInAnimation.fillAfter = true
            welcomeActivityBinding.ivRiseBuildingLogo.startAnimation(fadeInAnimation)

            // Slide Animation Implementation
            // here value is in minus to the move up
            welcomeActivityBinding.ivRiseBuildingLogo.animate().translationY(ViewUtil.dpToPx(-200, applicationContext).toFloat())
                .setDuration(1000).setStartDelay(250).start()
        }
    }

    private fun loginButtonAnimation() {
        // Alpha Animation Implementation
        val fadeInAnimation = AlphaAnimation(0.0f, 1.0f)
        fadeInAnimation.duration = 500
        fadeInAnimation.startOffset = 250
        fadeInAnimation.fillAfter = true
        // The fade runs from 250 to 750 ms after this call, while the 1000 ms upward slide runs
        // from 250 to 1250 ms. Both run together because one is a view animation and the other
        // changes translationY.
        welcomeActivityBinding.btnLogin.visible()
        welcomeActivityBinding.btnLogin.startAnimation(fadeInAnimation)

        // Slide Animation Implementation
        // here value is in minus to the move up
        welcomeActivityBinding.btnLogin.animate().translationY(ViewUtil.dpToPx(-200, applicationContext).toFloat())
            .setDuration(1000).setStartDelay(250).start()
    }

    private fun signUpButtonAnimation() {
        // The when subject is a fixed string, so that literal settles the branch. The worxwell
        // branch leaves the row invisible, which keeps its space, rather than gone.
        when ("exchangeeq") {
            "worxwell" ->
                welcomeActivityBinding.clSignUp.invisible()
            else -> {
                // Alpha Animation Implementation
                val fadeInAnimation = AlphaAnimation(0.0f, 1.0f)
                // Fades in from 250 to 750 ms but starts sliding only at 400 ms, 150 ms after the
                // login button.
                fadeInAnimation.duration = 500
                fadeInAnimation.startOffset = 250
                fadeInAnimation.fillAfter = true
                welcomeActivityBinding.clSignUp.visible()
                welcomeActivityBinding.clSignUp.bringToFront()
                welcomeActivityBinding.clSignUp.startAnimation(fadeInAnimation)

                // Slide Animation Implementation
                // here value is in minus to the move up
                welcomeActivityBinding.clSignUp.animate().translationY(ViewUtil.dpToPx(-200, applicationContext).toFloat())
                    .setDuration(1000).setStartDelay(400).start()
            }
        }
    }

    private fun dividerAnimation() {
        // Alpha Animation Implementation
        val fadeInAnimation = AlphaAnimation(0.0f, 1.2f)
        fadeInAnimation.duration = 500
        // Starts fading at 600 ms and sliding at 800 ms, and moves 180dp instead of 200dp, so it
        // settles 20dp lower relative to the buttons.
        fadeInAnimation.startOffset = 600
        fadeInAnimation.fillAfter = true
        welcomeActivityBinding.divider.visible()
        welcomeActivityBinding.divider.startAnimation(fadeInAnimation)

        // Slide Animation Implementation
        // here value is in minus to the move up
        welcomeActivityBinding.divider.animate().translationY(ViewUtil.dpToPx(-180, applicationContext).toFloat())
            .setDuration(1000).setStartDelay(800).start()
    }

    private fun infoViewAnimation() {
        // Alpha Animation Implementation
        val fadeInAnimation = AlphaAnimation(0.0f, 1.0f)
        fadeInAnimation.duration = 500
        // Fades and slides together from 800 ms, ending 175dp above its laid-out position.
        fadeInAnimation.startOffset = 800
        fadeInAnimation.fillAfter = true
        welcomeActivityBinding.tvInfo.visible()
        welcomeActivityBinding.tvInfo.startAnimation(fadeInAnimation)

        // Slide Animation Implementation
        // here value is in minus to the move up
        welcomeActivityBinding.tvInfo.animate().translationY(ViewUtil.dpToPx(-175, applicationContext).toFloat())
            .setDuration(1000).setStartDelay(800).start()
    }

    private fun poweredByAnimation() {
        // Shown only when the Living and Office check is false; otherwise it stays gone from
        // initView, since nothing else here makes it visible.
        if (!isRiseLivingOrOfficeApp()) {
            // Alpha Animation Implementation
            val fadeInAnimation = AlphaAnimation(0.0f, 1.0f)
            // This is the longest slide of the group, 1100 ms after an 800 ms delay, so it
            // finishes last at 1900 ms while moving only 85dp.
            fadeInAnimation.duration = 500
            fadeInAnimation.startOffset = 800
            fadeInAnimation.fillAfter = true
            welcomeActivityBinding.tvPoweredBy.visible()
            welcomeActivityBinding.tvPoweredBy.startAnimation(fadeInAnimation)

            // Slide Animation Implementation
            // here value is in minus to the move up
            welcomeActivityBinding.tvPoweredBy.animate()
                .translationY(ViewUtil.dpToPx(-85, applicationContext).toFloat()).setDuration(1100).setStartDelay(800)
                .start()
        }
    }

    // ---------------------------------------------- Animation methods End ---------------------------------------------- //
}
