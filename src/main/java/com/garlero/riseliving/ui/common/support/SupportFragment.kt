/*
 * Shows the management office's e-mail and web page from dataManager and hides each row whose
 * value is null or empty. Tapping the e-mail row hands the address, an empty string and the
 * support label to CommunicateUtil.sendMessage. Tapping the website row opens the page through
 * WebViewHelper, and back leaves through the activity.
 */
package com.garlero.riseliving.ui.common.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentSupportBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.common.webview.WebViewHelper
import com.garlero.riseliving.ui.util.CommunicateUtil

/**
 * Ways to reach the management office: its e-mail and its web page, each row shown only when the
 * property has one.
 */
class SupportFragment : BaseFragment(), View.OnClickListener {

    lateinit var binding: FragmentSupportBinding

    companion object {
        /**
         * args is stored as the fragment's arguments, so the system restores it if it recreates
         * the fragment.
         */
        fun newInstance(args: Bundle): SupportFragment {
            val fragment = SupportFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSupportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvEmail.text = dataManager.emailManagementOffice
        binding.tvWebsite.text = dataManager.managementOfficeLink
        // A gone row cannot be tapped, so onClick never acts on an empty address or link.
        if (dataManager.emailManagementOffice.isNullOrEmpty()) binding.clEmail.gone()
        if (dataManager.managementOfficeLink.isNullOrEmpty()) binding.clWebsite.gone()
        binding.ivBack.setOnClickListener(this)
        binding.clEmail.setOnClickListener(this)
        binding.clWebsite.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Resident and staff screens are logged under different analytics names.
        if (dataManager.isResident()) {
            sendFirebaseAnalyticsScreenView(analyticsNames.residentMyProfileSupport)
        } else {
            sendFirebaseAnalyticsScreenView(analyticsNames.staffMyProfileSupport)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            binding.ivBack.id -> activity?.onBackPressed()
            // context is null once the fragment is detached, and the tap then does nothing.
            binding.clEmail.id -> context?.let {
                CommunicateUtil.sendMessage(dataManager.emailManagementOffice, "", getString(R.string.support), it)
            }
            binding.clWebsite.id -> WebViewHelper.openWebUrl(context, dataManager.managementOfficeLink)
        }
    }
}
