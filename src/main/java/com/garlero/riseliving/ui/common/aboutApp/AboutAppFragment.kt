/*
 * Shows the app's about screen and routes taps on the back, terms, privacy and rate rows through
 * one click handler. onCreateView must run before onViewCreated, because the listeners and the
 * version text write into the binding it creates. Each resume logs a screen view, named by whether
 * the data manager reports a resident user. When the fragment is destroyed, it sets the secure
 * flag on the host window.
 */
package com.garlero.riseliving.ui.common.aboutApp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.garlero.riseliving.AppRater
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentAboutAppBinding
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.common.webview.WebViewHelper

class AboutAppFragment : BaseFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView; reading it before then throws because the property is lateinit.
     */
    lateinit var binding: FragmentAboutAppBinding

    override fun onDestroy() {
        super.onDestroy()
        // FLAG_SECURE is passed as both value and mask, so only that bit changes; it keeps the
        // window's content out of screenshots and off non-secure displays. This is skipped when no
        // activity is attached.
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }
    companion object {
        /**
         * Stores the caller's bundle as the fragment arguments, which the framework keeps when it
         * recreates the fragment.
         */
        fun newInstance(args: Bundle): AboutAppFragment {
            val fragment = AboutAppFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAboutAppBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (dataManager.isResident()) {
            sendFirebaseAnalyticsScreenView(analyticsNames.residentMyProfileAboutApp)
        } else {
            sendFirebaseAnalyticsScreenView(analyticsNames.staffMyProfileAboutApp)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnClickListeners()
        setVersionDetails()
    }

    private fun setVersionDetails() {
        // The text is the localized label, then " v", then a fixed version string.
        binding.tvVersion.text = buildString {
            append(resources.getString(R.string.version_number))
            append(" v")
            append("21.09.200")
        }
    }

    private fun setOnClickListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.clTermsAndConditions.setOnClickListener(this)
        binding.clPrivacy.setOnClickListener(this)
        binding.clRateTheApp.setOnClickListener(this)
    }


    /**
     * Matches the tapped view's id against the bound views; a null view, or an id not listed,
     * takes no action.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            binding.ivBack.id -> {
                activity?.onBackPressed()
            }

            binding.clTermsAndConditions.id -> {
                showWebPage("https://www.company.example/terms-and-conditions")
            }

            binding.clPrivacy.id -> {
                showWebPage("https://www.company.example/privacy-policy")
            }

            binding.clRateTheApp.id -> {
                // Does nothing if the fragment has no host activity.
                activity?.let { AppRater.checkForShowRateDialog(it, 0) }
            }
        }
    }

    private fun showWebPage(webPageUrl: String) {
        WebViewHelper.openWebUrl(context, webPageUrl)
    }
}
